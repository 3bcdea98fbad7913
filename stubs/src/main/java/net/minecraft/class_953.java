// Stand-in for Minecraft's FlyingItemEntityRenderer (class_953).
package net.minecraft;

public class class_953<T extends class_1297> extends class_897<T> {
}
