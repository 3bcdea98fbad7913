// Stand-in for Minecraft's ? (class_2374).
package net.minecraft;

public interface class_2374 {
}
