// Stand-in for Minecraft's SinglePoolElement (class_3781).
package net.minecraft;

public class class_3781 extends class_3784 {
}
