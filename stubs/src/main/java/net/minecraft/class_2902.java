// Stand-in for Minecraft's Heightmap (class_2902).
package net.minecraft;

public class class_2902 {

    public static enum class_2903 implements class_3542 {
        field_13194, field_13197, field_13203;
    }
}
