// Stand-in for Fabric API's ConventionalBiomeTags: the shared "c:" biome tags (read from data/c/tags/worldgen/biome).
package net.fabricmc.fabric.api.tag.convention.v2;

import net.minecraft.class_1959;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

/**
 * Only three of the many shared c: biome tags that Fabric API's class declares are defined here.
 */
public final class ConventionalBiomeTags {
    public static final class_6862<class_1959> IS_DESERT = register("is_desert");
    public static final class_6862<class_1959> IS_SNOWY = register("is_snowy");
    public static final class_6862<class_1959> IS_ICY = register("is_icy");

    private ConventionalBiomeTags() {
    }

    @SuppressWarnings("unchecked")
    private static class_6862<class_1959> register(String path) {
        return class_6862.method_40092(class_7924.field_41236, class_2960.method_60655("c", path));
    }
}
