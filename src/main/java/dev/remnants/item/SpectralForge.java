/*
 * Upgrades melee and ranged weapons one spectral level at a time and stores the level as an
 * integer in the stack's custom data. The upgrade reads the current level, raises every
 * enchantment or adds a starting one, and adds level-scaled attack bonuses for non-ranged weapons.
 * It then writes the new level and rebuilds the name, lore, rarity and damage. It always works on
 * a copy, so the caller decides whether to replace the original stack.
 */
package dev.remnants.item;

import dev.remnants.RemnantsMod;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1322;
import net.minecraft.class_1743;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1829;
import net.minecraft.class_1835;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2561;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_7924;
import net.minecraft.class_9274;
import net.minecraft.class_9279;
import net.minecraft.class_9285;
import net.minecraft.class_9290;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.class_9362;

/** Spectral weapon upgrades: each upgrade raises a weapon's spectral level,
 *  tracked in its custom data, and refreshes its enchantments, attribute
 *  bonuses, name, lore and rarity. */
public final class SpectralForge {
    /**
     * Custom-data key holding the level; stacks without it read as level 0.
     */
    public static final String TAG = "remnants_spectral";
    /**
     * Indexed by level, with an empty string at 0; roman falls back to plain digits from level 6
     * up.
     */
    private static final String[] ROMAN = {"", "I", "II", "III", "IV", "V"};

    private SpectralForge() {
    }

    /** Current spectral level of a stack (0 = unforged). */
    public static int level(class_1799 stack) {
        class_9279 nbt = stack.method_57824(class_9334.field_49628);
        if (nbt == null) return 0;
        // A missing key reads as 0, so custom data without this key still counts as unforged.
        return nbt.method_57461().method_10550(TAG);
    }

    public static boolean isWeapon(class_1799 stack) {
        // Weapons here are swords, axes, tridents, maces, bows and crossbows; other tools never
        // qualify.
        return stack.method_7909() instanceof class_1829
                || stack.method_7909() instanceof class_1743
                || stack.method_7909() instanceof class_1835
                || stack.method_7909() instanceof class_9362
                || stack.method_7909() instanceof class_1753
                || stack.method_7909() instanceof class_1764;
    }

    public static boolean canUpgrade(class_1799 stack, int maxLevel) {
        // maxLevel is exclusive, so with maxLevel 5 the highest reachable level is 5, since
        // upgrading stops once level reaches 5.
        return isWeapon(stack) && level(stack) < maxLevel;
    }

    /** Returns the upgraded copy: +1 to every enchantment (or a first one when
     *  there are none), attribute bonuses per level for non-ranged weapons,
     *  spectral name, lore and rarity, and a repaired item. */
    public static class_1799 upgrade(class_1799 original, class_7225.class_7874 registries) {
        class_1799 stack = original.method_7972();
        // The new level is one above the stack's current level, so a fresh weapon becomes level 1.
        int lvl = level(stack) + 1;

        // Enchantments: bump each by one, or add the first defining enchant.
        class_9304 current = stack.method_57825(
                class_9334.field_49633, class_9304.field_49385);
        class_9304.class_9305 enchants = new class_9304.class_9305(current);
        // Only an enchantment-free weapon gets a starting enchantment; if its registry entry can't
        // be found, the weapon stays unenchanted but is still upgraded.
        if (current.method_57543()) {
            class_6880<class_1887> first = holder(registries, firstEnchantment(stack));
            if (first != null) enchants.method_57547(first, 1);
        } else {
            for (Object2IntMap.Entry<class_6880<class_1887>> entry : current.method_57539()) {
                // Levels are raised with no cap here, so a level-5 enchantment becomes 6.
                enchants.method_57547(entry.getKey(), entry.getIntValue() + 1);
            }
        }
        stack.method_57379(class_9334.field_49633, enchants.method_57549());

        // Attribute bonus per level (not for bows and crossbows).
        if (!(stack.method_7909() instanceof class_1753) && !(stack.method_7909() instanceof class_1764)) {
            class_9285 mods = stack.method_57825(
                    class_9334.field_49636, class_9285.field_49326);
            // Each modifier has a fixed id and a value for the total level, for example level 3
            // gives +3.0 attack damage and +0.24 multiplied attack speed, in the main hand.
            mods = mods.method_57484(class_5134.field_23721,
                    new class_1322(RemnantsMod.id("spectral_damage"),
                            1.0 * lvl, class_1322.class_1323.field_6328),
                    class_9274.field_49217);
            mods = mods.method_57484(class_5134.field_23723,
                    new class_1322(RemnantsMod.id("spectral_speed"),
                            0.08 * lvl, class_1322.class_1323.field_6331),
                    class_9274.field_49217);
            stack.method_57379(class_9334.field_49636, mods);
        }

        // The level is written into the copy's custom data after the combat changes and before the
        // name is built.
        class_9279.method_57452(class_9334.field_49628, stack, nbt -> nbt.method_10569(TAG, lvl));

        // Cosmetic name: keep an existing custom name on the first upgrade,
        // else the item's own name.
        class_2561 base = original.method_57826(class_9334.field_49631) && level(original) == 0
                ? original.method_7964() : original.method_7909().method_7864(original);
        stack.method_57379(class_9334.field_49631,
                class_2561.method_43469("item.remnants_of_the_past.spectral_name", base, roman(lvl))
                        .method_27694(s -> s.method_10978(false).method_10977(class_124.field_1075)));
        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43471("item.remnants_of_the_past.spectral_lore")
                .method_27694(s -> s.method_10978(true).method_10977(class_124.field_1062)));
        // The second lore line shows 15 per level, so level 3 shows 45.
        lore.add(class_2561.method_43469("item.remnants_of_the_past.spectral_lore2", 15 * lvl)
                .method_27694(s -> s.method_10978(false).method_10977(class_124.field_1080)));
        stack.method_57379(class_9334.field_49632, new class_9290(lore));
        // Level 3 and above gets one rarity; levels 1 and 2 get the other.
        stack.method_57379(class_9334.field_50073, lvl >= 3 ? class_1814.field_8904 : class_1814.field_8903);
        // Setting damage to zero fully repairs the copy.
        stack.method_7974(0); // a forged blade comes back whole
        return stack;
    }

    /**
     * Picks the starting enchantment by weapon class; the last return is reached only for items
     * outside isWeapon's list.
     */
    private static class_5321<class_1887> firstEnchantment(class_1799 stack) {
        if (stack.method_7909() instanceof class_1829 || stack.method_7909() instanceof class_1743) {
            return class_1893.field_9118;
        }
        if (stack.method_7909() instanceof class_1753) return class_1893.field_9103;
        if (stack.method_7909() instanceof class_1764) return class_1893.field_9098;
        if (stack.method_7909() instanceof class_1835) return class_1893.field_9106;
        if (stack.method_7909() instanceof class_9362) return class_1893.field_50157;
        return class_1893.field_9119;
    }

    private static class_6880<class_1887> holder(class_7225.class_7874 registries,
                                                 class_5321<class_1887> key) {
        // Returns null when the key is missing from the enchantment registry, and upgrade handles
        // that case.
        return registries.method_46762(class_7924.field_41265).method_46746(key).orElse(null);
    }

    private static String roman(int n) {
        // Negative levels are not checked here, so callers must pass 0 or more.
        return n < ROMAN.length ? ROMAN[n] : Integer.toString(n);
    }
}
