// Stand-in for Minecraft's ZombieEntity (class_1642).
package net.minecraft;

public class class_1642 extends class_1588 {
}
