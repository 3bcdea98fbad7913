// Stand-in for Minecraft's ? (class_2758).
package net.minecraft;

public class class_2758 extends class_2769<java.lang.Integer> {
}
