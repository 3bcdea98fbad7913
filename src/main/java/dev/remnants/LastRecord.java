/*
 * Samples each eligible player's movement into a fixed-size ring buffer every STEP server ticks,
 * then on death flattens that ring oldest-first into a tag and stores it with RemnantTracker.
 * Later, replay rebuilds a ReplayPayload from the stored tag and play sends it to nearby players.
 * The static RECORDERS map is the shared state: tick and capture create entries, capture reads
 * them, and only forget and reset remove them, so a recorder outlives a death and keeps filling
 * after respawn. Floats travel as int bit patterns so they fit the tag's int arrays, and replay
 * turns them back into floats.
 */
package dev.remnants;

import dev.remnants.net.ReplayPayload;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5455;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * The Last Record: a ring of recent movement frames captured on the
 * server and stored on death so clients can replay the player's final
 * seconds. Recording only runs when {@code RemnantsConfig.lastRecord} is
 * on, and every sample is a primitive in a fixed array.
 */
public final class LastRecord {
    /** Frames kept (2-tick resolution, a ~10 second record). */
    public static final int FRAMES = 100;
    /** Sample every 2 game ticks. */
    public static final int STEP = 2;
    /** Threats sampled per frame (nearest first). */
    public static final int THREATS = 3;
    /** Threat scan radius in blocks. */
    public static final double SEEN = 16.0;

    // flag bits written into every frame
    public static final int SNEAK = 1;
    /**
     * Each flag is a distinct power of two so add can OR them together; the seven flags reach only
     * 64, so the byte cast in add never sets the sign bit.
     */
    public static final int SPRINT = 2;
    public static final int SWING = 4;
    public static final int HURT = 8;
    public static final int GLIDE = 16;
    public static final int SWIM = 32;
    public static final int GROUND = 64;

    /**
     * Keyed by player UUID; capture falls back to a fresh recorder, so a missing entry only
     * shortens the record.
     */
    private static final Map<UUID, Recorder> RECORDERS = new HashMap<>();

    /**
     * Parallel flat arrays indexed by slot: slot i uses pos[i*3..i*3+2], rot[i*2..i*2+1],
     * flags[i], held[i], threat entries i*THREATS+k and threatPos[(i*THREATS+k)*3..+2].
     */
    static final class Recorder {
        final double[] pos = new double[FRAMES * 3];
        final float[] rot = new float[FRAMES * 2];
        final byte[] flags = new byte[FRAMES];
        final class_1799[] held = new class_1799[FRAMES];
        final int[] threatId = new int[FRAMES * THREATS];
        final class_1299<?>[] threatType = new class_1299<?>[FRAMES * THREATS];
        final double[] threatPos = new double[FRAMES * THREATS * 3];
        /**
         * Next slot to overwrite, always within 0..FRAMES-1.
         */
        int head;
        /**
         * Number of valid slots, saturating at FRAMES once the ring has wrapped.
         */
        int count;

        void add(class_3222 player) {
            int i = head;
            pos[i * 3] = player.method_23317();
            pos[i * 3 + 1] = player.method_23318();
            pos[i * 3 + 2] = player.method_23321();
            rot[i * 2] = player.method_36454();
            rot[i * 2 + 1] = player.method_36455();
            int f = 0;
            f |= player.method_5715() ? SNEAK : 0;
            f |= player.method_5624() ? SPRINT : 0;
            f |= player.field_6252 ? SWING : 0;
            f |= player.field_6235 > 0 ? HURT : 0;
            f |= player.method_6128() ? GLIDE : 0;
            f |= player.method_5681() ? SWIM : 0;
            f |= player.method_24828() ? GROUND : 0;
            flags[i] = (byte) f;
            // items copied only when they actually change
            class_1799 hand = player.method_6047();
            // The previous slot, e.g. i=0 gives 99; adding FRAMES keeps the modulo operand
            // non-negative. On the very first frame that slot is still null, so a copy is made.
            class_1799 prev = held[(i + FRAMES - 1) % FRAMES];
            // An empty hand stores the shared empty constant, and an unchanged stack reuses the
            // previous frame's object, so a new single-count copy is made only when the held stack
            // differs.
            held[i] = hand.method_7960() ? class_1799.field_8037
                    : (prev != null && class_1799.method_31577(prev, hand)) ? prev : hand.method_46651(1);

            // Candidates come from a box grown by SEEN around the player and exclude the player
            // itself; each must pass the liveness and negated checks and be a class_1569 or
            // class_1657.
            List<class_1309> near = player.method_51469().method_8390(
                    class_1309.class, player.method_5829().method_1014(SEEN),
                    e -> e != player && e.method_5805() && (e instanceof class_1569 || e instanceof class_1657)
                            && !e.method_7325());
            // Ascending squared distance, so threat slot 0 of each frame is the nearest candidate.
            near.sort(Comparator.comparingDouble(e -> e.method_5858(player)));
            // All THREATS slots are rewritten every frame, so entries left from the ring's
            // previous lap never survive.
            for (int k = 0; k < THREATS; k++) {
                int t = i * THREATS + k;
                if (k < near.size()) {
                    class_1309 e = near.get(k);
                    threatId[t] = e.method_5628();
                    threatType[t] = e.method_5864();
                    threatPos[t * 3] = e.method_23317();
                    threatPos[t * 3 + 1] = e.method_23318();
                    threatPos[t * 3 + 2] = e.method_23321();
                } else {
                    // An id of -1 marks an empty slot; its threatPos is left stale, and readers
                    // check the id before using it.
                    threatId[t] = -1;
                    threatType[t] = null;
                }
            }
            head = (head + 1) % FRAMES;
            // Example: after 150 calls head is 50 and count stays 100.
            count = Math.min(FRAMES, count + 1);
        }

        /** Chronological index of frame {@code k} (0 = oldest). */
        int at(int k) {
            // With a full ring and head=5, k=0 maps to slot 5 (oldest) and k=99 to slot 4
            // (newest); before wrapping head equals count, so k=0 maps to slot 0. Adding FRAMES*2
            // keeps the sum non-negative, since head-count is never below -FRAMES.
            return (head - count + k + FRAMES * 2) % FRAMES;
        }
    }

    private LastRecord() {
    }

    public static void tick(MinecraftServer server) {
        // The step test uses the server's global tick counter, so every player is sampled on the
        // same ticks.
        if (!RemnantsConfig.get().lastRecord || server.method_3780() % STEP != 0) {
            return;
        }
        for (class_3222 player : server.method_3760().method_14571()) {
            // Players failing this check are skipped, keeping their earlier frames untouched.
            if (player.method_5805() && !player.method_7325()) {
                RECORDERS.computeIfAbsent(player.method_5667(), id -> new Recorder()).add(player);
            }
        }
    }

    /** Drop a player's recorder. */
    public static void forget(UUID player) {
        RECORDERS.remove(player);
    }

    /** Package the victim's recording and store it with the tracker. */
    public static void capture(class_3222 player, class_1282 source) {
        if (!RemnantsConfig.get().lastRecord) {
            return;
        }
        // Creating a recorder here means a death with no prior sampling still yields one frame, so
        // n is at least 1.
        Recorder r = RECORDERS.computeIfAbsent(player.method_5667(), id -> new Recorder());
        // The death frame becomes the newest entry, which later steps read through at(n - 1).
        r.add(player); // death frame: the last breath
        int n = r.count;
        // The death position is the origin; every stored position is an offset from it, which
        // keeps the float casts precise.
        double ox = player.method_23317();
        double oy = player.method_23318();
        double oz = player.method_23321();
        int[] pos = new int[n * 3];
        int[] rot = new int[n * 2];
        byte[] flags = new byte[n];
        // item palette, capped at 8 distinct stacks
        byte[] itemIdx = new byte[n];
        List<class_1799> palette = new ArrayList<>();
        for (int k = 0; k < n; k++) {
            int i = r.at(k);
            pos[k * 3] = Float.floatToIntBits((float) (r.pos[i * 3] - ox));
            pos[k * 3 + 1] = Float.floatToIntBits((float) (r.pos[i * 3 + 1] - oy));
            pos[k * 3 + 2] = Float.floatToIntBits((float) (r.pos[i * 3 + 2] - oz));
            rot[k * 2] = Float.floatToIntBits(r.rot[i * 2]);
            rot[k * 2 + 1] = Float.floatToIntBits(r.rot[i * 2 + 1]);
            flags[k] = r.flags[i];
            // The null guard covers slots never written by add.
            class_1799 held = r.held[i] == null ? class_1799.field_8037 : r.held[i];
            int idx = -1;
            for (int j = 0; j < palette.size(); j++) {
                if (class_1799.method_31577(palette.get(j), held)) {
                    idx = j;
                    break;
                }
            }
            // The palette holds at most 8 stacks; a ninth distinct stack gets idx -1, which
            // Math.max turns into 0, so it replays as palette entry 0.
            if (idx < 0 && palette.size() < 8) {
                palette.add(held);
                idx = palette.size() - 1;
            }
            itemIdx[k] = (byte) Math.max(0, idx);
        }
        // the killer: the living attacker behind the damage source
        class_1297 killer = source.method_5529();
        int killerId = -1;
        class_1299<?> killerType = null;
        // Only a living entity other than the victim counts as the killer.
        if (killer instanceof class_1309 && killer != player) {
            killerId = killer.method_5628();
            killerType = killer.method_5864();
        }
        // was the killer ever among the recorded threats?
        boolean seen = false;
        // The scan runs only when there is a killer id and stops at the first frame where it
        // appears.
        for (int k = 0; k < n && killerId >= 0 && !seen; k++) {
            for (int t = 0; t < THREATS; t++) {
                seen |= r.threatId[r.at(k) * THREATS + t] == killerId;
            }
        }
        // seen can only become true when killerId is at least 0, so this branch runs exactly when
        // no living killer was found; it takes threat slot 0 of the death frame, the nearest
        // threat at death.
        if (!seen && killerId < 0) {
            // no living killer: fall back to the nearest recorded threat
            int last = r.at(n - 1);
            if (r.threatId[last * THREATS] >= 0) {
                killerId = r.threatId[last * THREATS];
                killerType = r.threatType[last * THREATS];
            }
        }
        // killer position per frame, NaN where it was not recorded
        int[] killerPos = new int[n * 3];
        for (int k = 0; k < n; k++) {
            int i = r.at(k);
            float x = Float.NaN, y = Float.NaN, z = Float.NaN;
            for (int t = 0; t < THREATS && killerId >= 0; t++) {
                int ti = i * THREATS + t;
                if (r.threatId[ti] == killerId) {
                    x = (float) (r.threatPos[ti * 3] - ox);
                    y = (float) (r.threatPos[ti * 3 + 1] - oy);
                    z = (float) (r.threatPos[ti * 3 + 2] - oz);
                }
            }
            // Only on the death frame, and only when the id is the real killer's rather than the
            // fallback threat's, the killer's live position fills a gap, e.g. a killer outside
            // SEEN or not among the nearest three.
            if (k == n - 1 && Float.isNaN(x) && killer != null && killer.method_5628() == killerId) {
                x = (float) (killer.method_23317() - ox);
                y = (float) (killer.method_23318() - oy);
                z = (float) (killer.method_23321() - oz);
            }
            killerPos[k * 3] = Float.floatToIntBits(x);
            killerPos[k * 3 + 1] = Float.floatToIntBits(y);
            killerPos[k * 3 + 2] = Float.floatToIntBits(z);
        }

        // replay reads back only Name, Cause, Pos, Rot, Flags, ItemIdx, Items, Killer and
        // KillerPos; Owner, Dim, Origin and At are written but not read there.
        class_2487 tag = new class_2487();
        tag.method_25927("Owner", player.method_5667());
        tag.method_10582("Name", player.method_7334().getName());
        // The death message is stored as a string using the player's registries; replay parses it
        // back with the server's.
        tag.method_10582("Cause", class_2561.class_2562.method_10867(
                source.method_5506(player), player.method_56673()));
        tag.method_10582("Dim", player.method_37908().method_27983().method_29177().toString());
        tag.method_10539("Origin", new int[] {player.method_31477(), player.method_31478(), player.method_31479()});
        // overworld game time at capture
        tag.method_10544("At", player.field_13995.method_30002().method_8510());
        tag.method_10539("Pos", pos);
        tag.method_10539("Rot", rot);
        tag.method_10570("Flags", flags);
        tag.method_10570("ItemIdx", itemIdx);
        class_2499 items = new class_2499();
        for (class_1799 stack : palette) {
            // Empty stacks become empty compounds so the list keeps one entry per palette index;
            // replay maps them back to empty stacks.
            items.add(stack.method_7960() ? new class_2487()
                    : stack.method_57358(player.method_56673()));
        }
        tag.method_10566("Items", items);
        // An empty string means no killer type; otherwise it holds the type's registry id.
        tag.method_10582("Killer", killerType == null ? "" :
                class_7923.field_41177.method_10221(killerType).toString());
        tag.method_10539("KillerPos", killerPos);
        // This replaces any record already stored for the player.
        RemnantTracker.get(player.field_13995).setLastRecord(player.method_5667(), tag);
    }

    /** Does this player hold a stored record? */
    public static boolean has(class_3222 player) {
        return RemnantTracker.get(player.field_13995).lastRecord(player.method_5667()) != null;
    }

    /** Rebuild the stored record as a replay packet, anchored at {@code at}. */
    public static @Nullable ReplayPayload replay(MinecraftServer server, UUID owner, class_2338 at) {
        // Null here means no stored record, which play reports as false.
        class_2487 tag = RemnantTracker.get(server).lastRecord(owner);
        if (tag == null) {
            return null;
        }
        class_5455.class_6890 ra = server.method_30611();
        class_2561 cause = class_2561.class_2562.method_10877(
                tag.method_10558("Cause"), ra);
        List<class_1799> items = new ArrayList<>();
        class_2499 list = tag.method_10554("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            // Both empty compounds and stacks that fail to parse become empty stacks, so items
            // stays index-aligned with ItemIdx.
            items.add(list.method_10602(i).method_33133() ? class_1799.field_8037
                    : class_1799.method_57360(ra, list.method_10602(i)).orElse(class_1799.field_8037));
        }
        // floats reverses the bit packing done in capture, so positions arrive as offsets from the
        // death origin.
        return new ReplayPayload(at, owner, tag.method_10558("Name"),
                cause == null ? class_2561.method_43473() : cause,
                floats(tag.method_10561("Pos")), floats(tag.method_10561("Rot")),
                tag.method_10547("Flags"), items, tag.method_10547("ItemIdx"),
                tag.method_10558("Killer"), floats(tag.method_10561("KillerPos")));
    }

    /**
     * Deliver a stored record to nearby capable clients anchored at {@code at}.
     * Returns false when there is nothing recorded.
     */
    public static boolean play(class_3218 level, UUID owner, class_2338 at) {
        ReplayPayload payload = replay(level.method_8503(), owner, at);
        // A payload with no frames is treated the same as a missing record.
        if (payload == null || payload.frames() == 0) {
            return false;
        }
        for (class_3222 viewer : level.method_18456()) {
            // Squared block distance against 48*48=2304 avoids a square root; only clients able to
            // receive ReplayPayload.TYPE get the packet.
            if (viewer.method_24515().method_10262(at) < 48 * 48
                    && ServerPlayNetworking.canSend(viewer, ReplayPayload.TYPE)) {
                ServerPlayNetworking.send(viewer, payload);
            }
        }
        // True even if no viewer was in range, since a record existed.
        return true;
    }

    /**
     * Exact inverse of Float.floatToIntBits, so the NaN markers in KillerPos come back as NaN.
     */
    private static float[] floats(int[] bits) {
        float[] out = new float[bits.length];
        for (int i = 0; i < bits.length; i++) {
            out[i] = Float.intBitsToFloat(bits[i]);
        }
        return out;
    }

    /** Clear all recorders. */
    public static void reset() {
        // Clears every recorder at once, unlike forget, which drops one.
        RECORDERS.clear();
    }
}
