// Stand-in for Minecraft's Enchantments (class_1893): the keys of the vanilla enchantments in the enchantment registry.
package net.minecraft;

/**
 * Defines only the registry keys of the vanilla enchantments, which the stub builds as Minecraft
 * does. Unlike Minecraft's class, it has no bootstrap that defines each enchantment's levels,
 * costs and effects.
 */
public interface class_1893 {
    class_5321<class_1887> field_9111 = of("protection");
    class_5321<class_1887> field_9095 = of("fire_protection");
    class_5321<class_1887> field_9129 = of("feather_falling");
    class_5321<class_1887> field_9107 = of("blast_protection");
    class_5321<class_1887> field_9096 = of("projectile_protection");
    class_5321<class_1887> field_9127 = of("respiration");
    class_5321<class_1887> field_9105 = of("aqua_affinity");
    class_5321<class_1887> field_9097 = of("thorns");
    class_5321<class_1887> field_9128 = of("depth_strider");
    class_5321<class_1887> field_9122 = of("frost_walker");
    class_5321<class_1887> field_9113 = of("binding_curse");
    class_5321<class_1887> field_23071 = of("soul_speed");
    class_5321<class_1887> field_38223 = of("swift_sneak");
    class_5321<class_1887> field_9118 = of("sharpness");
    class_5321<class_1887> field_9123 = of("smite");
    class_5321<class_1887> field_9112 = of("bane_of_arthropods");
    class_5321<class_1887> field_9121 = of("knockback");
    class_5321<class_1887> field_9124 = of("fire_aspect");
    class_5321<class_1887> field_9110 = of("looting");
    class_5321<class_1887> field_9115 = of("sweeping_edge");
    class_5321<class_1887> field_9131 = of("efficiency");
    class_5321<class_1887> field_9099 = of("silk_touch");
    class_5321<class_1887> field_9119 = of("unbreaking");
    class_5321<class_1887> field_9130 = of("fortune");
    class_5321<class_1887> field_9103 = of("power");
    class_5321<class_1887> field_9116 = of("punch");
    class_5321<class_1887> field_9126 = of("flame");
    class_5321<class_1887> field_9125 = of("infinity");
    class_5321<class_1887> field_9114 = of("luck_of_the_sea");
    class_5321<class_1887> field_9100 = of("lure");
    class_5321<class_1887> field_9120 = of("loyalty");
    class_5321<class_1887> field_9106 = of("impaling");
    class_5321<class_1887> field_9104 = of("riptide");
    class_5321<class_1887> field_9117 = of("channeling");
    class_5321<class_1887> field_9108 = of("multishot");
    class_5321<class_1887> field_9098 = of("quick_charge");
    class_5321<class_1887> field_9132 = of("piercing");
    class_5321<class_1887> field_50157 = of("density");
    class_5321<class_1887> field_50158 = of("breach");
    class_5321<class_1887> field_50159 = of("wind_burst");
    class_5321<class_1887> field_9101 = of("mending");
    class_5321<class_1887> field_9109 = of("vanishing_curse");

    @SuppressWarnings("unchecked")
    private static class_5321<class_1887> of(String path) {
        return (class_5321<class_1887>) class_5321.method_29179(class_7924.field_41265, class_2960.method_60656(path));
    }
}
