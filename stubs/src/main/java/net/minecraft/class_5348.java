// Stand-in for Minecraft's ? (class_5348).
package net.minecraft;

public interface class_5348 {
}
