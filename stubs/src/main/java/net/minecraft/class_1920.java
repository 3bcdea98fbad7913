// Stand-in for Minecraft's ? (class_1920).
package net.minecraft;

public interface class_1920 {
}
