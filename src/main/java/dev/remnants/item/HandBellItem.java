/*
 * A bell item that reveals nearby creatures and graves. Using it on the server calls ring, which
 * plays sounds and a particle circle, acts on living entities inside a sphere, and queues a Pulse
 * for the graves it finds. PULSES is shared state between ring and tickPulses. tickPulses must run
 * every server tick to draw grave particles and to drop pulses once they expire, and reset empties
 * the list.
 */
package dev.remnants.item;

import dev.remnants.RemnantsConfig;
import dev.remnants.entity.GraveMimicEntity;
import dev.remnants.entity.KeenerEntity;
import dev.remnants.multiblock.HeartBlockEntity;
import dev.remnants.registry.ModWorldgen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4153;
import net.minecraft.server.MinecraftServer;

/**
 * Rung within {@link RemnantsConfig#handBellRadius}: keeners answer, dormant
 * grave mimics flinch, monsters and invisible creatures glow, and every grave
 * inside the radius is marked with particles for a while.
 */
public class HandBellItem extends LoreItem {
    /** How long a ring keeps the graves shown to you. */
    public static final int SHOW_TICKS = 100;
    /**
     * Pending grave markers. Entries are added by ring and removed by tickPulses or reset.
     */
    private static final List<Pulse> PULSES = new ArrayList<>();

    private record Pulse(class_3218 world, List<class_2338> tops, long until) {}

    public HandBellItem(class_1792.class_1793 settings) {
        super(settings, 2);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (world instanceof class_3218 sw) {
            // Ringing and the cooldown happen only on the server. The hand swing and the success
            // result happen on both sides.
            ring(sw, user.method_19538(), RemnantsConfig.get().handBellRadius, user);
            user.method_7357().method_7906(this, RemnantsConfig.get().handBellCooldown);
        }
        user.method_6104(hand);
        return class_1271.method_29237(stack, world.field_9236);
    }

    /** Returns how many things answered the call. */
    public static int ring(class_3218 sw, class_243 at, double radius, class_1657 by) {
        sw.method_43128(null, at.field_1352, at.field_1351, at.field_1350, class_3417.field_17265, class_3419.field_15248, 1.2f, 1.9f);
        sw.method_43128(null, at.field_1352, at.field_1351, at.field_1350, class_3417.field_43154, class_3419.field_15248, 1.5f, 1.5f);
        for (int i = 0; i < 32; i++) {
            // Places 32 particles evenly around a circle of radius 2, each one pushed outward
            // along its angle.
            double a = i / 32.0 * Math.PI * 2;
            sw.method_14199(class_2398.field_23114, at.field_1352 + Math.cos(a) * 2, at.field_1351 + 1.2, at.field_1350 + Math.sin(a) * 2, 1,
                    Math.cos(a) * 0.4, 0, Math.sin(a) * 0.4, 0.3);
        }
        int shown = 0;
        // The box query is narrowed by squared distance to a true sphere. It excludes the ringer
        // and any dead entity.
        for (var e : sw.method_8390(class_1309.class, new class_238(at, at).method_1014(radius),
                e -> e != by && e.method_5805() && e.method_19538().method_1025(at) <= radius * radius)) {
            // Every keener counts toward the result. The award is given only when ringed() returns
            // true and the ringer is a server player.
            if (e instanceof KeenerEntity k) { if (k.ringed() && by instanceof class_3222 sp) HeartBlockEntity.award(sp, "ring_out"); shown++; }
            // The continue stops a dormant mimic from also being given glowing.
            if (e instanceof GraveMimicEntity m && m.isDormant()) { m.flinch(); shown++; continue; }
            if (e instanceof class_1569 || e.method_5767()) {
                e.method_6092(new class_1293(class_1294.field_5912, SHOW_TICKS, 0, false, false));
                shown++;
            }
        }
        // Queries the point-of-interest storage for grave points within the radius, whatever their
        // occupancy status.
        List<class_2338> graves = sw.method_19494()
                .method_19125(p -> p.method_40225(ModWorldgen.GRAVE_POI), class_2338.method_49638(at), (int) radius,
                        class_4153.class_4155.field_18489)
                .map(p -> p.method_19141().method_10062()).toList();
        if (!graves.isEmpty()) {
            List<class_2338> tops = new ArrayList<>();
            // Each grave is shifted up to the heightmap top of its column, so the particles appear
            // at the surface.
            for (class_2338 g : graves) tops.add(sw.method_8598(
                    class_2902.class_2903.field_13203, g));
            // Each grave found adds one to the result, on top of the entities counted above.
            PULSES.add(new Pulse(sw, tops, sw.method_8510() + SHOW_TICKS));
            shown += graves.size();
        }
        return shown;
    }

    public static void reset() {
        PULSES.clear();
    }

    public static void tickPulses(MinecraftServer server) {
        var it = PULSES.iterator();
        while (it.hasNext()) {
            Pulse p = it.next();
            long now = p.world().method_8510();
            // Uses the pulse's own world time, so pulses in different dimensions expire
            // independently.
            if (now > p.until()) { it.remove(); continue; }
            // Fires once every 10 world ticks, which gives about 10 bursts over the 100-tick
            // window.
            if (now % 10 == 0)
                for (class_2338 t : p.tops()) {
                    p.world().method_14199(class_2398.field_22246, t.method_10263() + 0.5, t.method_10264() + 0.2, t.method_10260() + 0.5,
                            3, 0.2, 0.3, 0.2, 0.01);
                    p.world().method_14199(class_2398.field_23114, t.method_10263() + 0.5, t.method_10264() + 0.6, t.method_10260() + 0.5,
                            1, 0.1, 0.4, 0.1, 0.02);
                }
        }
    }
}
