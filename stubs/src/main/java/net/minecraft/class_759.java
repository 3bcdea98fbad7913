// Stand-in for Minecraft's ? (class_759).
package net.minecraft;

public class class_759 {
}
