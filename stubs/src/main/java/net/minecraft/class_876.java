// Stand-in for Minecraft's ProjectileEntityRenderer (class_876).
package net.minecraft;

public abstract class class_876<T extends class_1665> extends class_897<T> {
    public void method_23153(class_4587.class_4665 a0, class_4588 a1, int a2, int a3, int a4, float a5, float a6, int a7, int a8, int a9, int a10) { throw new UnsupportedOperationException("method_23153"); }
    public void method_3875(class_1665 a0, float a1, float a2, class_4587 a3, class_4597 a4, int a5) { throw new UnsupportedOperationException("method_3875"); }
}
