// Stand-in for Fabric API's BiomeSelectors: ready-made predicates choosing the biomes a modification applies to.
package net.fabricmc.fabric.api.biome.v1;

import java.util.Collection;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_5321;
import net.minecraft.class_6862;

public final class BiomeSelectors {
    private BiomeSelectors() {
    }

    /** Every biome. */
    public static Predicate<BiomeSelectionContext> all() {
        return context -> true;
    }

    /** Biomes the overworld can generate. */
    public static Predicate<BiomeSelectionContext> foundInOverworld() {
        return context -> context.canGenerateIn(class_1937.field_25179);
    }

    /** Biomes in the tag. */
    public static Predicate<BiomeSelectionContext> tag(class_6862<class_1959> tag) {
        return context -> context.hasTag(tag);
    }

    /** Biomes whose key is one of these. */
    @SafeVarargs
    public static Predicate<BiomeSelectionContext> includeByKey(class_5321<class_1959>... keys) {
        return includeByKey(Set.of(keys));
    }

    /** Biomes whose key is one of these. */
    public static Predicate<BiomeSelectionContext> includeByKey(Collection<class_5321<class_1959>> keys) {
        Set<class_5321<class_1959>> set = Set.copyOf(keys);
        return context -> set.contains(context.getBiomeKey());
    }

    /** Biomes whose key is none of these. */
    @SafeVarargs
    public static Predicate<BiomeSelectionContext> excludeByKey(class_5321<class_1959>... keys) {
        return excludeByKey(Set.of(keys));
    }

    /** Biomes whose key is none of these. */
    public static Predicate<BiomeSelectionContext> excludeByKey(Collection<class_5321<class_1959>> keys) {
        Set<class_5321<class_1959>> set = Set.copyOf(keys);
        return context -> !set.contains(context.getBiomeKey());
    }
}
