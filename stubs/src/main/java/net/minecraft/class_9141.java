// Stand-in for Minecraft's ? (class_9141).
package net.minecraft;

public interface class_9141<I, T> {
}
