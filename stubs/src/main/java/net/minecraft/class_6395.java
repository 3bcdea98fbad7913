// Stand-in for Minecraft's ? (class_6395).
package net.minecraft;

public interface class_6395 {
}
