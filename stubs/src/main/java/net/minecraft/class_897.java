// Stand-in for Minecraft's EntityRenderer (class_897).
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    public float field_4673;
    public class_898 field_4676;
    protected int method_24087(class_1297 a0, class_2338 a1) { throw new UnsupportedOperationException("method_24087"); }
    public class_2960 method_3931(class_1297 a0) { throw new UnsupportedOperationException("method_3931"); }
    public boolean method_3933(class_1297 a0, class_4604 a1, double a2, double a3, double a4) { throw new UnsupportedOperationException("method_3933"); }
    public void method_3936(class_1297 a0, float a1, float a2, class_4587 a3, class_4597 a4, int a5) { throw new UnsupportedOperationException("method_3936"); }
}
