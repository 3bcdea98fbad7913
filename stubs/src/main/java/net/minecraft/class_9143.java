// Stand-in for Minecraft's ? (class_9143).
package net.minecraft;

public interface class_9143<O, T> {
}
