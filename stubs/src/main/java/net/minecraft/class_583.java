// Stand-in for Minecraft's EntityModel (class_583).
package net.minecraft;

public abstract class class_583<T extends class_1297> extends class_3879 {
    public void method_2819(class_1297 a0, float a1, float a2, float a3, float a4, float a5) { throw new UnsupportedOperationException("method_2819"); }
}
