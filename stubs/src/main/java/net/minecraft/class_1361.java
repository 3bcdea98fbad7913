// Stand-in for Minecraft's LookAtEntityGoal (class_1361).
package net.minecraft;

public class class_1361 extends class_1352 {
}
