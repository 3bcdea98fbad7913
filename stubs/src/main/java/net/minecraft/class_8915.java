// Stand-in for Minecraft's ? (class_8915).
package net.minecraft;

public class class_8915 extends class_8921 {
}
