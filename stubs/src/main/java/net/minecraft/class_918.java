// Stand-in for Minecraft's ItemRenderer (class_918).
package net.minecraft;

public class class_918 {
    public void method_23178(class_1799 a0, class_811 a1, int a2, int a3, class_4587 a4, class_4597 a5, class_1937 a6, int a7) { throw new UnsupportedOperationException("method_23178"); }
    public void method_23179(class_1799 a0, class_811 a1, boolean a2, class_4587 a3, class_4597 a4, int a5, int a6, class_1087 a7) { throw new UnsupportedOperationException("method_23179"); }
}
