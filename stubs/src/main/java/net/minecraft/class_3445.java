// Stand-in for Minecraft's ? (class_3445).
package net.minecraft;

public class class_3445<T> {
}
