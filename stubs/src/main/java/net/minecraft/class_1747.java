// Stand-in for Minecraft's BlockItem (class_1747).
package net.minecraft;

public class class_1747 extends class_1792 {
}
