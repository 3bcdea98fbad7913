// Stand-in for Minecraft's GenerationStep (class_2893).
package net.minecraft;

public class class_2893 {

    public static enum class_2895 implements class_3542 {
        field_13173;
    }
}
