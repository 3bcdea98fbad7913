// Stand-in for Minecraft's RecipeSerializer (class_1865): reads a recipe of one type from its data (JSON) form.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public interface class_1865<T extends class_1860<?>> {
    /** codec: the recipe's data form, minus the "type" field. */
    MapCodec<T> method_53736();
}
