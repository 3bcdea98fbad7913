// Stand-in for Minecraft's NavigationType (class_10): moving over land, through water or through the air.
package net.minecraft;

public enum class_10 {
    field_50,
    field_48,
    field_51;
}
