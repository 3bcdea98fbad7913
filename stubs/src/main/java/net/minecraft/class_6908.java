// Stand-in for Minecraft's BiomeTags (class_6908).
package net.minecraft;

public interface class_6908 {
    class_6862 field_36509 = null;
    class_6862 field_36510 = null;
    class_6862 field_36511 = null;
    class_6862 field_36513 = null;
}
