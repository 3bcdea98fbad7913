/*
 * Stages recorded deaths on the client. start builds a ghost, and a killer if the payload names a
 * living entity type. It adds both to the local level and records them in ACTIVE. tick advances
 * every staging once per client tick and hands each to step, which moves through three phases in
 * turn: fade in, play the frames, fade out. Replays are removed when their time runs out or the
 * level changes. The payload stores positions as flat x,y,z triples, rotations as yaw,pitch pairs
 * and one flags int per frame, all indexed by frame.
 */
package dev.remnants.client.archive;

import dev.remnants.entity.DecoyEchoEntity;
import dev.remnants.net.ReplayPayload;
import dev.remnants.registry.ModEntities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_638;

import org.jetbrains.annotations.Nullable;

/**
 * Client-side staging of a recorded death at a memorial: a ghost and, if known, its killer are
 * spawned as local entities around the site and stepped through the recorded frames. Purely
 * cosmetic and ephemeral.
 */
@Environment(EnvType.CLIENT)
public final class MemorialReplays {

    public static final int GATHER = 20;    // ticks of fade/rise in before playback
    public static final int SCATTER = 20;   // ticks of fade out after playback
    public static final double STAGE = 3.0; // the recording's reach is scaled to fit within this

    /** One staged replay, stepped each client tick. */
    @Environment(EnvType.CLIENT)
    private static final class Replay {
        final ReplayPayload data;
        final class_243 center;
        final double scale;
        final DecoyEchoEntity ghost;
        @Nullable final class_1309 killer;
        /**
         * Ticks elapsed since start. tick increments it before calling step, so step first sees
         * t=1.
         */
        int t;

        Replay(ReplayPayload data, class_243 center, double scale,
               DecoyEchoEntity ghost, @Nullable class_1309 killer) {
            this.data = data;
            this.center = center;
            this.scale = scale;
            this.ghost = ghost;
            this.killer = killer;
        }

        int frames() {
            return data.frames();
        }

        int length() {
            // Total lifetime in ticks. Each frame is shown for two ticks. Example: 30 frames gives
            // 20 + 60 + 20 = 100 ticks.
            return GATHER + frames() * 2 + SCATTER;
        }
    }

    private static final List<Replay> ACTIVE = new ArrayList<>();
    /**
     * Counts down, so each staged ghost and killer gets a distinct entity id of its own.
     */
    private static int nextId = -2_000_000;

    public static void start(ReplayPayload payload) {
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        // With no level, or a recording of zero frames, nothing is staged.
        if (level == null || payload.frames() == 0) return;
        // Re-running the same death replaces its earlier staging.
        ACTIVE.removeIf(r -> {
            // Matching entries also lose their ghost and killer from the level before they are
            // dropped from the list.
            if (r.data.at().equals(payload.at())) {
                discard(level, r);
                return true;
            }
            return false;
        });

        /* Fit the recording into a small staging radius around the memorial: the widest
           horizontal reach of ghost and killer sets the scale, never enlarging. */
        double reach = 0.01;
        for (float[] arr : new float[][]{payload.pos(), payload.killerPos()}) {
            // Only complete triples are read. Only x (i) and z (i+2) count toward reach, so height
            // does not shrink the stage.
            for (int i = 0; i + 2 < arr.length; i += 3) {
                if (Float.isNaN(arr[i])) continue; // no position recorded for this frame
                reach = Math.max(reach, Math.sqrt(arr[i] * arr[i] + arr[2 + i] * arr[2 + i]));
            }
        }
        // Example: a reach of 6 gives a scale of 0.5, while a reach of 2 gives min(1, 1.5) = 1, so
        // recordings are never enlarged.
        double scale = Math.min(1.0, STAGE / reach);
        class_243 center = new class_243(payload.at().method_10263() + 0.5, payload.at().method_10264() + 0.8,
                payload.at().method_10260() + 0.5);

        DecoyEchoEntity ghost = ModEntities.DECOY_ECHO.method_5883(level);
        if (ghost == null) return;
        ghost.method_5838(nextId--);
        ghost.setupReplay(payload.owner(), payload.name(), item(payload, 0));
        // Starts fully transparent; step raises the alpha during the gather phase.
        ghost.replayAlpha = 0.0F;
        ghost.method_5875(true);
        place(ghost, frame(payload.pos(), 0), center, scale, payload.rot()[0], payload.rot()[1]);
        level.method_53875(ghost);

        class_1309 killer = null;
        class_2960 kid = payload.killer().isEmpty()
                ? null : class_2960.method_12829(payload.killer());
        if (kid != null) {
            class_1297 made = class_1299.method_5898(kid.toString())
                    .map(t -> t.method_5883(level)).orElse(null);
            // Only living entity types are kept. Any other created entity is never added to the
            // level.
            if (made instanceof class_1309 living) {
                living.method_5838(nextId--);
                living.method_5875(true);
                if (living instanceof class_1308 mob) mob.method_5977(true);
                living.method_5834(true);
                // The killer begins hidden. step shows it only on frames that have a recorded
                // killer position.
                living.method_5648(true);
                level.method_53875(living);
                killer = living;
            }
        }
        ACTIVE.add(new Replay(payload, center, scale, ghost, killer));
        // Announces the recorded cause as a copy with two formatting codes applied, so the
        // payload's own text is left unchanged.
        mc.field_1705.method_1758(payload.cause().method_27661()
                .method_27695(new class_124[]{class_124.field_1080, class_124.field_1056}), false);
    }

    /** Recorded position at a frame, relative to the memorial. */
    private static class_243 frame(float[] pos, int i) {
        // Frame i's triple begins at index i*3; the caller must keep i within the array.
        return new class_243(pos[i * 3], pos[i * 3 + 1], pos[i * 3 + 2]);
    }

    private static class_1799 item(ReplayPayload payload, int i) {
        // A missing item list or index falls back to the empty stack. The stack is copied so the
        // ghost never holds the payload's own instance.
        if (payload.items().isEmpty() || i >= payload.itemIdx().length) return class_1799.field_8037;
        int idx = payload.itemIdx()[i];
        return idx >= 0 && idx < payload.items().size()
                ? payload.items().get(idx).method_7972() : class_1799.field_8037;
    }

    private static void place(class_1297 entity, class_243 rel, class_243 center, double scale,
                              float yaw, float pitch) {
        // Scales the offset around center, so a recorded point 6 blocks out at scale 0.5 lands 3
        // blocks from the memorial.
        class_243 at = center.method_1031(rel.field_1352 * scale, rel.field_1351 * scale, rel.field_1350 * scale);
        entity.method_5814(at.field_1352, at.field_1351, at.field_1350);
        entity.method_36456(yaw);
        entity.method_36457(pitch);
        if (entity instanceof class_1309 living) {
            // Body and head yaw are set as well, so the body turns with the recorded facing.
            living.field_6283 = yaw;
            living.field_6241 = yaw;
        }
    }

    /** Drives every active staging by one tick. */
    public static void tick(class_310 mc) {
        class_638 level = mc.field_1687;
        if (ACTIVE.isEmpty()) return;
        // Without a level the entities cannot be removed by id, so the list is only cleared.
        if (level == null) {
            ACTIVE.clear();
            return;
        }
        Iterator<Replay> it = ACTIVE.iterator();
        while (it.hasNext()) {
            Replay r = it.next();
            r.t++;
            // A ghost whose level is no longer the current one means the world changed, so the
            // staging ends there.
            if (r.t >= r.length() || r.ghost.method_37908() != level) {
                discard(level, r);
                it.remove();
                continue;
            }
            step(level, r);
        }
    }

    /** One tick of one staging: gather, play, dissolve. */
    private static void step(class_638 level, Replay r) {
        ReplayPayload payload = r.data;
        var ghost = r.ghost;
        int count = r.frames();

        // Example: at t=10 the alpha is 0.5 and particles spawn at half the ghost's height.
        if (r.t <= GATHER) {
            float rise = r.t / (float) GATHER;
            ghost.replayAlpha = rise;
            /* Particles climb the body as it fades in. */
            double height = ghost.method_17682() * rise;
            for (int i = 0; i < 3; i++) {
                level.method_8406(class_2398.field_23114,
                        ghost.method_23317() + (level.field_9229.method_43058() - 0.5) * 0.6,
                        ghost.method_23318() + height,
                        ghost.method_23321() + (level.field_9229.method_43058() - 0.5) * 0.6, 0, 0.02, 0);
            }
            return;
        }

        // At t=20 the gather phase returns, so play starts at 1. With 30 frames, play runs 1..59
        // for playback and 60..79 for the fade out. tick removes the replay at t=100, when the
        // alpha has reached 0.05.
        int play = r.t - GATHER;
        if (play >= count * 2) {
            float fade = 1f - (play - count * 2) / (float) SCATTER;
            ghost.replayAlpha = Math.max(0f, fade);
            // The burst and the end message happen only on the first fade-out tick.
            if (play == count * 2) {
                for (int i = 0; i < 40; i++) {
                    level.method_8406(class_2398.field_23114,
                            ghost.method_23317(), ghost.method_23318() + level.field_9229.method_43058() * 1.8,
                            ghost.method_23321(),
                            (level.field_9229.method_43058() - 0.5) * 0.2, 0.05,
                            (level.field_9229.method_43058() - 0.5) * 0.2);
                }
                class_310.method_1551().field_1705.method_1758(class_2561.method_43469(
                        "message.remnants.memorial.end", payload.name())
                        .method_27692(class_124.field_1062), false);
            }
            // The killer vanishes while the ghost fades.
            if (r.killer != null) r.killer.method_5648(true);
            return;
        }

        ghost.replayAlpha = 1f;
        // Each recorded frame plays for two ticks, interpolated between frames.
        float framePos = play / 2f;
        // Example: play=1 gives framePos 0.5, idx0 0, idx1 1 and frac 0.5. At play=59, idx1 is
        // clamped to the last frame, 29.
        int idx0 = Math.min(count - 1, (int) framePos);
        int idx1 = Math.min(count - 1, idx0 + 1);
        double frac = framePos - (int) framePos;
        class_243 a = frame(payload.pos(), idx0);
        class_243 b = frame(payload.pos(), idx1);
        class_243 rel = a.method_1019(b.method_1020(a).method_1021(frac));
        float yaw = payload.rot()[idx0 * 2];
        float pitch = payload.rot()[idx0 * 2 + 1];

        // Measured before place moves the ghost, so travel is the distance covered this tick.
        double travel = ghost.method_19538().method_1022(r.center.method_1019(rel.method_1021(r.scale)));
        place(ghost, rel, r.center, r.scale, yaw, pitch);
        // Limb swing follows how far the ghost moved this tick.
        ghost.field_42108.method_48568((float) Math.min(1.0, travel * 4.0), 0.4F);
        // Bits 1 and 2 are copied to two boolean states on every frame, and bit 4 starts a
        // main-hand swing unless one is already running.
        int flags = payload.flags()[idx0];
        ghost.method_5660((flags & 1) != 0);
        ghost.method_5728((flags & 2) != 0);
        if ((flags & 4) != 0 && !ghost.field_6252) {
            ghost.method_6104(class_1268.field_5808);
        }
        // Waiting for the hurt timer to run out keeps a flag held across frames from restarting
        // the tint every tick.
        if ((flags & 8) != 0 && ghost.field_6235 <= 0) {
            // Flash the hurt tint for a recorded hit.
            ghost.field_6235 = ghost.field_6254 = 10;
        }
        ghost.method_5673(class_1304.field_6173, item(payload, idx0));

        // Guards against a killer track shorter than the ghost's.
        if (r.killer != null && idx0 * 3 + 2 < payload.killerPos().length) {
            class_243 kf = frame(payload.killerPos(), idx0);
            if (Double.isNaN(kf.field_1352)) {
                // No position recorded for the killer in this frame.
                r.killer.method_5648(true);
            } else {
                r.killer.method_5648(false);
                class_243 at = r.center.method_1019(kf.method_1021(r.scale));
                class_243 to = ghost.method_19538().method_1020(at);
                // Turns the killer toward the ghost. Example: a ghost straight along +z gives
                // atan2(1, 0) = 90°, and minus 90 that is yaw 0, which faces +z.
                float kyaw = (float) (Math.atan2(to.field_1350, to.field_1352) * 180.0 / Math.PI) - 90f;
                r.killer.method_5759(at.field_1352, at.field_1351, at.field_1350, kyaw, 0f, 2);
                r.killer.field_6241 = kyaw;
            }
        }
    }

    private static void discard(class_638 level, Replay r) {
        // Both entities are removed by their assigned ids with the same removal reason.
        level.method_2945(r.ghost.method_5628(), class_1297.class_5529.field_26999);
        if (r.killer != null) {
            level.method_2945(r.killer.method_5628(), class_1297.class_5529.field_26999);
        }
    }

    /** Whether a staging for this memorial is already running. */
    public static boolean playing(class_2338 at) {
        // Linear scan, matching by memorial position just as start does when it replaces a
        // staging.
        for (Replay r : ACTIVE) {
            if (r.data.at().equals(at)) return true;
        }
        return false;
    }

    private MemorialReplays() {
    }
}
