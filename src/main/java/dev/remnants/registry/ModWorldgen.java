/*
 * Sets up the forgotten grave. The feature object is created at class initialization, while init
 * registers the buried grave point of interest and adds the placed feature to selected overworld
 * biomes; each call of init repeats both steps.
 */
package dev.remnants.registry;

import dev.remnants.RemnantsMod;
import dev.remnants.world.ForgottenGraveFeature;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.object.builder.v1.world.poi.PointOfInterestHelper;
import net.minecraft.class_1972;
import net.minecraft.class_2378;
import net.minecraft.class_2893;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_4158;
import net.minecraft.class_5321;
import net.minecraft.class_6796;
import net.minecraft.class_6908;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/** Worldgen registrations: the grave feature, its placed-feature key, and the grave POI. */
public final class ModWorldgen {

    public static final class_3031<class_3111> FORGOTTEN_GRAVE =
            class_2378.method_10230(class_7923.field_41144, RemnantsMod.id("forgotten_grave"),
                    new ForgottenGraveFeature(class_3111.field_24893));

    /**
     * Only a key; it shares the path forgotten_grave with the feature above and is what addFeature
     * refers to.
     */
    public static final class_5321<class_6796> FORGOTTEN_GRAVE_PLACED =
            class_5321.method_29179(class_7924.field_41245, RemnantsMod.id("forgotten_grave"));

    public static final class_5321<class_4158> GRAVE_POI =
            class_5321.method_29179(class_7924.field_41212, RemnantsMod.id("buried_grave"));

    public static void init() {
        // In Fabric's PointOfInterestHelper.register, 0 is the ticket count and 1 the search
        // distance; BURIED_GRAVE is the only block that counts as this POI.
        PointOfInterestHelper.register(GRAVE_POI.method_29177(), 0, 1, ModBlocks.BURIED_GRAVE);

        // Keeps overworld biomes, minus the two listed biome keys and any biome in either tag; the
        // feature runs in step field_13173.
        BiomeModifications.addFeature(
                BiomeSelectors.foundInOverworld()
                        .and(BiomeSelectors.excludeByKey(class_1972.field_9462, class_1972.field_37543))
                        .and(BiomeSelectors.tag(class_6908.field_36509).negate())
                        .and(BiomeSelectors.tag(class_6908.field_36511).negate()),
                class_2893.class_2895.field_13173,
                FORGOTTEN_GRAVE_PLACED);
    }

    private ModWorldgen() { }
}
