// Stand-in for Minecraft's PlayerManager (class_3324).
package net.minecraft;

public class class_3324 {
    public class_3222 method_14556(class_3222 a0, boolean a1, class_1297.class_5529 a2) { throw new UnsupportedOperationException("method_14556"); }
    public void method_14570(class_2535 a0, class_3222 a1, class_8792 a2) { throw new UnsupportedOperationException("method_14570"); }
    public java.util.List method_14571() { throw new UnsupportedOperationException("method_14571"); }
    public class_3222 method_14602(java.util.UUID a0) { throw new UnsupportedOperationException("method_14602"); }
    public void method_14611(class_3222 a0) { throw new UnsupportedOperationException("method_14611"); }
}
