/*
 * Implements a single weapon item with four forms (sword, bow, trident and mace), where the form
 * index lives in the stack's custom data and selects the attribute modifiers, use behaviour,
 * charge animation, release effect and hit effects. Sneak-use cycles the form through setMode,
 * which rewrites the damage and speed modifiers. Plain use runs the form's special, and the sword
 * and mace specials are gated by per-form ready ticks kept in that same custom data. awaken copies
 * a stack, raises its forge level to AWAKENED_LEVEL and bumps enchantments; from then on
 * isAwakened adds flat melee damage and scales every special through specials.
 */
package dev.remnants.item;

import dev.remnants.entity.PhantomArrowEntity;
import dev.remnants.entity.SpectralWeaponEntity;
import dev.remnants.registry.ModItems;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1657;
import net.minecraft.class_1753;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1887;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_9274;
import net.minecraft.class_9279;
import net.minecraft.class_9285;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.class_9362;

public class ArsenalItem extends class_1792 {

    /**
     * Form indices are also positions in NAMES, DAMAGE, SPEED and SPECIAL_COOLDOWN, so those
     * arrays must keep this order and length.
     */
    public static final int SWORD = 0, BOW = 1, TRIDENT = 2, MACE = 3;

    /**
     * isAwakened compares the forge level against this value, and awaken writes exactly this
     * value.
     */
    public static final int AWAKENED_LEVEL = 4;

    /**
     * Custom-data key for the form index. Ready ticks sit beside it under "cd" plus the form
     * index, e.g. "cd3" for the mace.
     */
    private static final String MODE = "arsenal_mode";
    private static final String[] NAMES = {"sword", "bow", "trident", "mace"};

    /**
     * Per-form attack damage added through the base damage modifier.
     */
    private static final double[] DAMAGE = {9.0, 1.0, 9.0, 6.5};
    /**
     * Per-form attack speed added through the base speed modifier.
     */
    private static final double[] SPEED = {-2.4, 0.0, -2.9, -3.4};
    /**
     * Ticks added to the game time when a special starts.
     */
    private static final int[] SPECIAL_COOLDOWN = {60, 0, 60, 80};
    /**
     * Base damage of the sword slash, multiplied by specials.
     */
    private static final float SLASH_DAMAGE = 8f;
    /**
     * Base damage of the trident throw, multiplied by specials.
     */
    private static final float THROW_DAMAGE = 10f;
    /**
     * Arrow base damage at full draw. Below full draw ARROW_PARTIAL applies, and both are
     * multiplied by specials.
     */
    private static final double ARROW_FULL = 2.5;
    private static final double ARROW_PARTIAL = 2.0;
    /**
     * Flat bonus added to non-bow damage once awakened, e.g. trident 9.0 becomes 11.0.
     */
    public static final double AWAKENED_DAMAGE = 2.0;
    public static final float AWAKENED_SPECIALS = 1.2f;

    public ArsenalItem(class_1792.class_1793 properties) {
        // A new stack has no custom data, so mode reports SWORD; the default modifiers are baked
        // for that form, unawakened.
        super(properties.method_57348(modifiers(SWORD, false)));
    }

    public static boolean isAwakened(class_1799 stack) {
        return SpectralForge.level(stack) >= AWAKENED_LEVEL;
    }

    /**
     * Multiplier for special damage: 1.2 when awakened, 1 otherwise.
     */
    private static float specials(class_1799 stack) {
        return isAwakened(stack) ? AWAKENED_SPECIALS : 1f;
    }

    // Returns an awakened copy: forge level raised, every enchantment one level higher, durability restored.
    public static class_1799 awaken(class_1799 original, class_7225.class_7874 registries) {
        // Works on a copy, so the caller's stack stays unchanged.
        class_1799 stack = original.method_7972();
        class_9279.method_57452(class_9334.field_49628, stack,
                t -> t.method_10569("remnants_spectral", AWAKENED_LEVEL));

        // Builder is seeded with the current enchantments, then each is rewritten one level
        // higher, e.g. level 5 becomes 6.
        class_9304.class_9305 grown = new class_9304.class_9305(stack.method_58657());
        for (Object2IntMap.Entry<class_6880<class_1887>> entry : stack.method_58657().method_57539()) {
            grown.method_57547(entry.getKey(), entry.getIntValue() + 1);
        }
        stack.method_57379(class_9334.field_49633, grown.method_57549());

        // Re-applying the current form rebuilds the modifiers after the forge level and
        // enchantments are written, so isAwakened is read from the updated stack.
        setMode(stack, mode(stack));
        // Setting damage to 0 restores full durability.
        stack.method_7974(0);
        return stack;
    }

    public static int mode(class_1799 stack) {
        class_9279 data = stack.method_57824(class_9334.field_49628);
        // Missing custom data means SWORD. A missing key reads as 0 (also SWORD), and floorMod
        // folds any stored value into 0..3, e.g. 5 gives BOW and -1 gives MACE.
        return data == null ? SWORD : Math.floorMod(data.method_57461().method_10550(MODE), NAMES.length);
    }

    // An arsenal stack in the given form, used as the look of launched spectral weapons.
    public static class_1799 display(int mode) {
        // Built fresh each call. setMode also gives it that form's modifiers.
        class_1799 stack = new class_1799(ModItems.SOUL_KING_ARSENAL);
        setMode(stack, mode);
        return stack;
    }

    public static void setMode(class_1799 stack, int mode) {
        class_9279.method_57452(class_9334.field_49628, stack,
                t -> t.method_10569(MODE, mode));
        // Replaces the whole modifier component, so switching forms never stacks old values. The
        // awakened bonus depends on the forge level already on the stack.
        stack.method_57379(class_9334.field_49636, modifiers(mode, isAwakened(stack)));
        ForgeQuality.refresh(stack);
    }

    private static class_9285 modifiers(int mode, boolean awakened) {
        // Bow never gets the awakened bonus. E.g. awakened mace gives 6.5 + 2.0 = 8.5, and
        // awakened bow stays 1.0.
        double damage = DAMAGE[mode] + (awakened && mode != BOW ? AWAKENED_DAMAGE : 0.0);
        return class_9285.method_57480()
                .method_57487(class_5134.field_23721,
                        new class_1322(field_8006, damage,
                                class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57487(class_5134.field_23723,
                        new class_1322(field_8001, SPEED[mode],
                                class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57486();
    }

    private static boolean specialReady(class_1799 stack, class_1937 level, int mode) {
        class_9279 data = stack.method_57824(class_9334.field_49628);
        // Ready when there is no custom data or the game time has reached the stored tick. A
        // never-used form has no key, reads 0 and so counts as ready.
        return data == null || level.method_8510() >= data.method_57461().method_10537("cd" + mode);
    }

    private static void startSpecialCooldown(class_1799 stack, class_1937 level, int mode) {
        // Stores an absolute tick, e.g. game time 1000 in sword form stores 1060. Forms with
        // cooldown 0 are ready again on the same tick.
        long ready = level.method_8510() + SPECIAL_COOLDOWN[mode];
        class_9279.method_57452(class_9334.field_49628, stack,
                t -> t.method_10544("cd" + mode, ready));
    }

    // Use: cycle to the next form while sneaking, use the active form's special otherwise.
    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        int mode = mode(stack);
        if (player.method_5715()) {
            // Wraps mace back to sword: (3 + 1) % 4 = 0.
            int next = (mode + 1) % NAMES.length;
            // Only the server changes the stack and plays feedback. The client just returns the
            // result.
            if (!level.field_9236) {
                setMode(stack, next);
                // Pitch rises with the new form: 0.6 for sword, 0.8 bow, 1.0 trident, 1.2 mace.
                level.method_8396(null, player.method_24515(), class_3417.field_43154,
                        class_3419.field_15248, 1f, 0.6f + next * 0.2f);
                level.method_8396(null, player.method_24515(), class_3417.field_21866.comp_349(),
                        class_3419.field_15248, 0.8f, 1.2f);
                ((class_3218) level).method_14199(class_2398.field_22246,
                        player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 12, 0.4, 0.5, 0.4, 0.03);
                // The true flag sends the form name as an overlay message rather than a chat line.
                player.method_7353(class_2561
                        .method_43471("item.remnants_of_the_past.arsenal.form." + NAMES[next])
                        .method_27692(class_124.field_1076), true);
            }
            return class_1271.method_29237(stack, level.field_9236);
        }
        switch (mode) {
            case SWORD -> {
                // While the sword special is cooling down, use does nothing: no swing and no
                // slash.
                if (!specialReady(stack, level, SWORD)) return class_1271.method_22430(stack);
                if (!level.field_9236) {
                    startSpecialCooldown(stack, level, SWORD);
                    class_243 look = player.method_5720();
                    // The slash starts 0.8 blocks ahead of the eyes along the look direction and
                    // moves at 1.8 per tick. It deals 8, or 9.6 when awakened.
                    SpectralWeaponEntity slash = SpectralWeaponEntity.launched(level, player,
                            display(SWORD),
                            player.method_33571().method_1019(look.method_1021(0.8)),
                            look.method_1021(1.8), SLASH_DAMAGE * specials(stack), false);
                    level.method_8649(slash);
                    level.method_8396(null, player.method_24515(), class_3417.field_14706,
                            class_3419.field_15248, 1f, 0.7f);
                }
                // The swing runs on both sides so the client shows it too.
                player.method_6104(hand);
                return class_1271.method_29237(stack, level.field_9236);
            }
            case BOW -> {
                // Starts holding the item. The effect comes on release in method_7840, bounded by
                // the 72000-tick limit from method_7881.
                player.method_6019(hand);
                return class_1271.method_22428(stack);
            }
            case TRIDENT -> {
                // Same hold as the bow form. On release, method_7840 decides whether a throw
                // happens.
                player.method_6019(hand);
                return class_1271.method_22428(stack);
            }
            case MACE -> {
                // While the mace special is cooling down, use does nothing.
                if (!specialReady(stack, level, MACE)) return class_1271.method_22430(stack);
                if (!level.field_9236) {
                    startSpecialCooldown(stack, level, MACE);
                    // Drops the vertical part and normalizes, so the leap's horizontal push is 0.6
                    // in the facing direction whatever the pitch.
                    class_243 look = player.method_5720().method_18805(1, 0, 1).method_1029();
                    player.method_18800(look.field_1352 * 0.6, 1.15, look.field_1350 * 0.6);
                    // Flags the velocity as changed so the new motion reaches the client.
                    player.field_6037 = true;
                    player.field_49989 = player.method_19538();
                    player.method_60984(true);
                    level.method_8396(null, player.method_24515(), class_3417.field_47196,
                            class_3419.field_15248, 1f, 0.8f);
                    ((class_3218) level).method_14199(class_2398.field_23114,
                            player.method_23317(), player.method_23318(), player.method_23321(),
                            15, 0.4, 0.1, 0.4, 0.05);
                }
                // Unlike the sword special, the leap does not swing the hand.
                return class_1271.method_29237(stack, level.field_9236);
            }
            default -> {
                return class_1271.method_22430(stack);
            }
        }
    }

    // Only the bow and trident forms are held to charge.
    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        int mode = mode(stack);
        // 72000 ticks lets bow and trident be held almost without limit. For the other forms 0
        // means holding does nothing, which matches use never calling method_6019 for them.
        return mode == BOW || mode == TRIDENT ? 72000 : 0;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        // Picks the held pose per form: the bow pose for BOW, the trident pose for TRIDENT, none
        // otherwise.
        return switch (mode(stack)) {
            case BOW -> class_1839.field_8953;
            case TRIDENT -> class_1839.field_8951;
            default -> class_1839.field_8952;
        };
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 level, class_1309 user, int timeLeft) {
        // Only a player on the server can fire or throw.
        if (!(user instanceof class_1657 player) || level.field_9236) return;
        // Ticks held: the 72000 limit minus the remaining time, e.g. timeLeft 71985 gives 15.
        int used = method_7881(stack, user) - timeLeft;

        if (mode(stack) == BOW) {
            // Uses the standard bow draw curve, which reaches 1.0 at 20 ticks. Releases of 2 ticks
            // or fewer fall below 0.1 and fire nothing.
            float power = class_1753.method_7722(used);
            if (power < 0.1f) return;
            // A full draw fires 3 arrows, a partial draw 1.
            int arrows = power >= 1f ? 3 : 1;
            for (int i = 0; i < arrows; i++) {
                PhantomArrowEntity arrow = new PhantomArrowEntity(level, player,
                        new class_1799(class_1802.field_8107), stack.method_46651(1));
                arrow.makeGhost();
                // Yaw offset is (i - 1) * 6 for three arrows, giving -6, 0 and +6 degrees, and 0
                // for one arrow. Speed is power * 3.2.
                arrow.method_24919(player, player.method_36455(),
                        player.method_36454() + (i - (arrows - 1) / 2f) * 6f, 0f, power * 3.2f, 1f);
                double base = power >= 1f ? ARROW_FULL : ARROW_PARTIAL;
                // E.g. a full draw when awakened gives 2.5 * 1.2 = 3.0 base damage.
                arrow.method_7438(base * specials(stack));
                level.method_8649(arrow);
            }
            level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14600, class_3419.field_15248, 1f, 0.7f + power * 0.4f);
            level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_23060.comp_349(), class_3419.field_15248, 1.2f,
                    0.8f + power * 0.5f);
            // Counts the release in the item-use statistic.
            player.method_7259(class_3468.field_15372.method_14956(this));
        } else if (mode(stack) == TRIDENT) {
            // A release under 10 ticks, or during cooldown, does nothing and starts no cooldown.
            if (used < 10 || !specialReady(stack, level, TRIDENT)) return;
            startSpecialCooldown(stack, level, TRIDENT);
            class_243 look = player.method_5720();
            // The throw moves at 2.5 per tick from 0.8 blocks ahead of the eyes and deals 10, or
            // 12 when awakened.
            level.method_8649(SpectralWeaponEntity.launched(level, player,
                    display(TRIDENT),
                    player.method_33571().method_1019(look.method_1021(0.8)),
                    look.method_1021(2.5), THROW_DAMAGE * specials(stack), true));
            level.method_8396(null, player.method_24515(), class_3417.field_15001.comp_349(),
                    class_3419.field_15248, 1f, 0.8f);
            // Each throw costs one durability, charged to the main-hand slot.
            stack.method_7970(1, player, class_1304.field_6173);
        }
    }

    // Mace form: a smash attack gains bonus damage from the fall distance.
    @Override
    public float method_58403(class_1297 target, float damage, class_1282 source) {
        // Checks the form of the attacker's main-hand stack, not the stack the game passes
        // elsewhere, and only when the smash condition holds.
        if (source.method_5526() instanceof class_1309 attacker
                && mode(attacker.method_6047()) == MACE && class_9362.method_58659(attacker)) {
            float fall = attacker.field_6017;
            // Piecewise by fall distance: 4 per block up to 3, then 2 per block up to 8, then 1
            // per block. E.g. fall 2 gives 8, fall 5 gives 12 + 4 = 16, fall 10 gives 22 + 2 = 24.
            return fall <= 3 ? 4f * fall : fall <= 8 ? 12f + 2f * (fall - 3) : 22f + (fall - 8);
        }
        return 0.0F;
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        class_1937 level = attacker.method_37908();
        int mode = mode(stack);
        // Requires a server-side player, so the smash effects run only on the server.
        if (mode == MACE && attacker instanceof class_3222 player
                && class_9362.method_58659(player)) {
            // The smash: stop the wielder's fall and knock nearby foes away.
            player.method_18799(player.method_18798().method_38499(class_2350.class_2351.field_11052, 0.01));
            player.field_6037 = true;
            level.method_8396(null, player.method_24515(),
                    player.field_6017 > 5.0F ? class_3417.field_49924
                            : class_3417.field_49785, class_3419.field_15248, 1f, 1f);
            level.method_20290(2013, target.method_23312(), 750);
            // Targets living entities within 3.5 blocks of the target's box, excluding the
            // wielder, the target and the wielder's teammates.
            for (class_1309 nearby : level.method_8390(class_1309.class,
                    target.method_5829().method_1014(3.5),
                    e -> e != player && e != target && !e.method_5722(player))) {
                // The horizontal push points away from the target with strength 0.8. The vertical
                // part is replaced by a fixed 0.6 lift.
                class_243 push = nearby.method_19538().method_1020(target.method_19538()).method_1029().method_1021(0.8);
                nearby.method_5762(push.field_1352, 0.6, push.field_1350);
                nearby.field_6037 = true;
            }
        } else if (mode == SWORD && level instanceof class_3218 server) {
            // The edge cleaves: non-player mobs flanking the main target catch a share.
            for (class_1309 flank : level.method_8390(class_1309.class,
                    target.method_5829().method_1009(1.5, 0.25, 1.5),
                    e -> e != attacker && e != target && !e.method_5722(attacker)
                            && !(e instanceof class_1657))) {
                // Each flanking mob takes 9.0 * 0.4 = 3.6, with no awakened bonus, from a damage
                // source built from the attacker.
                flank.method_5643(attacker.method_48923().method_48812(attacker),
                        (float) DAMAGE[SWORD] * 0.4f);
            }
            // One particle at the target's mid-height.
            server.method_14199(class_2398.field_11227, target.method_23317(), target.method_23323(0.5),
                    target.method_23321(), 1, 0, 0, 0, 0);
        }
        return true;
    }

    @Override
    public void method_59978(class_1799 stack, class_1309 target, class_1309 attacker) {
        // Every hit costs one durability, whatever the form.
        stack.method_7970(1, attacker, class_1304.field_6173);
        // After a mace smash, the attacker's landing is applied so the fall does not carry into
        // the next hit.
        if (mode(stack) == MACE && class_9362.method_58659(attacker)) {
            attacker.method_38785();
        }
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                            List<class_2561> tip, class_1836 flag) {
        // Indexing is safe because mode always returns 0..3.
        String name = NAMES[mode(stack)];
        tip.add(class_2561.method_43469("item.remnants_of_the_past.arsenal.current",
                class_2561.method_43471("item.remnants_of_the_past.arsenal.form." + name))
                .method_27692(class_124.field_1076));
        tip.add(class_2561.method_43471("item.remnants_of_the_past.arsenal.special." + name)
                .method_27692(class_124.field_1080));
        if (isAwakened(stack)) {
            tip.add(class_2561.method_43471("item.remnants_of_the_past.arsenal.awakened")
                    .method_27692(class_124.field_1075));
        }
        tip.add(class_2561.method_43471("item.remnants_of_the_past.arsenal.switch")
                .method_27692(class_124.field_1063));
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // The item always shows the enchantment glint.
        return true;
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 repair) {
        // Only condensed soul repairs it.
        return repair.method_31574(ModItems.CONDENSED_SOUL);
    }
}
