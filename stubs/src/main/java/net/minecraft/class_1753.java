// Stand-in for Minecraft's BowItem (class_1753).
package net.minecraft;

public class class_1753 extends class_1811 {
    public static float method_7722(int a0) { throw new UnsupportedOperationException("method_7722"); }
}
