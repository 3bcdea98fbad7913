// Stand-in for Minecraft's ModelTransform (class_5603).
package net.minecraft;

public class class_5603 {
    public static final class_5603 field_27701 = null;
    public static class_5603 method_32090(float a0, float a1, float a2) { throw new UnsupportedOperationException("method_32090"); }
    public static class_5603 method_32091(float a0, float a1, float a2, float a3, float a4, float a5) { throw new UnsupportedOperationException("method_32091"); }
}
