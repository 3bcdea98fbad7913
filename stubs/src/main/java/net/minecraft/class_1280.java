// Stand-in for Minecraft's DamageUtil (class_1280): armor and protection damage formulas.
package net.minecraft;

public class class_1280 {
    /** getDamageLeft: damage after armor points and toughness (breach lowers the armor's effect). */
    public static float method_5496(class_1309 armorWearer, float damageAmount, class_1282 damageSource, float armor, float armorToughness) {
        float toughness = 2.0f + armorToughness / 4.0f;
        float effectiveArmor = Math.max(armor - damageAmount / toughness, armor * 0.2f);
        effectiveArmor = Math.min(effectiveArmor, 20.0f);
        float reduction = effectiveArmor / 25.0f;
        return damageAmount * (1.0f - reduction);
    }

    /** getInflictedDamage: damage after enchantment protection points. */
    public static float method_5497(float damageDealt, float protection) {
        float clamped = Math.max(0.0f, Math.min(protection, 20.0f));
        return damageDealt * (1.0f - clamped / 25.0f);
    }
}
