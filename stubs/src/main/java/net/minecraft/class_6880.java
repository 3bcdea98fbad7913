// Stand-in for Minecraft's RegistryEntry (class_6880).
package net.minecraft;

public interface class_6880<T> {
    default java.lang.Object comp_349() { throw new UnsupportedOperationException("comp_349"); }
    default boolean method_40220(class_6862 a0) { throw new UnsupportedOperationException("method_40220"); }
    default boolean method_40225(class_5321 a0) { throw new UnsupportedOperationException("method_40225"); }
    default java.util.Optional method_40230() { throw new UnsupportedOperationException("method_40230"); }

    public static final class class_6881<T> implements class_6880<T> {
    }

    public static class class_6883<T> implements class_6880<T> {
    }
}
