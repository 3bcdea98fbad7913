/*
 * Guides a player to their nearest living Remnant when the compass is used, using RemnantTracker
 * lookups keyed by the player's UUID. On use it computes distance, height and a relative direction
 * arrow, and draws a short particle line toward the target. If nothing is found in the current
 * dimension, it names another dimension where one exists. While the compass is carried, it updates
 * the vanilla lodestone needle once per second, and only when the target changes.
 */
package dev.remnants.item;

import dev.remnants.RemnantTracker;
import dev.remnants.registry.ModParticles;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4208;
import net.minecraft.class_9291;
import net.minecraft.class_9334;

/**
 * Points at the nearest living Remnant — direction, distance, altitude and
 * tier, or the dimension it is in when none is in this one. Also tunes the
 * vanilla compass needle through the lodestone component while it is carried.
 */
public class SpectralCompassItem extends class_1792 {
    /**
     * Eight arrows in 45-degree steps, indexed clockwise from straight ahead at index 0.
     */
    private static final String[] ARROWS = {"\u2191", "\u2197", "\u2192", "\u2198", "\u2193", "\u2199", "\u2190",
            "\u2196"};

    public SpectralCompassItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Only the server version of a server player does the lookup; the client just gets the
        // matching result.
        if (!(world instanceof class_3218 server) || !(player instanceof class_3222 sp)) {
            return class_1271.method_29237(stack, world.field_9236);
        }

        // The cooldown is set before the lookup, so even a "none" answer costs 30 ticks.
        player.method_7357().method_7906(this, 30);
        RemnantTracker tracker = RemnantTracker.get(server.method_8503());
        Optional<RemnantTracker.Location> nearest =
                tracker.nearestLiving(server.method_8503(), player.method_5667(), world.method_27983(),
                        player.method_24515());

        if (nearest.isPresent()) {
            class_2338 target = nearest.get().pos();
            class_243 eye = player.method_33571();
            // The aim point is raised one block from the Remnant's position and measured from the
            // player's eyes, so distance is eye-to-target in blocks.
            class_243 to = class_243.method_24953(target).method_1031(0, 1, 0).method_1020(eye);
            int distance = (int) Math.round(to.method_37267());
            // atan2 of (-dx, dz) gives degrees in the same frame as the player's yaw; the constant
            // converts radians to degrees.
            float bearing = (float) (class_3532.method_15349(-to.field_1352, to.field_1350) * 57.2957763671875);
            // The angle relative to facing is wrapped to -180..180 and rounded to eighths, and
            // floorMod maps negatives, for example 100 degrees gives 2 and -100 gives -2, which
            // maps to index 6.
            int arrow = Math.floorMod(Math.round(class_3532.method_15393(bearing - player.method_36454()) / 45.0f), 8);

            // Briefly draw its line in soul particles so the direction is legible.
            class_243 dir = to.method_1029();
            // 14 points spaced 0.6 apart draw a line about 8.4 blocks long, 0.3 below eye level,
            // sent only to this player.
            for (int i = 1; i <= 14; i++) {
                class_243 p = eye.method_1019(dir.method_1021(0.6 * i)).method_1031(0, -0.3, 0);
                server.method_14166(sp, ModParticles.REMNANT_SOUL, true,
                        p.field_1352, p.field_1351, p.field_1350, 1, 0.02, 0.02, 0.02, 0.0);
            }

            player.method_7353(class_2561.method_43469("message.remnants.compass.found",
                    ARROWS[arrow], distance, target.method_10264(), nearest.get().tier() + 1)
                    .method_27692(class_124.field_1075), true);
            world.method_8396(null, player.method_24515(), class_3417.field_26980,
                    class_3419.field_15248, 1.0f, 0.5f);
        } else if (tracker.any(player.method_5667()).isPresent()) {
            var where = tracker.any(player.method_5667()).get().dimension().method_29177();
            player.method_7353(class_2561.method_43469("message.remnants.compass.other_dimension",
                            class_2561.method_43470(where.method_12832()))
                    .method_27692(class_124.field_1062), true);
        } else {
            player.method_7353(class_2561.method_43471("message.remnants.compass.none")
                    .method_27692(class_124.field_1080), true);
        }
        return class_1271.method_22427(stack);
    }

    /** Keeps the compass's vanilla needle aimed at the nearest Remnant. */
    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
        // The update runs only on the server, only for players, and only every 20 game ticks.
        if (!(world instanceof class_3218 server) || !(entity instanceof class_1657 player)
                || world.method_8510() % 20L != 0L) return;
        Optional<RemnantTracker.Location> nearest = RemnantTracker.get(server.method_8503())
                .nearestLiving(server.method_8503(), player.method_5667(), world.method_27983(),
                        player.method_24515());
        // The lodestone component is only written when the target actually changes.
        class_9291 wanted = nearest
                .map(location -> new class_9291(
                        Optional.of(class_4208.method_19443(location.dimension(), location.pos())), false))
                .orElse(null);
        // A record-style equality check avoids rewriting the same component each second, and no
        // Remnant removes the component altogether.
        if (!Objects.equals(stack.method_57824(class_9334.field_49614), wanted)) {
            if (wanted == null) {
                stack.method_57381(class_9334.field_49614);
            } else {
                stack.method_57379(class_9334.field_49614, wanted);
            }
        }
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip,
                            class_1836 type) {
        tooltip.add(class_2561.method_43471("item.remnants_of_the_past.spectral_compass.tooltip")
                .method_27692(class_124.field_1080));
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // Glint is always on.
        return true;
    }
}
