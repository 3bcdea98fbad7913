// Stand-in for Minecraft's Screen (class_437).
package net.minecraft;

public abstract class class_437 implements class_4068,class_364 {
    public class_2561 field_22785;
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;
    public void method_25393() { throw new UnsupportedOperationException("method_25393"); }
    public void method_25419() { throw new UnsupportedOperationException("method_25419"); }
    public void method_25420(class_332 a0, int a1, int a2, float a3) { throw new UnsupportedOperationException("method_25420"); }
    public boolean method_25421() { throw new UnsupportedOperationException("method_25421"); }
    protected void method_25426() { throw new UnsupportedOperationException("method_25426"); }
    public void method_25432() { throw new UnsupportedOperationException("method_25432"); }
}
