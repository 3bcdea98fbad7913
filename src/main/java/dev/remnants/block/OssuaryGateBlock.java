/*
 * Implements a gate made of connected blocks, found by a breadth-first search in cluster that is
 * capped at MAX_CLUSTER. Two paths open a gate, and both end in open. One is using an Ossuary key
 * on it. The other is onEyeStruck finding that every crypt eye eyesFor reports for that cluster is
 * STRUCK. open handles each column separately: it clears the lower blocks, switches the top block
 * to OPEN, and sends EVENT_LIFT with the column height, which the client passes to clientLift.
 * OPEN drives the outline, collision and path checks, and TIP tracks whether another gate block
 * sits below.
 */
package dev.remnants.block;

import com.mojang.serialization.MapCodec;

import dev.remnants.multiblock.HeartBlockEntity;
import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModItems;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_10;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

/**
 * The locked gate of the Ossuary. Connected gate blocks form one gate, which opens either with an
 * Ossuary key or once every crypt eye within reach of it has been struck. Opening clears all but the
 * top block of each column, opens that top block and tells clients to animate the lift.
 */
public class OssuaryGateBlock extends class_2248 {
    public static final MapCodec<OssuaryGateBlock> CODEC = method_54094(OssuaryGateBlock::new);

    /**
     * Placement picks field_11051 when the context direction's axis is field_11048, and
     * field_11048 for any other axis. The rotations field_11463 and field_11465 swap it.
     */
    public static final class_2754<class_2350.class_2351> AXIS = class_2741.field_12529;
    public static final class_2746 OPEN = class_2741.field_12537;
    /**
     * True unless the block below is another gate block. This is set at placement and refreshed by
     * method_9559. open forces it true on the tops it keeps, because everything beneath them is
     * cleared.
     */
    public static final class_2746 TIP = class_2746.method_11825("tip");

    /**
     * Per-axis reach in blocks. eyesFor counts an eye whose |dx|, |dy| and |dz| to one gate block
     * are all at most 8. onEyeStruck scans the ±8 cube around a struck eye.
     */
    public static final int EYE_RANGE = 8;

    /** Block event id telling clients to play the lift animation. */
    public static final int EVENT_LIFT = 1;

    /** Set by the client to animate opening gates. */
    public static Lift clientLift;

    /** Largest cluster of gate blocks treated as one gate. */
    private static final int MAX_CLUSTER = 96;

    /**
     * The closed boxes span 0 to 16 on the second coordinate, while the open ones start at 13. An
     * opened top block therefore keeps only a short band.
     */
    private static final class_265 X_CLOSED = class_2248.method_9541(0, 0, 6.5, 16, 16, 9.5);
    private static final class_265 Z_CLOSED = class_2248.method_9541(6.5, 0, 0, 9.5, 16, 16);
    private static final class_265 X_OPEN = class_2248.method_9541(0, 13, 6.5, 16, 16, 9.5);
    private static final class_265 Z_OPEN = class_2248.method_9541(6.5, 13, 0, 9.5, 16, 16);

    public OssuaryGateBlock(class_4970.class_2251 properties) {
        super(properties);
        // A new gate defaults to field_11048, closed, and TIP true; placement then overrides AXIS
        // and TIP.
        method_9590(field_10647.method_11664().method_11657(AXIS, class_2350.class_2351.field_11048).method_11657(OPEN, false).method_11657(TIP, true));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(AXIS, OPEN, TIP);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        class_2350.class_2351 axis = ctx.method_8042().method_10166() == class_2350.class_2351.field_11048
                ? class_2350.class_2351.field_11051 : class_2350.class_2351.field_11048;
        class_2680 below = ctx.method_8045().method_8320(ctx.method_8037().method_10074());
        // TIP comes from the block at the `below` position, so stacking one gate block on another
        // leaves the upper one with TIP true and the lower with TIP false.
        return method_9564().method_11657(AXIS, axis).method_11657(TIP, !below.method_27852(this));
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 dir, class_2680 neighbor, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // Only changes on side field_11033 recompute TIP, using the same rule as placement.
        // Changes from other sides return the state unchanged.
        return dir == class_2350.field_11033 ? state.method_11657(TIP, !neighbor.method_27852(this)) : state;
    }

    @Override
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        // The two listed rotations swap field_11048 and field_11051. Every other rotation leaves
        // the state as is.
        return switch (rotation) {
            case field_11463, field_11465 -> state.method_11657(AXIS, state.method_11654(AXIS) == class_2350.class_2351.field_11048
                    ? class_2350.class_2351.field_11051 : class_2350.class_2351.field_11048);
            default -> state;
        };
    }

    @Override
    protected boolean method_9592(class_2680 state, class_1937 level, class_2338 pos, int id, int param) {
        if (id == EVENT_LIFT) {
            // clientLift is null unless the client has set it. The server side and unset clients
            // skip the animation but still report the event as handled.
            if (level.field_9236 && clientLift != null) {
                // The parameter is the column height from open, capped there at 255. Math.max
                // keeps it at least 1 even for a parameter of 0.
                clientLift.start(pos, state.method_11654(AXIS), Math.max(1, param));
            }
            return true;
        }
        return super.method_9592(state, level, pos, id, param);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        boolean x = state.method_11654(AXIS) == class_2350.class_2351.field_11048;
        // Picks one of four boxes from AXIS and OPEN, so outline and collision follow the same
        // orientation.
        return state.method_11654(OPEN) ? (x ? X_OPEN : Z_OPEN) : (x ? X_CLOSED : Z_CLOSED);
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        // Open gates get the method_1073 shape for collision, while closed gates reuse the
        // outline, so the two shapes match until the gate opens.
        return state.method_11654(OPEN) ? class_259.method_1073() : method_9530(state, level, pos, ctx);
    }

    @Override
    protected boolean method_9516(class_2680 state, class_10 type) {
        // Returns OPEN for every path type, so closed gate blocks always answer false.
        return state.method_11654(OPEN);
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Other items return field_47731 and an already open gate returns field_47732, so neither
        // case consumes a key.
        if (!stack.method_31574(ModItems.OSSUARY_KEY)) {
            return class_9062.field_47731;
        }
        if (state.method_11654(OPEN)) {
            return class_9062.field_47732;
        }
        // On the server, one key is consumed and a sound plays. Then the whole connected gate
        // opens through open, and a server player receives open_sesame. The client only returns
        // the result of method_55644(level.field_9236).
        if (level instanceof class_3218 server) {
            stack.method_57008(1, player);
            level.method_8396(null, pos, class_3417.field_48793, class_3419.field_15245, 1.0F, 0.8F);
            open(server, pos);
            if (player instanceof class_3222 sp) {
                HeartBlockEntity.award(sp, "open_sesame");
            }
        }
        return class_9062.method_55644(level.field_9236);
    }

    /** A closed gate tells the player whether crypt eyes guard it. */
    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // Only a closed gate on the server replies. Just the count matters: any eye in reach
        // selects locked_eyes, and none selects locked. A gate with no eyes can only open by key,
        // because onEyeStruck skips it.
        if (!state.method_11654(OPEN) && !level.field_9236) {
            int eyes = eyesFor(level, cluster(level, pos)).size();
            player.method_7353(class_2561.method_43471(
                    eyes > 0 ? "message.remnants.gate.locked_eyes" : "message.remnants.gate.locked")
                    .method_27692(class_124.field_1080), true);
            level.method_8396(null, pos, class_3417.field_24062, class_3419.field_15245, 0.8F, 0.7F);
        }
        return class_1269.method_29236(level.field_9236);
    }

    /** The contiguous run of gate blocks around {@code start}. */
    public static List<class_2338> cluster(class_1922 level, class_2338 start) {
        List<class_2338> out = new ArrayList<>();
        // A non-gate start yields an empty list. open then changes nothing and plays no sound, and
        // eyesFor returns no eyes.
        if (!level.method_8320(start).method_27852(ModBlocks.OSSUARY_GATE)) {
            return out;
        }
        // seen holds every position ever tested, gate or not, so each neighbour's state is read at
        // most once per search.
        Set<class_2338> seen = new HashSet<>();
        ArrayDeque<class_2338> todo = new ArrayDeque<>();
        todo.add(start.method_10062());
        seen.add(start.method_10062());
        // Breadth-first search over all six neighbours from class_2350.values(). The first entry
        // is always start. Once out holds 96 positions the loop ends, so larger structures are cut
        // off there.
        while (!todo.isEmpty() && out.size() < MAX_CLUSTER) {
            class_2338 p = todo.poll();
            out.add(p);
            for (class_2350 d : class_2350.values()) {
                class_2338 n = p.method_10093(d);
                if (seen.add(n) && level.method_8320(n).method_27852(ModBlocks.OSSUARY_GATE)) {
                    todo.add(n);
                }
            }
        }
        return out;
    }

    /** Crypt eyes within {@link #EYE_RANGE} of any block of the gate, on every axis. */
    public static List<class_2338> eyesFor(class_1922 level, List<class_2338> gate) {
        // An empty gate returns an empty list before the min/max scan, which would otherwise leave
        // the bounds at the integer extremes.
        if (gate.isEmpty()) {
            return new ArrayList<>();
        }
        // Search the gate's bounding box grown by the eye range, then check each eye against the gate blocks.
        int x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE, z0 = Integer.MAX_VALUE;
        int x1 = Integer.MIN_VALUE, y1 = Integer.MIN_VALUE, z1 = Integer.MIN_VALUE;
        for (class_2338 g : gate) {
            x0 = Math.min(x0, g.method_10263());
            y0 = Math.min(y0, g.method_10264());
            z0 = Math.min(z0, g.method_10260());
            x1 = Math.max(x1, g.method_10263());
            y1 = Math.max(y1, g.method_10264());
            z1 = Math.max(z1, g.method_10260());
        }
        List<class_2338> eyes = new ArrayList<>();
        // For a single gate block at (0, 64, 0) the scan runs from (−8, 56, −8) to (8, 72, 8),
        // which is 17 × 17 × 17 = 4913 positions.
        for (class_2338 p : class_2338.method_10094(x0 - EYE_RANGE, y0 - EYE_RANGE, z0 - EYE_RANGE,
                x1 + EYE_RANGE, y1 + EYE_RANGE, z1 + EYE_RANGE)) {
            if (!level.method_8320(p).method_27852(ModBlocks.CRYPT_EYE)) {
                continue;
            }
            // The box alone is too wide. Take gate blocks (0,0,0) and (10,10,0): the box covers x
            // and y from −8 to 18. Yet an eye at (−5,15,0) is 15 away in y from the first block
            // and 15 away in x from the second, so it is rejected here.
            for (class_2338 g : gate) {
                if (Math.abs(p.method_10263() - g.method_10263()) <= EYE_RANGE
                        && Math.abs(p.method_10264() - g.method_10264()) <= EYE_RANGE
                        && Math.abs(p.method_10260() - g.method_10260()) <= EYE_RANGE) {
                    eyes.add(p.method_10062());
                    // Stops at the first gate block in reach, so each eye is added once.
                    break;
                }
            }
            // The list stops growing after it passes 32 entries. At most 33 eyes are returned, and
            // onEyeStruck checks only those.
            if (eyes.size() > 32) {
                break;
            }
        }
        return eyes;
    }

    /** Opens the gate cluster at {@code pos}: in each column everything below the top block is cleared,
     *  the top block opens, and clients are told how tall the column was. */
    public static void open(class_3218 level, class_2338 pos) {
        List<class_2338> gate = cluster(level, pos);
        // The set makes the column tests below constant-time lookups instead of scanning the list.
        Set<class_2338> in = new HashSet<>(gate);
        for (class_2338 p : gate) {
            // A block whose method_10084 neighbour is in the cluster is skipped. Only the top
            // block of a column handles that column.
            if (in.contains(p.method_10084())) {
                continue;
            }
            // Count the gate blocks in this column, from the top block downwards.
            int height = 1;
            // For a column of three gate blocks, method_10087(1) and (2) are in the set and (3) is
            // not, so height ends at 3. A gap in the column stops the count.
            while (in.contains(p.method_10087(height))) {
                height++;
            }
            // Runs i from height − 1 down to 1, clearing every block below the top with flag 3. A
            // roll of method_43048(3) == 0 adds particles at about one cleared block in three.
            for (int i = height - 1; i >= 1; i--) {
                class_2338 b = p.method_10087(i);
                level.method_8652(b, class_2246.field_10124.method_9564(), 3);
                if (level.field_9229.method_43048(3) == 0) {
                    level.method_14199(class_2398.field_23114, b.method_10263() + 0.5, b.method_10264() + 0.5, b.method_10260() + 0.5,
                            3, 0.3, 0.4, 0.3, 0.01);
                }
            }
            class_2680 top = level.method_8320(p);
            // The top block stays but becomes OPEN. TIP is forced true because the blocks under it
            // have just been cleared.
            level.method_8652(p, top.method_11657(OPEN, true).method_11657(TIP, true), 3);
            // Carries the column height, capped at 255. method_9592 on the client passes it to
            // clientLift.start.
            level.method_8427(p, top.method_26204(), EVENT_LIFT, Math.min(255, height));
        }
        if (!gate.isEmpty()) {
            // Sounds play once per gate, at the middle entry in breadth-first order, which need
            // not be the geometric centre.
            class_2338 mid = gate.get(gate.size() / 2);
            level.method_8396(null, mid, class_3417.field_14567, class_3419.field_15245, 1.2F, 0.5F);
            level.method_8396(null, mid, class_3417.field_24065, class_3419.field_15245, 1.0F, 0.6F);
            level.method_8396(null, mid, class_3417.field_19344, class_3419.field_15245, 0.8F, 1.6F);
        }
    }

    /** A struck eye opens every closed gate nearby once all of that gate's eyes are struck. */
    public static void onEyeStruck(class_3218 level, class_2338 eye, class_3222 by) {
        Set<class_2338> done = new HashSet<>();
        // Finds gates with a block inside the ±8 cube around the eye. Such a block is within reach
        // of the eye on every axis, so the struck eye appears in that gate's eyesFor list unless
        // the 33-entry limit is hit first.
        for (class_2338 p : class_2338.method_10097(eye.method_10069(-EYE_RANGE, -EYE_RANGE, -EYE_RANGE),
                eye.method_10069(EYE_RANGE, EYE_RANGE, EYE_RANGE))) {
            class_2680 s = level.method_8320(p);
            // Open blocks and blocks of a cluster already handled are skipped, so each closed gate
            // is judged once per strike.
            if (!s.method_27852(ModBlocks.OSSUARY_GATE) || s.method_11654(OPEN) || done.contains(p)) {
                continue;
            }
            List<class_2338> gate = cluster(level, p.method_10062());
            // Every block of the cluster is marked done before any check, so a gate that stays
            // closed is not searched again from its other blocks.
            done.addAll(gate);
            List<class_2338> eyes = eyesFor(level, gate);
            // Gates with no eye in reach never open this way; only a key opens them.
            if (eyes.isEmpty()) {
                continue;
            }
            boolean all = true;
            for (class_2338 e : eyes) {
                class_2680 es = level.method_8320(e);
                // Each eye's state is read again. The gate opens only if every listed eye is still
                // a crypt eye with STRUCK set, and one unstruck eye keeps it closed.
                all &= es.method_27852(ModBlocks.CRYPT_EYE) && es.method_11654(CryptEyeBlock.STRUCK);
            }
            if (all) {
                // gate.get(0) is p, the start of the breadth-first search, so open rebuilds this
                // same cluster.
                open(level, gate.get(0));
                // by may be null, in which case the gate still opens but no one receives the
                // award.
                if (by != null) {
                    HeartBlockEntity.award(by, "open_sesame");
                }
            }
        }
    }

    /** Client-side hook that animates an opening gate column. */
    public interface Lift {
        /**
         * Receives a column's top block position, its AXIS and the column height, which is never
         * below 1.
         */
        void start(class_2338 gate, class_2350.class_2351 axis, int height);
    }
}
