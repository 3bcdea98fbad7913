// Stand-in for Minecraft's StructurePool (class_3785).
package net.minecraft;

public class class_3785 {

    public static enum class_3786 implements class_3542 {
        field_16687;
    }
}
