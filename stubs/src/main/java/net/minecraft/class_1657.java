// Stand-in for Minecraft's PlayerEntity (class_1657).
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    public class_243 field_49989;
    public int field_7495;
    public float field_7510;
    public int field_7520;
    public void method_17356(class_3414 a0, class_3419 a1, float a2, float a3) { throw new UnsupportedOperationException("method_17356"); }
    public boolean method_21823() { throw new UnsupportedOperationException("method_21823"); }
    public class_1661 method_31548() { throw new UnsupportedOperationException("method_31548"); }
    public class_1656 method_31549() { throw new UnsupportedOperationException("method_31549"); }
    public boolean method_31550() { throw new UnsupportedOperationException("method_31550"); }
    public void method_60984(boolean a0) { throw new UnsupportedOperationException("method_60984"); }
    public void method_7259(class_3445 a0) { throw new UnsupportedOperationException("method_7259"); }
    public void method_7284() { throw new UnsupportedOperationException("method_7284"); }
    public float method_7292() { throw new UnsupportedOperationException("method_7292"); }
    public void method_7316(int a0) { throw new UnsupportedOperationException("method_7316"); }
    public class_1542 method_7328(class_1799 a0, boolean a1) { throw new UnsupportedOperationException("method_7328"); }
    public com.mojang.authlib.GameProfile method_7334() { throw new UnsupportedOperationException("method_7334"); }
    public boolean method_7337() { throw new UnsupportedOperationException("method_7337"); }
    public int method_7349() { throw new UnsupportedOperationException("method_7349"); }
    public void method_7353(class_2561 a0, boolean a1) { throw new UnsupportedOperationException("method_7353"); }
    public class_1796 method_7357() { throw new UnsupportedOperationException("method_7357"); }
}
