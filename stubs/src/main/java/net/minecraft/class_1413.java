// Stand-in for Minecraft's MobVisibilityCache (class_1413).
package net.minecraft;

public class class_1413 {
    public boolean method_6369(class_1297 a0) { throw new UnsupportedOperationException("method_6369"); }
}
