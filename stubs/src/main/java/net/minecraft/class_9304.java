// Stand-in for Minecraft's ItemEnchantmentsComponent (class_9304).
package net.minecraft;

public class class_9304 {
    public static final class_9304 field_49385 = null;
    public java.util.Set method_57534() { throw new UnsupportedOperationException("method_57534"); }
    public int method_57536(class_6880 a0) { throw new UnsupportedOperationException("method_57536"); }
    public java.util.Set method_57539() { throw new UnsupportedOperationException("method_57539"); }
    public int method_57541() { throw new UnsupportedOperationException("method_57541"); }
    public boolean method_57543() { throw new UnsupportedOperationException("method_57543"); }

    public static class class_9305 {
        public void method_57547(class_6880 a0, int a1) { throw new UnsupportedOperationException("method_57547"); }
        public void method_57548(java.util.function.Predicate a0) { throw new UnsupportedOperationException("method_57548"); }
        public class_9304 method_57549() { throw new UnsupportedOperationException("method_57549"); }
    }
}
