// Stand-in for Minecraft's TickableSoundInstance (class_1117).
package net.minecraft;

public interface class_1117 extends class_1113 {
    default void method_16896() { throw new UnsupportedOperationException("method_16896"); }
    default boolean method_4793() { throw new UnsupportedOperationException("method_4793"); }
}
