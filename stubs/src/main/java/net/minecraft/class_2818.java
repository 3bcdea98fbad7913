// Stand-in for Minecraft's ? (class_2818).
package net.minecraft;

public class class_2818 {
}
