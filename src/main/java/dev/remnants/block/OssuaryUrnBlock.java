/*
 * Defines a purely decorative block that returns one fixed outline shape for every state and
 * position, with no properties or behaviour of its own.
 */
package dev.remnants.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

/**
 * A decorative urn whose outline is built from stacked boxes.
 */
public class OssuaryUrnBlock extends class_2248 {
    public static final MapCodec<OssuaryUrnBlock> CODEC = method_54094(OssuaryUrnBlock::new);

    /**
     * Six boxes whose height ranges chain 0–1, 1–3, 3–10, 10–12, 12–14 and 14–15.5, so each starts
     * where the one beneath ends. The widest box spans 3 to 13 and the top one spans 7 to 9.
     */
    private static final class_265 SHAPE = Shapes2.of(
            new double[]{5, 0, 5, 11, 1, 11},
            new double[]{4, 1, 4, 12, 3, 12},
            new double[]{3, 3, 3, 13, 10, 13},
            new double[]{4, 10, 4, 12, 12, 12},
            new double[]{4.5, 12, 4.5, 11.5, 14, 11.5},
            new double[]{7, 14, 7, 9, 15.5, 9});

    public OssuaryUrnBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        return SHAPE;
    }
}
