// Stand-in for Minecraft's SpawnEggItem (class_1826).
package net.minecraft;

public class class_1826 extends class_1792 {
    public int method_8016(int a0) { throw new UnsupportedOperationException("method_8016"); }
    public static class_1826 method_8019(class_1299 a0) { throw new UnsupportedOperationException("method_8019"); }
}
