// Stand-in for Minecraft's RevengeGoal (class_1399).
package net.minecraft;

public class class_1399 extends class_1352 {
}
