package dev.remnants.client.fx;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_2394;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_630;

/**
 * Client-only helpers for mob effects, kept apart from {@link CombatFx}.
 *
 * What lives here: per-(entity, FX-slot) spawn clocks, landing edges,
 * emit-point resolution through real model parts, and client cosmetic
 * particle spawns.
 */
@Environment(EnvType.CLIENT)
public final class MobFx {

    private MobFx() {
    }

    /** Per-(entity, slot) spawn clock, paced on the caller's age value.
     * Entry: {last age, spawn accumulator, last seen (ms mod 1,000,000)}. */
    private static final Map<Long, float[]> CLOCKS = new HashMap<>();

    /** Particle range: nothing is spawned past 48 blocks from the camera. */
    private static final double RANGE = 48.0D;

    /**
     * Spawns owed this frame for (entity, slot) at {@code perSecond},
     * paced on the entity's own age clock — none past {@link #RANGE}
     * and none while paused; at most 12 per call.
     */
    public static int due(class_1309 entity, int slot, float age, float perSecond) {
        class_310 mc = class_310.method_1551();
        // A rate of zero or less returns 0 without touching the clock. The range test compares
        // squared distances: 48² = 2304.
        if (perSecond <= 0 || mc.method_1493() || !CombatFx.isLive(entity)
            || mc.field_1773.method_19418().method_19326()
            .method_1025(entity.method_19538()) > RANGE * RANGE) {
            return 0;
        }
        // The entity id sits in the high bits and the slot in the low 8. Slots are only distinct
        // from 0 to 255, because slot & 0xFF makes 256 the same as 0.
        long key = ((long) entity.method_5628() << 8) | (slot & 0xFF);
        long now = System.currentTimeMillis();
        // A new entry takes the current age, so the first call's dt is 0. Its accumulator starts
        // from the entity's random source, which staggers spawns between entities.
        float[] clock = CLOCKS.computeIfAbsent(key, k ->
            new float[] {age, entity.method_59922().method_43057(), 0});
        // dt is clamped to 0..10 ticks. An age that goes backward owes nothing, and a long gap
        // owes at most 10 ticks.
        float dt = class_3532.method_15363(age - clock[0], 0, 10);
        clock[0] = age;
        clock[2] = now % 1_000_000L;
        // dt is in ticks, 20 per second. One tick at 30 per second adds 1.5, so one spawn is due
        // now and 0.5 carries to the next call.
        clock[1] += dt / 20.0F * perSecond;
        int count = (int) clock[1];
        clock[1] -= count;
        if (CLOCKS.size() > 1024) {
            // evict by idle time, not insertion order
            float t = (float) (now % 1_000_000L);
            // The idle time is taken modulo the clock's wrap, as the stamps are.
            CLOCKS.values().removeIf(v -> (t - v[2] + 1_000_000f) % 1_000_000f > 10_000.0F);
        }
        // Spawns past 12 are lost, not carried, because only the fraction was kept in the clock.
        return Math.min(count, 12); // cap the burst after a long gap
    }

    /** Per-entity landing state: {ticks airborne, tickCount last checked}. */
    private static final Map<Integer, int[]> AIR = new HashMap<>();

    /** True on the tick the entity touches the ground after at least
     * {@code minAir} ticks in the air — the landing-impact edge. */
    public static boolean landed(class_1309 entity, int minAir) {
        if (!CombatFx.isLive(entity)) {
            return false;
        }
        // A new entry counts as already checked this tick, so the first call never reports a
        // landing.
        int[] state = AIR.computeIfAbsent(entity.method_5628(),
            k -> new int[] {0, entity.field_6012});
        // Only the first call in a tick can see the landing edge. Later calls in that tick get
        // false.
        if (state[1] == entity.field_6012) {
            return false; // already checked this tick
        }
        state[1] = entity.field_6012;
        // The sweep looks ids up in this entity's world only.
        if (AIR.size() > 256) {
            // sweep ids of entities no longer in the world
            AIR.keySet().removeIf(id ->
                entity.method_37908().method_8469(id) == null);
        }
        if (!entity.method_24828()) {
            state[0]++;
            return false;
        }
        // Any grounded tick resets the count. With minAir 0, every newly checked grounded tick
        // counts as a landing.
        boolean land = state[0] >= minAir;
        state[0] = 0;
        return land;
    }

    /**
     * World-space position of a point on the model, walked through the
     * given part chain. (px, py, pz) are model units (16 per block, y
     * down); see {@link ModelPoints#world}.
     */
    public static class_243 at(class_1309 entity, float partialTick,
                               float px, float py, float pz, class_630... chain) {
        return ModelPoints.world(entity, partialTick, px, py, pz, chain);
    }

    /** Spawns one client particle at {@code at} with the given velocity. */
    public static void spawn(class_1309 entity, class_2394 options,
                             class_243 at, double vx, double vy, double vz) {
        entity.method_37908().method_8406(options, at.field_1352, at.field_1351, at.field_1350, vx, vy, vz);
    }

    /** Spawns one particle scattered within {@code spread} blocks of
     * {@code at}, with velocity (vx, vy, vz) plus up to {@code drift} of
     * random jitter on each axis. */
    public static void spawn(class_1309 entity, class_2394 options,
                             class_243 at, double spread, double vx, double vy, double vz, double drift) {
        class_5819 rng = entity.method_59922();
        entity.method_37908().method_8406(options,
            at.field_1352 + (rng.method_43058() - 0.5) * spread,
            at.field_1351 + (rng.method_43058() - 0.5) * spread,
            at.field_1350 + (rng.method_43058() - 0.5) * spread,
            vx + (rng.method_43058() - 0.5) * drift,
            vy + (rng.method_43058() - 0.5) * drift,
            vz + (rng.method_43058() - 0.5) * drift);
    }
}
