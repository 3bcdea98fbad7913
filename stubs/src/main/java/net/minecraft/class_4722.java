// Stand-in for Minecraft's TexturedRenderLayers (class_4722).
package net.minecraft;

public class class_4722 {
    public static class_1921 method_24074() { throw new UnsupportedOperationException("method_24074"); }
}
