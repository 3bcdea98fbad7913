// Stand-in for Minecraft's RenderLayer (class_1921).
package net.minecraft;

public class class_1921 {
    public static class_1921 method_23026(class_2960 a0) { throw new UnsupportedOperationException("method_23026"); }
    public static class_1921 method_23572(class_2960 a0) { throw new UnsupportedOperationException("method_23572"); }
    public static class_1921 method_23576(class_2960 a0) { throw new UnsupportedOperationException("method_23576"); }
    public static class_1921 method_23578(class_2960 a0) { throw new UnsupportedOperationException("method_23578"); }
    public static class_1921 method_23580(class_2960 a0) { throw new UnsupportedOperationException("method_23580"); }
    public static class_1921 method_23581() { throw new UnsupportedOperationException("method_23581"); }
    public static class_1921 method_23592(class_2960 a0, boolean a1) { throw new UnsupportedOperationException("method_23592"); }
    public static class_1921 method_42600(class_2960 a0) { throw new UnsupportedOperationException("method_42600"); }
}
