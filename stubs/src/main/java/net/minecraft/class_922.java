// Stand-in for Minecraft's LivingEntityRenderer (class_922).
package net.minecraft;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    public class_583 field_4737;
    protected float method_23185(class_1309 a0, float a1) { throw new UnsupportedOperationException("method_23185"); }
    public static int method_23622(class_1309 a0, float a1) { throw new UnsupportedOperationException("method_23622"); }
    protected class_1921 method_24302(class_1309 a0, boolean a1, boolean a2, boolean a3) { throw new UnsupportedOperationException("method_24302"); }
    protected float method_4039(class_1309 a0) { throw new UnsupportedOperationException("method_4039"); }
    public boolean method_4046(class_3887 a0) { throw new UnsupportedOperationException("method_4046"); }
    public void method_4054(class_1309 a0, float a1, float a2, class_4587 a3, class_4597 a4, int a5) { throw new UnsupportedOperationException("method_4054"); }
    protected boolean method_4055(class_1309 a0) { throw new UnsupportedOperationException("method_4055"); }
    protected void method_4058(class_1309 a0, class_4587 a1, float a2, float a3, float a4, float a5) { throw new UnsupportedOperationException("method_4058"); }
}
