// Stand-in for Minecraft's ProjectileEntity (class_1676).
package net.minecraft;

public abstract class class_1676 extends class_1297 implements class_8046 {
    public void method_24919(class_1297 a0, float a1, float a2, float a3, float a4, float a5) { throw new UnsupportedOperationException("method_24919"); }
    protected void method_24920(class_3965 a0) { throw new UnsupportedOperationException("method_24920"); }
    protected boolean method_26958(class_1297 a0) { throw new UnsupportedOperationException("method_26958"); }
    public void method_26962() { throw new UnsupportedOperationException("method_26962"); }
    public class_1297 method_37225() { throw new UnsupportedOperationException("method_37225"); }
    public void method_7432(class_1297 a0) { throw new UnsupportedOperationException("method_7432"); }
    protected void method_7454(class_3966 a0) { throw new UnsupportedOperationException("method_7454"); }
    public void method_7485(double a0, double a1, double a2, float a3, float a4) { throw new UnsupportedOperationException("method_7485"); }
    protected void method_7488(class_239 a0) { throw new UnsupportedOperationException("method_7488"); }
}
