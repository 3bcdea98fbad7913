// Stand-in for Minecraft's ? (class_9142).
package net.minecraft;

public interface class_9142<O, T> {
}
