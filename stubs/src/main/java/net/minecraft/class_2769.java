// Stand-in for Minecraft's Property (class_2769).
package net.minecraft;

public abstract class class_2769<T extends java.lang.Comparable<T>> {
}
