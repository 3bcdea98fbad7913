// Stand-in for Minecraft's VoxelShapes (class_259).
package net.minecraft;

public class class_259 {
    public static class_265 method_1073() { throw new UnsupportedOperationException("method_1073"); }
    public static class_265 method_1084(class_265 a0, class_265 a1) { throw new UnsupportedOperationException("method_1084"); }
    public static class_265 method_17786(class_265 a0, class_265[] a1) { throw new UnsupportedOperationException("method_17786"); }
}
