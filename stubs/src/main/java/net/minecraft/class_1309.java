// Stand-in for Minecraft's LivingEntity (class_1309).
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    public class_8080 field_42108;
    public int field_6213;
    public float field_6220;
    public int field_6235;
    public float field_6241;
    public boolean field_6252;
    public int field_6254;
    public float field_6259;
    public float field_6283;
    protected void method_16080(class_3218 a0, class_1282 a1) { throw new UnsupportedOperationException("method_16080"); }
    public void method_23667(class_1268 a0, boolean a1) { throw new UnsupportedOperationException("method_23667"); }
    protected boolean method_27071() { throw new UnsupportedOperationException("method_27071"); }
    public void method_29242(boolean a0) { throw new UnsupportedOperationException("method_29242"); }
    public boolean method_29504() { throw new UnsupportedOperationException("method_29504"); }
    public boolean method_37222(class_1293 a0, class_1297 a1) { throw new UnsupportedOperationException("method_37222"); }
    public double method_45325(class_6880 a0) { throw new UnsupportedOperationException("method_45325"); }
    public float method_55693() { throw new UnsupportedOperationException("method_55693"); }
    protected class_4048 method_55694(class_4050 a0) { throw new UnsupportedOperationException("method_55694"); }
    public static class_1304 method_56079(class_1268 a0) { throw new UnsupportedOperationException("method_56079"); }
    public void method_5673(class_1304 a0, class_1799 a1) { throw new UnsupportedOperationException("method_5673"); }
    public boolean method_56992() { throw new UnsupportedOperationException("method_56992"); }
    public float method_59924(class_1297 a0, class_1282 a1) { throw new UnsupportedOperationException("method_59924"); }
    public class_1324 method_5996(class_6880 a0) { throw new UnsupportedOperationException("method_5996"); }
    public class_1799 method_5998(class_1268 a0) { throw new UnsupportedOperationException("method_5998"); }
    protected class_3414 method_6002() { throw new UnsupportedOperationException("method_6002"); }
    public void method_6005(double a0, double a1, double a2) { throw new UnsupportedOperationException("method_6005"); }
    protected class_3414 method_6011(class_1282 a0) { throw new UnsupportedOperationException("method_6011"); }
    public boolean method_6012() { throw new UnsupportedOperationException("method_6012"); }
    public float method_6017() { throw new UnsupportedOperationException("method_6017"); }
    public void method_6019(class_1268 a0) { throw new UnsupportedOperationException("method_6019"); }
    public void method_6021() { throw new UnsupportedOperationException("method_6021"); }
    public void method_6025(float a0) { throw new UnsupportedOperationException("method_6025"); }
    public class_1799 method_6030() { throw new UnsupportedOperationException("method_6030"); }
    public float method_6032() { throw new UnsupportedOperationException("method_6032"); }
    public void method_6033(float a0) { throw new UnsupportedOperationException("method_6033"); }
    protected float method_6036(class_1282 a0, float a1) { throw new UnsupportedOperationException("method_6036"); }
    public boolean method_6039() { throw new UnsupportedOperationException("method_6039"); }
    public class_1799 method_6047() { throw new UnsupportedOperationException("method_6047"); }
    public int method_6048() { throw new UnsupportedOperationException("method_6048"); }
    public class_1309 method_6052() { throw new UnsupportedOperationException("method_6052"); }
    public boolean method_6057(class_1297 a0) { throw new UnsupportedOperationException("method_6057"); }
    public class_1268 method_6058() { throw new UnsupportedOperationException("method_6058"); }
    public boolean method_6059(class_6880 a0) { throw new UnsupportedOperationException("method_6059"); }
    public boolean method_6061(class_1282 a0) { throw new UnsupportedOperationException("method_6061"); }
    public float method_6063() { throw new UnsupportedOperationException("method_6063"); }
    public class_1309 method_6065() { throw new UnsupportedOperationException("method_6065"); }
    public class_1306 method_6068() { throw new UnsupportedOperationException("method_6068"); }
    public void method_6078(class_1282 a0) { throw new UnsupportedOperationException("method_6078"); }
    public class_1799 method_6079() { throw new UnsupportedOperationException("method_6079"); }
    public class_1282 method_6081() { throw new UnsupportedOperationException("method_6081"); }
    public boolean method_6082(double a0, double a1, double a2, boolean a3) { throw new UnsupportedOperationException("method_6082"); }
    public int method_6083() { throw new UnsupportedOperationException("method_6083"); }
    protected void method_6087(class_1297 a0) { throw new UnsupportedOperationException("method_6087"); }
    public boolean method_6092(class_1293 a0) { throw new UnsupportedOperationException("method_6092"); }
    public int method_6096() { throw new UnsupportedOperationException("method_6096"); }
    protected void method_6099(class_3218 a0, class_1282 a1, boolean a2) { throw new UnsupportedOperationException("method_6099"); }
    public void method_6104(class_1268 a0) { throw new UnsupportedOperationException("method_6104"); }
    protected void method_6108() { throw new UnsupportedOperationException("method_6108"); }
    public class_1293 method_6112(class_6880 a0) { throw new UnsupportedOperationException("method_6112"); }
    public void method_6114(class_1297 a0) { throw new UnsupportedOperationException("method_6114"); }
    public boolean method_6115() { throw new UnsupportedOperationException("method_6115"); }
    public int method_6117() { throw new UnsupportedOperationException("method_6117"); }
    public class_1799 method_6118(class_1304 a0) { throw new UnsupportedOperationException("method_6118"); }
    public boolean method_6121(class_1297 a0) { throw new UnsupportedOperationException("method_6121"); }
    public void method_6122(class_1268 a0, class_1799 a1) { throw new UnsupportedOperationException("method_6122"); }
    public void method_6125(float a0) { throw new UnsupportedOperationException("method_6125"); }
    public boolean method_6128() { throw new UnsupportedOperationException("method_6128"); }
    protected float method_6132(class_1282 a0, float a1) { throw new UnsupportedOperationException("method_6132"); }
}
