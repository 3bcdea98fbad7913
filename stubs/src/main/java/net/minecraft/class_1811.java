// Stand-in for Minecraft's RangedWeaponItem (class_1811).
package net.minecraft;

public abstract class class_1811 extends class_1792 {
}
