// Stand-in for Minecraft's CommandSource (class_2172).
package net.minecraft;

public interface class_2172 {
    default boolean method_9259(int a0) { throw new UnsupportedOperationException("method_9259"); }
}
