// Stand-in for Minecraft's SpecialRecipeSerializer (class_1866).
package net.minecraft;

public class class_1866<T extends class_1860<?>> implements class_1865<T> {
}
