// Stand-in for Minecraft's NbtString (class_2519).
package net.minecraft;

public class class_2519 implements class_2520 {
    public static class_2519 method_23256(java.lang.String a0) { throw new UnsupportedOperationException("method_23256"); }
}
