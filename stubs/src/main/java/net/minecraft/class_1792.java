// Stand-in for Minecraft's Item (class_1792).
package net.minecraft;

public class class_1792 implements class_1935 {
    public static final class_2960 field_8001 = null;
    public static final class_2960 field_8006 = null;
    public java.util.Optional method_32346(class_1799 a0) { throw new UnsupportedOperationException("method_32346"); }
    public float method_58403(class_1297 a0, float a1, class_1282 a2) { throw new UnsupportedOperationException("method_58403"); }
    public void method_59978(class_1799 a0, class_1309 a1, class_1309 a2) { throw new UnsupportedOperationException("method_59978"); }
    public class_1271 method_7836(class_1937 a0, class_1657 a1, class_1268 a2) { throw new UnsupportedOperationException("method_7836"); }
    public int method_7837() { throw new UnsupportedOperationException("method_7837"); }
    public void method_7840(class_1799 a0, class_1937 a1, class_1309 a2, int a3) { throw new UnsupportedOperationException("method_7840"); }
    public class_9285 method_7844() { throw new UnsupportedOperationException("method_7844"); }
    public class_1269 method_7847(class_1799 a0, class_1657 a1, class_1309 a2, class_1268 a3) { throw new UnsupportedOperationException("method_7847"); }
    public class_2561 method_7848() { throw new UnsupportedOperationException("method_7848"); }
    public void method_7851(class_1799 a0, class_1792.class_9635 a1, java.util.List a2, class_1836 a3) { throw new UnsupportedOperationException("method_7851"); }
    public void method_7852(class_1937 a0, class_1309 a1, class_1799 a2, int a3) { throw new UnsupportedOperationException("method_7852"); }
    public class_1839 method_7853(class_1799 a0) { throw new UnsupportedOperationException("method_7853"); }
    public class_2561 method_7864(class_1799 a0) { throw new UnsupportedOperationException("method_7864"); }
    public boolean method_7870(class_1799 a0) { throw new UnsupportedOperationException("method_7870"); }
    public boolean method_7873(class_1799 a0, class_1309 a1, class_1309 a2) { throw new UnsupportedOperationException("method_7873"); }
    public java.lang.String method_7876() { throw new UnsupportedOperationException("method_7876"); }
    public boolean method_7878(class_1799 a0, class_1799 a1) { throw new UnsupportedOperationException("method_7878"); }
    public int method_7881(class_1799 a0, class_1309 a1) { throw new UnsupportedOperationException("method_7881"); }
    public class_1269 method_7884(class_1838 a0) { throw new UnsupportedOperationException("method_7884"); }
    public boolean method_7886(class_1799 a0) { throw new UnsupportedOperationException("method_7886"); }
    public void method_7888(class_1799 a0, class_1937 a1, class_1297 a2, int a3, boolean a4) { throw new UnsupportedOperationException("method_7888"); }

    public static class class_1793 {
        public class_1792.class_1793 method_24359() { throw new UnsupportedOperationException("method_24359"); }
        public class_1792.class_1793 method_57348(class_9285 a0) { throw new UnsupportedOperationException("method_57348"); }
        public class_1792.class_1793 method_57349(class_9331 a0, java.lang.Object a1) { throw new UnsupportedOperationException("method_57349"); }
        public class_1792.class_1793 method_7889(int a0) { throw new UnsupportedOperationException("method_7889"); }
        public class_1792.class_1793 method_7894(class_1814 a0) { throw new UnsupportedOperationException("method_7894"); }
        public class_1792.class_1793 method_7895(int a0) { throw new UnsupportedOperationException("method_7895"); }
    }

    public static interface class_9635 {
    }
}
