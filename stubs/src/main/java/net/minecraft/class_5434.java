// Stand-in for Minecraft's JigsawStructure (class_5434).
package net.minecraft;

public class class_5434 extends class_3195 {
}
