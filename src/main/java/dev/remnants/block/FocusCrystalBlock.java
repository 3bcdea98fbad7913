/*
 * Defines a decorative block that takes the FORMED property from FormableBlock and returns one
 * fixed shape for every state. Only while FORMED is true does it occasionally spawn a particle
 * above itself.
 */
package dev.remnants.block;

import com.mojang.serialization.MapCodec;

import dev.remnants.multiblock.Multiblocks;

import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * Crypt lighting shaped like a small shard on a base. While it is part of a formed multiblock it now and
 * then gives off a slowly rising particle.
 */
public class FocusCrystalBlock extends FormableBlock {
    public static final MapCodec<FocusCrystalBlock> CODEC = method_54094(FocusCrystalBlock::new);

    /**
     * Two boxes with height ranges 0 to 3 and 3 to 13, so the shard starts exactly where the base
     * ends. The same shape is returned whatever the state or position.
     */
    private static final class_265 SHAPE = Shapes2.of(
            new double[]{4, 0, 4, 12, 3, 12},
            new double[]{5, 3, 5, 11, 13, 11});

    public FocusCrystalBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected MapCodec<FocusCrystalBlock> method_53969() {
        return CODEC;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        return SHAPE;
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // Nothing is emitted until FORMED is true, and then only when method_43048(4) rolls 0, one
        // case in four. The particle starts at the horizontal centre, 0.9 up. Its sideways speeds
        // are (r − 0.5) × 0.02, at most ±0.01 for r in [0, 1), and its upward speed is 0.01.
        if (state.method_11654(Multiblocks.FORMED) && random.method_43048(4) == 0) {
            level.method_8406(class_2398.field_11207,
                    pos.method_10263() + 0.5, pos.method_10264() + 0.9, pos.method_10260() + 0.5,
                    (random.method_43058() - 0.5) * 0.02, 0.01, (random.method_43058() - 0.5) * 0.02);
        }
    }
}
