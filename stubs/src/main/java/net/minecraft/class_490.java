// Stand-in for Minecraft's InventoryScreen (class_490).
package net.minecraft;

public class class_490 extends class_437 {
    public static void method_48472(class_332 a0, float a1, float a2, float a3, org.joml.Vector3f a4, org.joml.Quaternionf a5, org.joml.Quaternionf a6, class_1309 a7) { throw new UnsupportedOperationException("method_48472"); }
}
