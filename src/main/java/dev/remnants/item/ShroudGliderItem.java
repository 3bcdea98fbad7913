package dev.remnants.item;

import dev.remnants.PathBranch;
import dev.remnants.RemnantsConfig;
import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModItems;

import java.util.function.DoubleSupplier;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_3922;

/** The shroud glider: kept in use while airborne to glide. The client flies the player;
 *  the server resets fall distance, gives a short levitation above heat and wears the
 *  shroud down once per second in the air. */
public class ShroudGliderItem extends LoreItem {
    /**
     * Used by fly: base sink 0.10, cruise 0.55, full-dive speed 0.55 + 0.35 = 0.9, climb cap 0.25
     * and steering 0.05.
     */
    public static final double SINK = 0.1;
    public static final double CRUISE = 0.55;
    public static final double DIVE = 0.9;
    public static final double LIFT = 0.25;
    public static final double ACCEL = 0.05;

    public ShroudGliderItem(class_1792.class_1793 properties) {
        super(properties, 2);
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 entity) {
        // 72000 ticks is one hour at 20 ticks a second. The durability step below counts elapsed
        // ticks against this same total.
        return 72000;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8952;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Only opens in mid-air: not on the ground, in water, while fall-flying or while flying.
        if (player.method_24828() || player.method_5799() || player.method_6128() || player.method_31549().field_7479) {
            return class_1271.method_22430(stack);
        }
        player.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    /** True while an entity is using a shroud in mid-air. */
    public static boolean gliding(class_1309 entity) {
        // Accepts any living entity, not only players.
        return entity.method_6115()
                && entity.method_6030().method_7909() instanceof ShroudGliderItem
                && !entity.method_24828() && !entity.method_5799() && !entity.method_6128();
    }

    @Override
    public void method_7852(class_1937 level, class_1309 entity, class_1799 stack, int remaining) {
        // Use is not stopped here. Non-players and players with field_7479 just get no gliding
        // effects.
        if (!(entity instanceof class_1657 player) || player.method_31549().field_7479) {
            return;
        }
        // Landed, in water or fall-flying: put the shroud away.
        if (player.method_24828() || player.method_5799() || player.method_6128()) {
            player.method_6021();
            return;
        }
        // The path check runs only on the server. On the client wanderer stays false and is not
        // used.
        boolean wanderer = !level.field_9236 && PathBranch.is(player, PathBranch.Branch.WANDERER);
        // Checked on both sides, from the player's own block downward.
        boolean updraft = updraft(level, player.method_24515());

        if (level.field_9236) {
            // The client drives the flight itself.
            fly(player, updraft, CLIENT_BOOST.getAsDouble());
            // Trail particles above the player, different over an updraft.
            if (player.field_6012 % 3 == 0) {
                // Particles appear 2.2 blocks above the player's feet with a slight downward
                // drift.
                level.method_8406(updraft ? class_2398.field_23114 : class_2398.field_23956,
                        player.method_23317(), player.method_23318() + 2.2, player.method_23321(), 0, -0.02, 0);
            }
            return;
        }

        // Server: no fall damage while gliding.
        player.method_38785();
        // Six ticks at amplifier 1 for Wanderers, otherwise 0. It is reapplied every tick over
        // heat, so the lift lasts as long as the updraft does.
        if (updraft) {
            // A short lift over heat, stronger for Wanderers.
            player.method_6092(new class_1293(class_1294.field_5902, 6, wanderer ? 1 : 0, true, false, false));
        }

        // One point of durability per second aloft, except in creative.
        int used = method_7881(stack, entity) - remaining;
        // used counts ticks since use began. For example, remaining = 71980 gives used = 20, so
        // one point is taken. The first tick, with used = 0, is skipped.
        if (used > 0 && used % 20 == 0 && player instanceof class_3222 sp && !sp.method_31549().field_7477) {
            stack.method_7970(1, sp, class_1309.method_56079(sp.method_6058()));
        }
    }

    /** Client-side speed multiplier passed to {@link #fly}; 1.0 by default. */
    public static DoubleSupplier CLIENT_BOOST = () -> 1.0;

    /** One client flight step: horizontal velocity eases toward the facing direction at a
     *  target speed that rises with the dive angle; over an updraft the player climbs up to a
     *  cap, otherwise the sink rate is capped. Fall distance is reset. */
    public static void fly(class_1657 player, boolean updraft, double boost) {
        class_243 v = player.method_18798();
        float pitch = player.method_36455();                  // + = looking down
        var look = class_243.method_1030(0f, player.method_36454());
        // 0 at 25 degrees down or shallower, 1 at 70 degrees or steeper.
        double dive = class_3532.method_15350((pitch - 25f) / 45f, 0.0D, 1.0D);
        // Target speed, rising with the dive.
        double max  = (CRUISE + 0.35D * dive) * boost;
        // Worked example: pitch 47.5 gives dive (47.5 - 25) / 45 = 0.5, so the target speed at
        // boost 1 is 0.55 + 0.175 = 0.725.
        var h = new class_243(v.field_1352, 0, v.field_1350);
        // Steer: ease toward the target velocity, faster when diving.
        var want = look.method_1021(max);
        // Each step closes 5% of the gap to the target, or 10% at full dive. Vertical speed is
        // kept out of the steering.
        h = h.method_1019(want.method_1020(h).method_1021(ACCEL * (1.0D + dive)));

        double vy;
        if (updraft) {                   // riding an updraft: climb, capped
            // The climb adds 0.06 per step up to 0.25 × boost. A faster upward speed is cut to the
            // cap at once.
            vy = Math.min(v.field_1351 + 0.060D, LIFT * boost);
        } else {                         // gliding: sink no faster than the cap, which grows with the dive
            double sink = SINK + dive * 0.25D;
            // Only falling is limited, and rising speed is kept. At dive 1 the cap is 0.10 + 0.25
            // = 0.35.
            vy = Math.max(v.field_1351, -sink);
        }
        player.method_18800(h.field_1352, vy, h.field_1350);
        // Fall distance is also cleared on the client, so it stays at zero there while gliding.
        player.method_38785();
    }

    /** True if a heat source lies within the configured updraft height below {@code at},
     *  with no full block in between. */
    public static boolean updraft(class_1922 level, class_2338 at) {
        // At least one block is searched even when the configured height is 0 or negative. The
        // player's own block is checked too, so reach 4 checks five blocks.
        int reach = Math.max(1, RemnantsConfig.get().gliderUpdraftHeight);
        class_2338.class_2339 p = at.method_25503();
        for (int i = 0; i <= reach; i++) {
            class_2680 s = level.method_8320(p);
            // Heat is tested before cover, so a heat block that is itself a full block still
            // counts.
            if (isHeat(s)) return true;
            if (!s.method_26215() && s.method_26234(level, p)) return false;   // covered by a full block
            p.method_10100(0, -1, 0);
        }
        return false;
    }

    /** A lit campfire, the soul brazier or the soul hearth. */
    public static boolean isHeat(class_2680 s) {
        // The tag test comes first, so field_17352 is only read from blocks expected to carry it.
        // The mod's two blocks count without a lit check.
        return (s.method_26164(class_3481.field_23799) && s.method_11654(class_3922.field_17352))
                || s.method_27852(ModBlocks.SOUL_BRAZIER)
                || s.method_27852(ModBlocks.SOUL_HEARTH);
    }

    /** Repaired with a wet shroud. */
    @Override
    public boolean method_7878(class_1799 stack, class_1799 repair) {
        return repair.method_31574(ModItems.WET_SHROUD);
    }
}
