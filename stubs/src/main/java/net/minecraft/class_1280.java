// Stand-in for Minecraft's DamageUtil (class_1280).
package net.minecraft;

public class class_1280 {
    public static float method_5496(class_1309 a0, float a1, class_1282 a2, float a3, float a4) { throw new UnsupportedOperationException("method_5496"); }
}
