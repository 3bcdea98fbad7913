// Stand-in for Minecraft's ? (class_176).
package net.minecraft;

public class class_176 {
}
