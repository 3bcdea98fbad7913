// Stand-in for Minecraft's BlockRenderManager (class_776).
package net.minecraft;

public class class_776 {
    public class_1087 method_3349(class_2680 a0) { throw new UnsupportedOperationException("method_3349"); }
    public class_778 method_3350() { throw new UnsupportedOperationException("method_3350"); }
    public void method_3353(class_2680 a0, class_4587 a1, class_4597 a2, int a3, int a4) { throw new UnsupportedOperationException("method_3353"); }
}
