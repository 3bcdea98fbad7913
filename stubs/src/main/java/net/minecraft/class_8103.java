// Stand-in for Minecraft's DamageTypeTags (class_8103): vanilla damage-type tags.
package net.minecraft;

/**
 * Holds ten of the game's damage type tags, while the game's class has more, such as is_lightning
 * and no_knockback.
 */
public interface class_8103 {
    class_6862<class_8110> field_42241 = of("bypasses_armor");
    class_6862<class_8110> field_42242 = of("bypasses_invulnerability");
    class_6862<class_8110> field_42243 = of("bypasses_effects");
    class_6862<class_8110> field_42244 = of("bypasses_resistance");
    class_6862<class_8110> field_42246 = of("is_fire");
    class_6862<class_8110> field_42247 = of("is_projectile");
    class_6862<class_8110> field_42249 = of("is_explosion");
    class_6862<class_8110> field_42250 = of("is_fall");
    class_6862<class_8110> field_42251 = of("is_drowning");
    class_6862<class_8110> field_43116 = of("bypasses_shield");

    private static class_6862<class_8110> of(String name) {
        return class_6862.method_40092(class_5321.<class_8110>method_29180(class_2960.method_60656("damage_type")), class_2960.method_60656(name));
    }
}
