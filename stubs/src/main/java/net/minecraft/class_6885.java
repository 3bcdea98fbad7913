// Stand-in for Minecraft's ? (class_6885).
package net.minecraft;

public interface class_6885<T> extends java.lang.Iterable<class_6880<T>> {
}
