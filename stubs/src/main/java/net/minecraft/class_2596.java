// Stand-in for Minecraft's Packet (class_2596): a message sent over a connection, handled by a listener of type T.
package net.minecraft;

public interface class_2596<T> {
    /** apply: hands the packet to the matching method of the listener. */
    default void method_11054(T listener) {}
}
