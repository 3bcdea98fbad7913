// Stand-in for Minecraft's BlockModelRenderer (class_778).
package net.minecraft;

public class class_778 {
    public void method_3367(class_4587.class_4665 a0, class_4588 a1, class_2680 a2, class_1087 a3, float a4, float a5, float a6, int a7, int a8) { throw new UnsupportedOperationException("method_3367"); }
}
