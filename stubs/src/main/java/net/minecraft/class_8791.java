// Stand-in for Minecraft's ? (class_8791).
package net.minecraft;

public final class class_8791 {
}
