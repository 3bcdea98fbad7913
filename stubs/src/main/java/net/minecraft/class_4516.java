// Stand-in for Minecraft's TestContext (class_4516).
package net.minecraft;

public class class_4516 {
    public class_3218 method_35943() { throw new UnsupportedOperationException("method_35943"); }
    public void method_35984(class_2338 a0, class_2248 a1) { throw new UnsupportedOperationException("method_35984"); }
    public void method_36003(long a0, java.lang.Runnable a1) { throw new UnsupportedOperationException("method_36003"); }
    public void method_36018(java.lang.Runnable a0) { throw new UnsupportedOperationException("method_36018"); }
    public void method_36036() { throw new UnsupportedOperationException("method_36036"); }
    public void method_36040(java.lang.Runnable a0) { throw new UnsupportedOperationException("method_36040"); }
    public class_2338 method_36052(class_2338 a0) { throw new UnsupportedOperationException("method_36052"); }
    public void method_46226(boolean a0, java.lang.String a1) { throw new UnsupportedOperationException("method_46226"); }
    public void method_49994(boolean a0, java.lang.String a1) { throw new UnsupportedOperationException("method_49994"); }
}
