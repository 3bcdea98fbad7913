// Stand-in for Minecraft's ItemScatterer (class_1264).
package net.minecraft;

public class class_1264 {
    public static void method_5449(class_1937 a0, double a1, double a2, double a3, class_1799 a4) { throw new UnsupportedOperationException("method_5449"); }
}
