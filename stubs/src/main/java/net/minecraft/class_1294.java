// Stand-in for Minecraft's StatusEffects (class_1294): the vanilla status effects, registered as entries.
package net.minecraft;

/**
 * Only fourteen effects are registered here, in a registry of this stub's own; others the game
 * has, such as haste or wither, have no entry, so their ids are unknown to class_1293's fromNbt.
 */
public class class_1294 {
    /** The status effect registry (the game keeps it in Registries.STATUS_EFFECT). */
    @SuppressWarnings("unchecked")
    public static final class_2378<class_1291> REGISTRY = new class_2378.SimpleRegistry<>(
            (class_5321<? extends class_2378<class_1291>>) (class_5321<?>) class_5321.method_29180(class_2960.method_60656("mob_effect")));

    public static final class_6880<class_1291> field_5904 = register("speed", new class_1291(class_4081.field_18271, 3402751) {
    }.method_5566(class_5134.field_23719, class_2960.method_60656("effect.speed"), 0.2, class_1322.class_1323.field_6331));
    public static final class_6880<class_1291> field_5909 = register("slowness", new class_1291(class_4081.field_18272, 9154528) {
    }.method_5566(class_5134.field_23719, class_2960.method_60656("effect.slowness"), -0.15, class_1322.class_1323.field_6331));
    public static final class_6880<class_1291> field_5910 = register("strength", new class_1291(class_4081.field_18271, 16762624) {
    }.method_5566(class_5134.field_23721, class_2960.method_60656("effect.strength"), 3.0, class_1322.class_1323.field_6328));
    public static final class_6880<class_1291> field_5911 = register("weakness", new class_1291(class_4081.field_18272, 4738376) {
    }.method_5566(class_5134.field_23721, class_2960.method_60656("effect.weakness"), -4.0, class_1322.class_1323.field_6328));
    public static final class_6880<class_1291> field_5924 = register("regeneration", new class_1291(class_4081.field_18271, 13458603) {
        @Override
        public boolean method_5552(int duration, int amplifier) {
            int interval = 50 >> amplifier;
            return interval <= 0 || duration % interval == 0;
        }

        @Override
        public boolean method_5572(class_1309 entity, int amplifier) {
            if (entity.method_6032() < entity.method_6063()) {
                entity.method_6025(1.0f);
            }
            return true;
        }
    });
    public static final class_6880<class_1291> field_5899 = register("poison", new class_1291(class_4081.field_18272, 8889187) {
        @Override
        public boolean method_5552(int duration, int amplifier) {
            int interval = 25 >> amplifier;
            return interval <= 0 || duration % interval == 0;
        }

        @Override
        public boolean method_5572(class_1309 entity, int amplifier) {
            if (entity.method_6032() > 1.0f) {
                entity.method_5643(entity.method_48923().method_48831(), 1.0f);
            }
            return true;
        }
    });
    public static final class_6880<class_1291> field_5907 = register("resistance", new class_1291(class_4081.field_18271, 9520880) {
    });
    public static final class_6880<class_1291> field_5918 = register("fire_resistance", new class_1291(class_4081.field_18271, 16750848) {
    });
    public static final class_6880<class_1291> field_5905 = register("invisibility", new class_1291(class_4081.field_18271, 16185078) {
    });
    public static final class_6880<class_1291> field_5912 = register("glowing", new class_1291(class_4081.field_18273, 9740385) {
    });
    public static final class_6880<class_1291> field_5902 = register("levitation", new class_1291(class_4081.field_18272, 13565951) {
    });
    public static final class_6880<class_1291> field_5906 = register("slow_falling", new class_1291(class_4081.field_18271, 15978425) {
    });
    public static final class_6880<class_1291> field_5919 = register("blindness", new class_1291(class_4081.field_18272, 2039587) {
    });
    public static final class_6880<class_1291> field_38092 = register("darkness", new class_1291(class_4081.field_18272, 2696993) {
    });

    private static class_6880<class_1291> register(String id, class_1291 effect) {
        return class_2378.method_47985(REGISTRY, class_2960.method_60656(id), effect);
    }
}
