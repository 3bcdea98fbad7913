// Stand-in for Minecraft's Util (class_156).
package net.minecraft;

public class class_156 {
    public static java.lang.Object method_654(java.lang.Object a0, java.util.function.Consumer a1) { throw new UnsupportedOperationException("method_654"); }
    public static long method_658() { throw new UnsupportedOperationException("method_658"); }
}
