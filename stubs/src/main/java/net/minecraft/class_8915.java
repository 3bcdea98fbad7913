// Stand-in for Minecraft's ServerTickManager (class_8915): the server's tick rate.
package net.minecraft;

public class class_8915 extends class_8921 {
}
