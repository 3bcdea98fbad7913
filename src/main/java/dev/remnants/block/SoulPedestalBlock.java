/*
 * A decorative stepped pedestal with a fixed outline and no block states, whose display tick
 * occasionally sends a small flame up from above its top column.
 */
package dev.remnants.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * Soul pedestal: a decorative block with no logic – only its shape and particles.
 */
public class SoulPedestalBlock extends class_2248 {
    public static final MapCodec<SoulPedestalBlock> CODEC = method_54094(SoulPedestalBlock::new);
    // Stacked pedestal; the top column reaches above the block space.
    private static final class_265 SHAPE = class_259.method_17786(
        class_2248.method_9541(1, 0, 1, 15, 2, 15),
        class_2248.method_9541(2, 2, 2, 14, 3, 14),
        class_2248.method_9541(3, 3, 3, 13, 13, 13),
        class_2248.method_9541(2, 13, 2, 14, 15, 14),
        class_2248.method_9541(5, 15, 5, 11, 21, 11));

    public SoulPedestalBlock(class_4970.class_2251 properties) {
        // No default state is set because the block declares no properties.
        super(properties);
    }

    @Override protected MapCodec<? extends class_2248> method_53969() { return CODEC; }

    @Override protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        // The single shared shape reaches a height of 21/16, which is 5/16 above the block's own
        // space.
        return SHAPE;
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // A one-in-three roll starts the flame at 1.42 blocks, just above the column top at 21/16
        // ≈ 1.31. It sits within ±0.15 of the centre on both horizontal axes and rises at 0.02.
        if (random.method_43048(3) == 0) {
            level.method_8406(class_2398.field_22246,
                pos.method_10263() + 0.5 + (random.method_43058() - 0.5) * 0.3,
                pos.method_10264() + 1.42, pos.method_10260() + 0.5 + (random.method_43058() - 0.5) * 0.3, 0, 0.02, 0);
        }
    }
}
