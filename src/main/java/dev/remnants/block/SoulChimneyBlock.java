/*
 * A stackable chimney block whose CAP flag marks the topmost segment of a column. CAP is set on
 * placement and recomputed whenever the block directly above changes, and it picks both the
 * outline and whether smoke can appear. Smoke also needs the shared FORMED flag, which defaults to
 * false and is left untouched by this class's own updates.
 */
package dev.remnants.block;

import com.mojang.serialization.MapCodec;

import dev.remnants.multiblock.Multiblocks;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * Chimney: a stackable multiblock part. The topmost segment carries the cap and emits
 * smoke once the multiblock is formed.
 */
public class SoulChimneyBlock extends class_2248 {
    public static final MapCodec<SoulChimneyBlock> CODEC = method_54094(SoulChimneyBlock::new);
    public static final class_2746 CAP = class_2746.method_11825("cap");
    /**
     * The uncapped segment is a 12×12 column filling the full height, plus a slightly wider 13×13
     * band from 5 to 6.5.
     */
    private static final class_265 BODY = Shapes2.of(
        new double[]{2, 0, 2, 14, 16, 14}, new double[]{1.5, 5, 1.5, 14.5, 6.5, 14.5});
    /**
     * In the capped segment the column stops at 13, and a 14×14 cap fills the space from 13 to 16.
     */
    private static final class_265 CAPPED = Shapes2.of(
        new double[]{2, 0, 2, 14, 13, 14}, new double[]{1.5, 5, 1.5, 14.5, 6.5, 14.5},
        new double[]{1, 13, 1, 15, 16, 15});

    public SoulChimneyBlock(class_4970.class_2251 properties) {
        super(properties);
        // CAP defaults to true, matching a lone chimney with nothing above it.
        method_9590(field_10647.method_11664().method_11657(CAP, true).method_11657(Multiblocks.FORMED, false));
    }

    @Override protected MapCodec<? extends class_2248> method_53969() { return CODEC; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(CAP, Multiblocks.FORMED);
    }

    // Capped unless another chimney stands directly above.
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // If you place a chimney beneath an existing one, it gets CAP false. If you place one on
        // top of a column, it gets CAP true, and the segment below is then uncapped by
        // method_9559.
        return method_9564().method_11657(CAP,
            !ctx.method_8045().method_8320(ctx.method_8037().method_10084()).method_27852(this));
    }

    /**
     * Only an update from directly above changes CAP, and every other direction returns the state
     * unchanged, so FORMED survives neighbour updates. Removing the upper segment recaps the one
     * below.
     */
    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 dir, class_2680 neighbor,
                                     class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // The cap is determined by what stands above.
        return dir == class_2350.field_11036 ? state.method_11657(CAP, !neighbor.method_27852(this)) : state;
    }

    @Override protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        return state.method_11654(CAP) ? CAPPED : BODY;
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // Smoke rises only from the capped top of a formed multiblock.
        if (state.method_11654(CAP) && state.method_11654(Multiblocks.FORMED) && random.method_43048(3) == 0) {
            // A one-in-three roll starts smoke at the top face (y + 1.0), within ±0.15 of the
            // centre on both horizontal axes, rising at 0.04.
            level.method_8406(class_2398.field_17430,
                pos.method_10263() + 0.5 + (random.method_43058() - 0.5) * 0.3, pos.method_10264() + 1.0,
                pos.method_10260() + 0.5 + (random.method_43058() - 0.5) * 0.3, 0, 0.04, 0);
        }
    }
}
