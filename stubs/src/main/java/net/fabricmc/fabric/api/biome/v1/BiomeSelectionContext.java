// Stand-in for Fabric API's BiomeSelectionContext: what a biome selector may ask about one biome.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.class_1959;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_6880;

/** The host implements this once per biome when it applies {@link BiomeModifications}. */
public interface BiomeSelectionContext {
    class_5321<class_1959> getBiomeKey();

    class_1959 getBiome();

    class_6880<class_1959> getBiomeRegistryEntry();

    /** True if the biome is in the tag. */
    default boolean hasTag(class_6862<class_1959> tag) {
        return getBiomeRegistryEntry().method_40220(tag);
    }

    /**
     * True if the dimension with this key can generate the biome. The key of a dimension's options
     * and of its world are the same ("minecraft:dimension" / id), so a world key may be passed.
     */
    boolean canGenerateIn(class_5321<?> dimensionKey);
}
