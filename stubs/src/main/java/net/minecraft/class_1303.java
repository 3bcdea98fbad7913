// Stand-in for Minecraft's ExperienceOrbEntity (class_1303).
package net.minecraft;

public class class_1303 extends class_1297 {
    public static void method_31493(class_3218 a0, class_243 a1, int a2) { throw new UnsupportedOperationException("method_31493"); }
}
