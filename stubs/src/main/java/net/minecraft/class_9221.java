// Stand-in for Minecraft's DataTracked (class_9221).
package net.minecraft;

public interface class_9221 {
    default void method_5674(class_2940 a0) { throw new UnsupportedOperationException("method_5674"); }
}
