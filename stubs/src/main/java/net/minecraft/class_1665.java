// Stand-in for Minecraft's PersistentProjectileEntity (class_1665).
package net.minecraft;

public abstract class class_1665 extends class_1676 {
    public class_1665.class_1666 field_7572;
    public int field_7574;
    public int field_7576;
    public boolean field_7588;
    protected class_1799 method_57314() { throw new UnsupportedOperationException("method_57314"); }
    public void method_59955(float a0) { throw new UnsupportedOperationException("method_59955"); }
    public void method_7438(double a0) { throw new UnsupportedOperationException("method_7438"); }
    public void method_7439(boolean a0) { throw new UnsupportedOperationException("method_7439"); }
    public double method_7448() { throw new UnsupportedOperationException("method_7448"); }
    protected void method_7450(class_1309 a0) { throw new UnsupportedOperationException("method_7450"); }

    public static enum class_1666 {
        field_7592;
    }
}
