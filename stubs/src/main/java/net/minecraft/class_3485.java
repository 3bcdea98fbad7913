// Stand-in for Minecraft's StructureTemplateManager (class_3485).
package net.minecraft;

public class class_3485 {
    public java.util.Optional method_15094(class_2960 a0) { throw new UnsupportedOperationException("method_15094"); }
}
