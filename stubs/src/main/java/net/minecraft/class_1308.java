// Stand-in for Minecraft's MobEntity (class_1308).
package net.minecraft;

public abstract class class_1308 extends class_1309 implements class_8152,class_9460,class_9817 {
    public class_1355 field_6185;
    public int field_6194;
    public class_1355 field_6201;
    public class_1333 field_6206;
    public class_1335 field_6207;
    public boolean method_17326() { throw new UnsupportedOperationException("method_17326"); }
    public void method_18408(class_2338 a0, int a1) { throw new UnsupportedOperationException("method_18408"); }
    public void method_19540(boolean a0) { throw new UnsupportedOperationException("method_19540"); }
    protected boolean method_23734() { throw new UnsupportedOperationException("method_23734"); }
    public static class_5132.class_5133 method_26828() { throw new UnsupportedOperationException("method_26828"); }
    public void method_5930(float a0) { throw new UnsupportedOperationException("method_5930"); }
    public class_1408 method_5942() { throw new UnsupportedOperationException("method_5942"); }
    public class_1315 method_5943(class_5425 a0, class_1266 a1, class_3730 a2, class_1315 a3) { throw new UnsupportedOperationException("method_5943"); }
    public boolean method_5947() { throw new UnsupportedOperationException("method_5947"); }
    protected void method_5958() { throw new UnsupportedOperationException("method_5958"); }
    protected void method_5959() { throw new UnsupportedOperationException("method_5959"); }
    public class_1335 method_5962() { throw new UnsupportedOperationException("method_5962"); }
    protected class_1330 method_5963() { throw new UnsupportedOperationException("method_5963"); }
    protected class_1408 method_5965(class_1937 a0) { throw new UnsupportedOperationException("method_5965"); }
    public int method_5970() { throw new UnsupportedOperationException("method_5970"); }
    public void method_5971() { throw new UnsupportedOperationException("method_5971"); }
    public boolean method_5974(double a0) { throw new UnsupportedOperationException("method_5974"); }
    public void method_5977(boolean a0) { throw new UnsupportedOperationException("method_5977"); }
    public void method_5980(class_1309 a0) { throw new UnsupportedOperationException("method_5980"); }
    public class_1413 method_5985() { throw new UnsupportedOperationException("method_5985"); }
    public class_1333 method_5988() { throw new UnsupportedOperationException("method_5988"); }
    protected class_1269 method_5992(class_1657 a0, class_1268 a1) { throw new UnsupportedOperationException("method_5992"); }
    public class_1334 method_5993() { throw new UnsupportedOperationException("method_5993"); }
    protected class_3414 method_5994() { throw new UnsupportedOperationException("method_5994"); }
}
