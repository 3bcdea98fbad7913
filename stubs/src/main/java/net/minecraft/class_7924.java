// Stand-in for Minecraft's RegistryKeys (class_7924): the keys naming each registry.
package net.minecraft;

/**
 * Only nineteen registry keys are declared here, far fewer than the game's class holds.
 */
public class class_7924 {
    public static final class_5321<class_2378<class_2248>> field_41254 = of("block");
    public static final class_5321<class_2378<class_1792>> field_41197 = of("item");
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = of("entity_type");
    public static final class_5321<class_2378<class_2591<?>>> field_41255 = of("block_entity_type");
    public static final class_5321<class_2378<class_9331<?>>> field_49659 = of("data_component_type");
    public static final class_5321<class_2378<class_2396<?>>> field_41210 = of("particle_type");
    public static final class_5321<class_2378<class_3414>> field_41225 = of("sound_event");
    public static final class_5321<class_2378<class_1865<?>>> field_41216 = of("recipe_serializer");
    public static final class_5321<class_2378<class_3031<?>>> field_41267 = of("worldgen/feature");
    public static final class_5321<class_2378<class_1761>> field_44688 = of("item_group");
    public static final class_5321<class_2378<class_1741>> field_48977 = of("armor_material");
    public static final class_5321<class_2378<class_4158>> field_41212 = of("point_of_interest_type");
    public static final class_5321<class_2378<class_1937>> field_41223 = of("dimension");
    public static final class_5321<class_2378<class_1959>> field_41236 = of("worldgen/biome");
    public static final class_5321<class_2378<class_6796>> field_41245 = of("worldgen/placed_feature");
    public static final class_5321<class_2378<class_3195>> field_41246 = of("worldgen/structure");
    public static final class_5321<class_2378<class_3785>> field_41249 = of("worldgen/template_pool");
    public static final class_5321<class_2378<class_1887>> field_41265 = of("enchantment");
    public static final class_5321<class_2378<class_52>> field_50079 = of("loot_table");

    @SuppressWarnings("unchecked")
    private static <T> class_5321<class_2378<T>> of(String path) {
        return (class_5321<class_2378<T>>) (class_5321<?>) class_5321.method_29180(class_2960.method_60656(path));
    }
}
