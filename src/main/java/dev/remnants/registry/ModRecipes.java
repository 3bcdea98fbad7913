/*
 * Creates the single chakram_inlay recipe serializer at class initialization. It passes a
 * class_1866 built from a ChakramInlayRecipe constructor reference to class_2378.method_10230
 * under class_7923.field_41189; the empty init only forces that initialization.
 */
package dev.remnants.registry;

import dev.remnants.RemnantsMod;
import dev.remnants.item.ChakramInlayRecipe;

import net.minecraft.class_1865;
import net.minecraft.class_1866;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

/** Custom recipe serializers. */
public final class ModRecipes {

    public static final class_1865<ChakramInlayRecipe> CHAKRAM_INLAY =
            class_2378.method_10230(class_7923.field_41189,
                    RemnantsMod.id("chakram_inlay"),
                    new class_1866<>(ChakramInlayRecipe::new));

    public static void init() { }

    private ModRecipes() { }
}
