// Stand-in for Minecraft's EntityAttributes (class_5134): the vanilla attributes, registered as entries.
package net.minecraft;

public class class_5134 {
    /** The attribute registry (the game keeps it in Registries.ATTRIBUTE). */
    @SuppressWarnings("unchecked")
    public static final class_2378<class_1320> REGISTRY = new class_2378.SimpleRegistry<>(
            (class_5321<? extends class_2378<class_1320>>) (class_5321<?>) class_5321.method_29180(class_2960.method_60656("attribute")));

    public static final class_6880<class_1320> field_23724 = register("generic.armor", 0.0, 0.0, 30.0);
    public static final class_6880<class_1320> field_23725 = register("generic.armor_toughness", 0.0, 0.0, 20.0);
    public static final class_6880<class_1320> field_23722 = register("generic.attack_knockback", 0.0, 0.0, 5.0);
    public static final class_6880<class_1320> field_23721 = register("generic.attack_damage", 2.0, 0.0, 2048.0);
    public static final class_6880<class_1320> field_23723 = register("generic.attack_speed", 4.0, 0.0, 1024.0);
    public static final class_6880<class_1320> field_23720 = register("generic.flying_speed", 0.4, 0.0, 1024.0);
    public static final class_6880<class_1320> field_23717 = register("generic.follow_range", 32.0, 0.0, 2048.0);
    public static final class_6880<class_1320> field_23718 = register("generic.knockback_resistance", 0.0, 0.0, 1.0);
    public static final class_6880<class_1320> field_23716 = register("generic.max_health", 20.0, 1.0, 1024.0);
    public static final class_6880<class_1320> field_23719 = register("generic.movement_speed", 0.7, 0.0, 1024.0);
    public static final class_6880<class_1320> field_49079 = register("generic.safe_fall_distance", 3.0, -1024.0, 1024.0);
    public static final class_6880<class_1320> field_47761 = register("generic.step_height", 0.6, 0.0, 10.0);
    public static final class_6880<class_1320> field_47759 = register("generic.scale", 1.0, 0.0625, 16.0);
    public static final class_6880<class_1320> field_49078 = register("generic.gravity", 0.08, -1.0, 1.0);
    public static final class_6880<class_1320> field_23726 = register("generic.luck", 0.0, -1024.0, 1024.0);
    public static final class_6880<class_1320> field_47758 = register("player.entity_interaction_range", 3.0, 0.0, 64.0);
    public static final class_6880<class_1320> field_47757 = register("player.block_interaction_range", 4.5, 0.0, 64.0);
    public static final class_6880<class_1320> field_51581 = register("player.mining_efficiency", 0.0, 0.0, 1024.0);

    /**
     * Each attribute gets only its translation key, fallback and clamp range, whereas the game
     * also marks several of these attributes as tracked so that their values are synced to
     * clients.
     */
    private static class_6880<class_1320> register(String id, double fallback, double min, double max) {
        return class_2378.method_47985(REGISTRY, class_2960.method_60656(id), new class_1320("attribute.name." + id, fallback, min, max));
    }
}
