// Stand-in for Minecraft's ActiveTargetGoal (class_1400).
package net.minecraft;

public class class_1400<T extends class_1309> extends class_1352 {
}
