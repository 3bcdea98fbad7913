// Stand-in for Minecraft's Random (class_5819).
package net.minecraft;

public interface class_5819 {
    default int method_43048(int a0) { throw new UnsupportedOperationException("method_43048"); }
    static class_5819 method_43049(long a0) { throw new UnsupportedOperationException("method_43049"); }
    default void method_43052(long a0) { throw new UnsupportedOperationException("method_43052"); }
    default boolean method_43056() { throw new UnsupportedOperationException("method_43056"); }
    default float method_43057() { throw new UnsupportedOperationException("method_43057"); }
    default double method_43058() { throw new UnsupportedOperationException("method_43058"); }
    default double method_43059() { throw new UnsupportedOperationException("method_43059"); }
}
