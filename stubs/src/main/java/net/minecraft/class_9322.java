// Stand-in for Minecraft's ComponentHolder (class_9322).
package net.minecraft;

public interface class_9322 {
    default java.lang.Object method_57824(class_9331 a0) { throw new UnsupportedOperationException("method_57824"); }
    default java.lang.Object method_57825(class_9331 a0, java.lang.Object a1) { throw new UnsupportedOperationException("method_57825"); }
    default boolean method_57826(class_9331 a0) { throw new UnsupportedOperationException("method_57826"); }
}
