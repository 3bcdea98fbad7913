// Stand-in for Minecraft's BiomeTags (class_6908): vanilla biome tags.
package net.minecraft;

/**
 * Holds only four of the game's many biome tags.
 */
public interface class_6908 {
    class_6862<class_1959> field_36509 = of("is_ocean");
    class_6862<class_1959> field_36510 = of("is_beach");
    class_6862<class_1959> field_36511 = of("is_river");
    class_6862<class_1959> field_36513 = of("is_badlands");

    private static class_6862<class_1959> of(String name) {
        return class_6862.method_40092(class_7924.field_41236, class_2960.method_60656(name));
    }
}
