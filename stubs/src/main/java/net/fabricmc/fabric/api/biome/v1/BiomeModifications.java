// Stand-in for Fabric API's BiomeModifications: features and spawns that mods add to chosen biomes.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_6796;

public final class BiomeModifications {
    private static final List<FeatureAddition> FEATURES = new ArrayList<>();
    private static final List<SpawnAddition> SPAWNS = new ArrayList<>();

    private BiomeModifications() {
    }

    /** Adds the placed feature to the selected biomes, in the given generation step. */
    public static void addFeature(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step, class_5321<class_6796> placedFeatureKey) {
        synchronized (FEATURES) {
            FEATURES.add(new FeatureAddition(selector, step, placedFeatureKey));
        }
    }

    /** Adds a natural spawn entry (weight and group size) for the entity type to the selected biomes. */
    public static void addSpawn(Predicate<BiomeSelectionContext> selector, class_1311 spawnGroup, class_1299<?> entityType,
            int weight, int minGroupSize, int maxGroupSize) {
        if (entityType == null) {
            throw new NullPointerException("entityType");
        }
        if (weight <= 0 || minGroupSize <= 0 || maxGroupSize < minGroupSize) {
            throw new IllegalArgumentException("Invalid spawn entry: weight " + weight + ", group " + minGroupSize + ".." + maxGroupSize);
        }
        synchronized (SPAWNS) {
            SPAWNS.add(new SpawnAddition(selector, spawnGroup, entityType, weight, minGroupSize, maxGroupSize));
        }
    }

    /** Stand-in host hook: the features added to this biome, in the order they were added. */
    public static List<FeatureAddition> features(BiomeSelectionContext biome) {
        List<FeatureAddition> result = new ArrayList<>();
        synchronized (FEATURES) {
            for (FeatureAddition addition : FEATURES) {
                if (addition.selector().test(biome)) {
                    result.add(addition);
                }
            }
        }
        return result;
    }

    /** Stand-in host hook: the spawn entries added to this biome, in the order they were added. */
    public static List<SpawnAddition> spawns(BiomeSelectionContext biome) {
        List<SpawnAddition> result = new ArrayList<>();
        synchronized (SPAWNS) {
            for (SpawnAddition addition : SPAWNS) {
                if (addition.selector().test(biome)) {
                    result.add(addition);
                }
            }
        }
        return result;
    }

    public record FeatureAddition(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step, class_5321<class_6796> placedFeatureKey) {
    }

    public record SpawnAddition(Predicate<BiomeSelectionContext> selector, class_1311 spawnGroup, class_1299<?> entityType,
            int weight, int minGroupSize, int maxGroupSize) {
    }
}
