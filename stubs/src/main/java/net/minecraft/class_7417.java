// Stand-in for Minecraft's ? (class_7417).
package net.minecraft;

public interface class_7417 {
}
