// Stand-in for Minecraft's AxeItem (class_1743).
package net.minecraft;

public class class_1743 extends class_1792 {
}
