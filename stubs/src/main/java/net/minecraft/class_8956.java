// Stand-in for Minecraft's WindChargeEntity (class_8956).
package net.minecraft;

public class class_8956 extends class_1297 {
}
