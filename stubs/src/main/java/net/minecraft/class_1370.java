// Stand-in for Minecraft's GoToWalkTargetGoal (class_1370).
package net.minecraft;

public class class_1370 extends class_1352 {
}
