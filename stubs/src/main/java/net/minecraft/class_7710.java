// Stand-in for Minecraft's CraftingRecipeCategory (class_7710).
package net.minecraft;

public enum class_7710 implements class_3542 {
    field_40250;
}
