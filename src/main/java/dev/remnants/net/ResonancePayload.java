/*
 * Sends a snapshot of the receiver's resonance counters, branch, rank and memorial flag under the
 * id resonance. The buffer constructor reads nine ints, the branch string (at most 32), branchRank
 * and the boolean, in the order write puts them.
 */
package dev.remnants.net;

import dev.remnants.RemnantsMod;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * A snapshot of the receiver's own resonance state.
 */
public record ResonancePayload(int points, int laidOwn, int laidForgotten, int laidOthers,
                               int kingsSlain, int streak, int remnantsOut,
                               int lastBreathTicks, int archivistsSlain,
                               String branch, int branchRank, boolean memorial) implements class_8710 {
    /**
     * The ready default: every counter 0, an empty branch, branchRank 3 and memorial false.
     */
    public static final ResonancePayload EMPTY = new ResonancePayload(0, 0, 0, 0, 0, 0, 0, 0, 0, "", 3, false);
    public static final class_8710.class_9154<ResonancePayload> TYPE = new class_8710.class_9154(RemnantsMod.id("resonance"));
    public static final class_9139<class_2540, ResonancePayload> CODEC = class_8710.method_56484((v, b) -> v.write(b), ResonancePayload::new);

    private ResonancePayload(class_2540 b) {
        // Arguments are read left to right, so each varint lands on the component written in the
        // same place; swapping two components of the same type would pass silently.
        this(b.method_10816(), b.method_10816(), b.method_10816(), b.method_10816(),
                b.method_10816(), b.method_10816(), b.method_10816(),
                b.method_10816(), b.method_10816(), b.method_10800(32), b.method_10816(), b.readBoolean());
    }

    private void write(class_2540 b) {
        b.method_10804(points); b.method_10804(laidOwn);
        b.method_10804(laidForgotten); b.method_10804(laidOthers);
        b.method_10804(kingsSlain); b.method_10804(streak); b.method_10804(remnantsOut);
        b.method_10804(lastBreathTicks); b.method_10804(archivistsSlain);
        // The branch limit of 32 must match the read in the constructor.
        b.method_10788(branch, 32); b.method_10804(branchRank); b.method_52964(memorial);
    }
    public class_9154<? extends class_8710> method_56479() { return TYPE; }
}
