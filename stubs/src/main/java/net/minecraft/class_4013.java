// Stand-in for Minecraft's SynchronousResourceReloader (class_4013).
package net.minecraft;

public interface class_4013 {
    default void method_14491(class_3300 a0) { throw new UnsupportedOperationException("method_14491"); }
}
