// Stand-in for Minecraft's StringIdentifiable (class_3542).
package net.minecraft;

public interface class_3542 {
    default java.lang.String method_15434() { throw new UnsupportedOperationException("method_15434"); }
    static class_3542.class_7292 method_28140(java.util.function.Supplier a0) { throw new UnsupportedOperationException("method_28140"); }

    public static class class_7292<E extends java.lang.Enum<E> & class_3542> {
    }
}
