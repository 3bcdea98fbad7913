// Stand-in for Minecraft's VoxelShape (class_265).
package net.minecraft;

public abstract class class_265 {
    public class_3965 method_1092(class_243 a0, class_243 a1, class_2338 a2) { throw new UnsupportedOperationException("method_1092"); }
    public boolean method_1110() { throw new UnsupportedOperationException("method_1110"); }
}
