// Stand-in for Minecraft's Leashable (class_9817).
package net.minecraft;

public interface class_9817 {
    default boolean method_5931() { throw new UnsupportedOperationException("method_5931"); }
}
