// Stand-in for Minecraft's RaycastContext (class_3959).
package net.minecraft;

public class class_3959 {

    public static enum class_242 {
        field_1348;
    }

    public static enum class_3960 {
        field_17558;
    }
}
