// Stand-in for Minecraft's BiomeKeys (class_1972): keys of the vanilla biomes the mod names, and their climates.
package net.minecraft;

public interface class_1972 {
    class_5321<class_1959> field_9451 = of("plains");
    class_5321<class_1959> field_35117 = of("snowy_plains");
    class_5321<class_1959> field_9424 = of("desert");
    class_5321<class_1959> field_9434 = of("beach");
    class_5321<class_1959> field_9462 = of("mushroom_fields");
    class_5321<class_1959> field_37543 = of("deep_dark");
    class_5321<class_1959> field_22076 = of("soul_sand_valley");

    private static class_5321<class_1959> of(String name) {
        return class_5321.method_29179(class_7924.field_41236, class_2960.method_60656(name));
    }

    /**
     * Registers these biomes, with their vanilla climates, in a biome registry that lacks them, and
     * binds them to the vanilla biome tags they belong to.
     */
    static void bootstrap(class_2378<class_1959> biomes) {
        register(biomes, field_9451, new class_1959(true, 0.8f));
        register(biomes, field_35117, new class_1959(true, 0.0f));
        register(biomes, field_9424, new class_1959(false, 2.0f));
        register(biomes, field_9434, new class_1959(true, 0.8f));
        register(biomes, field_9462, new class_1959(true, 0.9f));
        register(biomes, field_37543, new class_1959(true, 0.8f));
        register(biomes, field_22076, new class_1959(false, 2.0f));
        biomes.method_40264(field_9434).ifPresent(beach -> beach.bindTag(class_6908.field_36510));
    }

    private static void register(class_2378<class_1959> biomes, class_5321<class_1959> key, class_1959 biome) {
        if (biomes.method_29107(key) == null) {
            class_2378.method_39197(biomes, key, biome);
        }
    }
}
