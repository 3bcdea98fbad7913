// Stand-in for Minecraft's AbstractServerCommandSource (class_8839).
package net.minecraft;

public interface class_8839<T> {
    default boolean method_9259(int a0) { throw new UnsupportedOperationException("method_9259"); }
}
