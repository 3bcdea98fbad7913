// Stand-in for Minecraft's ? (class_1966).
package net.minecraft;

public abstract class class_1966 {
}
