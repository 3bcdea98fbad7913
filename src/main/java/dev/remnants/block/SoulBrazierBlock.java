/*
 * A decorative multiblock part with a fixed bowl-shaped outline and a display tick that throws
 * soul flames on every call, smoke now and then and a faint sound more rarely. It carries the
 * shared FORMED flag, false by default, and its outline and effects are the same in either state.
 */
package dev.remnants.block;

import com.mojang.serialization.MapCodec;

import dev.remnants.multiblock.Multiblocks;

import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * Brazier: part of a multiblock (carries the FORMED state). Visuals: a smoldering bowl
 * with flames, occasional smoke and a quiet sound.
 */
public class SoulBrazierBlock extends class_2248 {
    public static final MapCodec<SoulBrazierBlock> CODEC = method_54094(SoulBrazierBlock::new);

    /**
     * The outline is in sixteenths of a block: a 9×9 base plate 2 high, a 3×3 stem up to height 7,
     * and a 10×10 bowl from 7 to 11.
     */
    private static final class_265 SHAPE = class_259.method_17786(
        class_2248.method_9541(3.5, 0, 3.5, 12.5, 2, 12.5),
        class_2248.method_9541(6.5, 2, 6.5, 9.5, 7, 9.5),
        class_2248.method_9541(3, 7, 3, 13, 11, 13));

    public SoulBrazierBlock(class_4970.class_2251 properties) {
        super(properties);
        // FORMED can be set on the default state only because method_9515 adds it to the state
        // definition.
        method_9590(field_10647.method_11664().method_11657(Multiblocks.FORMED, false));
    }

    @Override protected MapCodec<? extends class_2248> method_53969() { return CODEC; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(Multiblocks.FORMED);
    }

    @Override protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) { return SHAPE; }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // Effects are centred on the block at 0.65 blocks up, just below the bowl rim at 11/16 ≈
        // 0.69.
        double x = pos.method_10263() + 0.5;
        double y = pos.method_10264() + 0.65;
        double z = pos.method_10260() + 0.5;
        // Flames always; smoke and sound now and then.
        for (int i = 0; i < 2; i++) {
            // Each flame is offset by up to ±0.25 on both horizontal axes and by 0 to 0.3 upward,
            // and it starts with an upward velocity of 0.03.
            level.method_8406(class_2398.field_22246,
                x + (random.method_43058() - 0.5) * 0.5, y + random.method_43058() * 0.3,
                z + (random.method_43058() - 0.5) * 0.5, 0, 0.03, 0);
        }
        // A one-in-six roll places a smoke puff 0.3 above the flame height, at the exact centre.
        if (random.method_43048(6) == 0) {
            level.method_8406(class_2398.field_23114, x, y + 0.3, z, 0, 0.04, 0);
        }
        // A one-in-24 roll plays the sound at volume 0.3, with a pitch of 0.6 plus a random float
        // in [0, 1) scaled by 0.4, so from 0.6 up to just under 1.0.
        if (random.method_43048(24) == 0) {
            level.method_8486(x, y, z, class_3417.field_23060.comp_349(), class_3419.field_15245,
                0.3f, 0.6f + random.method_43057() * 0.4f, false);
        }
    }
}
