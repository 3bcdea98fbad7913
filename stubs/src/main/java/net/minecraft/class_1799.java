// Stand-in for Minecraft's ItemStack (class_1799).
package net.minecraft;

public class class_1799 implements class_9322 {
    public static final class_9139 field_49268 = null;
    public static final class_1799 field_8037 = null;
    public boolean method_31574(class_1792 a0) { throw new UnsupportedOperationException("method_31574"); }
    public static boolean method_31577(class_1799 a0, class_1799 a1) { throw new UnsupportedOperationException("method_31577"); }
    public class_1799 method_46651(int a0) { throw new UnsupportedOperationException("method_46651"); }
    public class_1799 method_56701(class_1935 a0, int a1) { throw new UnsupportedOperationException("method_56701"); }
    public void method_57008(int a0, class_1309 a1) { throw new UnsupportedOperationException("method_57008"); }
    public class_2520 method_57358(class_7225.class_7874 a0) { throw new UnsupportedOperationException("method_57358"); }
    public static class_1799 method_57359(class_7225.class_7874 a0, class_2487 a1) { throw new UnsupportedOperationException("method_57359"); }
    public static java.util.Optional method_57360(class_7225.class_7874 a0, class_2520 a1) { throw new UnsupportedOperationException("method_57360"); }
    public java.lang.Object method_57379(class_9331 a0, java.lang.Object a1) { throw new UnsupportedOperationException("method_57379"); }
    public java.lang.Object method_57381(class_9331 a0) { throw new UnsupportedOperationException("method_57381"); }
    public class_9304 method_58657() { throw new UnsupportedOperationException("method_58657"); }
    public class_9323 method_58658() { throw new UnsupportedOperationException("method_58658"); }
    public class_1792 method_7909() { throw new UnsupportedOperationException("method_7909"); }
    public class_1271 method_7913(class_1937 a0, class_1657 a1, class_1268 a2) { throw new UnsupportedOperationException("method_7913"); }
    public void method_7917(class_1937 a0, class_1297 a1, int a2, boolean a3) { throw new UnsupportedOperationException("method_7917"); }
    public int method_7919() { throw new UnsupportedOperationException("method_7919"); }
    public void method_7933(int a0) { throw new UnsupportedOperationException("method_7933"); }
    public void method_7934(int a0) { throw new UnsupportedOperationException("method_7934"); }
    public int method_7935(class_1309 a0) { throw new UnsupportedOperationException("method_7935"); }
    public int method_7936() { throw new UnsupportedOperationException("method_7936"); }
    public void method_7939(int a0) { throw new UnsupportedOperationException("method_7939"); }
    public int method_7947() { throw new UnsupportedOperationException("method_7947"); }
    public void method_7956(int a0, class_3218 a1, class_3222 a2, java.util.function.Consumer a3) { throw new UnsupportedOperationException("method_7956"); }
    public boolean method_7960() { throw new UnsupportedOperationException("method_7960"); }
    public boolean method_7963() { throw new UnsupportedOperationException("method_7963"); }
    public class_2561 method_7964() { throw new UnsupportedOperationException("method_7964"); }
    public void method_7970(int a0, class_1309 a1, class_1304 a2) { throw new UnsupportedOperationException("method_7970"); }
    public class_1799 method_7972() { throw new UnsupportedOperationException("method_7972"); }
    public static boolean method_7973(class_1799 a0, class_1799 a1) { throw new UnsupportedOperationException("method_7973"); }
    public void method_7974(int a0) { throw new UnsupportedOperationException("method_7974"); }
    public void method_7978(class_6880 a0, int a1) { throw new UnsupportedOperationException("method_7978"); }
}
