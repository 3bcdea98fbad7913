// Stand-in for Minecraft's ParticleTypes (class_2398): the vanilla particle types the mod spawns, registered under their vanilla ids.
package net.minecraft;

public class class_2398 {
    /** SPLASH */
    public static final class_2400 field_11202 = register("splash", false);
    /** POOF */
    public static final class_2400 field_11203 = register("poof", false);
    /** CLOUD */
    public static final class_2400 field_11204 = register("cloud", false);
    /** CRIT */
    public static final class_2400 field_11205 = register("crit", false);
    /** END_ROD */
    public static final class_2400 field_11207 = register("end_rod", false);
    /** ENCHANTED_HIT */
    public static final class_2400 field_11208 = register("enchanted_hit", false);
    /** ENCHANT */
    public static final class_2400 field_11215 = register("enchant", false);
    /** BLOCK */
    public static final class_2396<class_2388> field_11217 = register("block", new Typed<>(false));
    /** ITEM */
    public static final class_2396<class_2392> field_11218 = register("item", new Typed<>(false));
    /** EXPLOSION_EMITTER */
    public static final class_2400 field_11221 = register("explosion_emitter", false);
    /** SWEEP_ATTACK */
    public static final class_2400 field_11227 = register("sweep_attack", false);
    /** EXPLOSION */
    public static final class_2400 field_11236 = register("explosion", false);
    /** LARGE_SMOKE */
    public static final class_2400 field_11237 = register("large_smoke", false);
    /** BUBBLE_POP */
    public static final class_2400 field_11241 = register("bubble_pop", false);
    /** SMOKE */
    public static final class_2400 field_11251 = register("smoke", false);
    /** CAMPFIRE_COSY_SMOKE */
    public static final class_2400 field_17430 = register("campfire_cosy_smoke", false);
    /** FLASH */
    public static final class_2400 field_17909 = register("flash", false);
    /** SOUL_FIRE_FLAME */
    public static final class_2400 field_22246 = register("soul_fire_flame", false);
    /** SOUL */
    public static final class_2400 field_23114 = register("soul", false);
    /** REVERSE_PORTAL */
    public static final class_2400 field_23190 = register("reverse_portal", false);
    /** WHITE_ASH */
    public static final class_2400 field_23956 = register("white_ash", false);
    /** SNOWFLAKE */
    public static final class_2400 field_28013 = register("snowflake", false);
    /** WAX_OFF */
    public static final class_2400 field_29643 = register("wax_off", false);
    /** ELECTRIC_SPARK */
    public static final class_2400 field_29644 = register("electric_spark", false);
    /** SCULK_SOUL */
    public static final class_2400 field_38002 = register("sculk_soul", false);
    /** SONIC_BOOM */
    public static final class_2400 field_38908 = register("sonic_boom", false);
    /** DUST */
    public static final class_2396<class_2390> field_11212 = register("dust", new Typed<>(false));

    /** Loads this class, so its particle types are registered; the game's bootstrap calls it. */
    public static void bootstrap() {
    }

    private static class_2400 register(String id, boolean alwaysShow) {
        return register(id, new class_2400(alwaysShow));
    }

    private static <T extends class_2396<?>> T register(String id, T type) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60656(id), type);
    }

    /** A particle type whose effects carry parameters (a block state, an item, a colour). */
    static final class Typed<T extends class_2394> extends class_2396<T> {
        Typed(boolean alwaysShow) { super(alwaysShow); }
    }
}
