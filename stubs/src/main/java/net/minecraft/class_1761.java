// Stand-in for Minecraft's ItemGroup (class_1761).
package net.minecraft;

public class class_1761 {

    public static interface class_7704 {
        default void method_45420(class_1799 a0) { throw new UnsupportedOperationException("method_45420"); }
        default void method_45421(class_1935 a0) { throw new UnsupportedOperationException("method_45421"); }
    }

    public static class class_7913 {
        public class_1761.class_7913 method_47317(class_1761.class_7914 a0) { throw new UnsupportedOperationException("method_47317"); }
        public class_1761.class_7913 method_47320(java.util.function.Supplier a0) { throw new UnsupportedOperationException("method_47320"); }
        public class_1761.class_7913 method_47321(class_2561 a0) { throw new UnsupportedOperationException("method_47321"); }
        public class_1761 method_47324() { throw new UnsupportedOperationException("method_47324"); }
    }

    public static interface class_7914 {
    }
}
