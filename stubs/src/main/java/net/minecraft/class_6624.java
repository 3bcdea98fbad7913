// Stand-in for Minecraft's StructurePiecesList (class_6624).
package net.minecraft;

public class class_6624 {
}
