/*
 * Shared base for the crucible frame blocks. Each block keeps a facing and the FORMED flag from
 * Multiblocks, and looks up its shape per facing in a map its subclass hands in. Trough and
 * Bellows supply only that map and their codec. Hearth also adds client-side flame effects that
 * run only while FORMED is true. These blocks only ever read FORMED and never change it
 * themselves.
 */
package dev.remnants.block;

import com.mojang.serialization.MapCodec;

import dev.remnants.multiblock.Multiblocks;

import java.util.Map;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2398;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * One part of the crucible frame: a horizontally facing block with its own
 * shape for each facing (built with {@link Shapes2}), and a flag telling
 * whether the multiblock it belongs to is formed.
 */
public abstract class CruciblePartBlock extends class_2383 {
    /**
     * Maps each facing to its shape. It needs an entry for every horizontal facing, because the
     * shape lookup returns whatever get gives back, null included.
     */
    private final Map<class_2350, class_265> shapes;

    protected CruciblePartBlock(class_4970.class_2251 properties, Map<class_2350, class_265> shapes) {
        super(properties);
        this.shapes = shapes;
        // FORMED starts false, and facing starts north until placement sets it.
        method_9590(field_10647
                .method_11664()
                .method_11657(field_11177, class_2350.field_11043)
                .method_11657(Multiblocks.FORMED, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177, Multiblocks.FORMED);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Flips the placer's horizontal looking direction, so the part's front faces the player.
        return method_9564().method_11657(field_11177, ctx.method_8042().method_10153());
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        // No shapes are built here; the shape is looked up per facing in the map prepared at
        // construction.
        return shapes.get(state.method_11654(field_11177));
    }

    /** The trough: a floor plate, a basin on it and two raised runs. */
    public static class Trough extends CruciblePartBlock {
        public static final MapCodec<Trough> CODEC = method_54094(Trough::new);

        public Trough(class_4970.class_2251 properties) {
            // Each row is one box, with the low corner first and the high corner last. The floor
            // plate spans 1 to 15 at height 0 to 2, and the basin sits on it at 2 to 5. The two
            // runs at 5 to 8 reach out to the x = 0 and z = 0 edges.
            super(properties, Shapes2.horizontal(new double[][]{
                    {1, 0, 1, 15, 2, 15},
                    {3, 2, 3, 13, 5, 13},
                    {0, 5, 5, 11, 8, 11},
                    {5, 5, 0, 11, 8, 5}}));
        }

        @Override
        protected MapCodec<? extends class_2383> method_53969() {
            return CODEC;
        }
    }

    /**
     * The hearth: a full block that, once the crucible is formed, gives off
     * particles and an occasional sound at its front.
     */
    public static class Hearth extends CruciblePartBlock {
        public static final MapCodec<Hearth> CODEC = method_54094(Hearth::new);

        public Hearth(class_4970.class_2251 properties) {
            super(properties, Shapes2.horizontal(new double[][]{{0, 0, 0, 16, 16, 16}}));
        }

        @Override
        protected MapCodec<? extends class_2383> method_53969() {
            return CODEC;
        }

        @Override
        public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
            // An unformed hearth shows nothing.
            if (!state.method_11654(Multiblocks.FORMED)) {
                return;
            }
            class_2350 front = state.method_11654(field_11177);
            // Shifts the point 0.45 from the centre toward the front. Facing east (step x 1, z 0)
            // gives x = pos.x + 0.95 and z = pos.z + 0.5, just inside the front face.
            double x = pos.method_10263() + 0.5 + front.method_10148() * 0.45;
            double z = pos.method_10260() + 0.5 + front.method_10165() * 0.45;
            // About one call in three spawns a particle jittered up to ±0.15 sideways, rising at
            // 0.01.
            if (random.method_43048(3) == 0) {
                level.method_8406(
                        class_2398.field_22246,
                        x + (random.method_43058() - 0.5) * 0.3,
                        pos.method_10264() + 0.25,
                        z + (random.method_43058() - 0.5) * 0.3,
                        0.0,
                        0.01,
                        0.0);
            }
            // About one call in thirty plays a sound heard only by the local client, at volume 0.6
            // and pitch 0.7.
            if (random.method_43048(30) == 0) {
                level.method_8486(
                        x,
                        pos.method_10264() + 0.3,
                        z,
                        class_3417.field_17483,
                        class_3419.field_15245,
                        0.6f,
                        0.7f,
                        false);
            }
        }
    }

    /** The bellows: a body with a small nozzle at its back. */
    public static class Bellows extends CruciblePartBlock {
        public static final MapCodec<Bellows> CODEC = method_54094(Bellows::new);

        public Bellows(class_4970.class_2251 properties) {
            // Passed as two separate boxes: the body, and a nozzle 3 wide and 2 high in the z 0 to
            // 2 strip.
            super(properties, Shapes2.horizontal(
                    new double[]{1, 0, 2, 15, 11, 14},
                    new double[]{6.5, 6.5, 0, 9.5, 8.5, 2}));
        }

        @Override
        protected MapCodec<? extends class_2383> method_53969() {
            return CODEC;
        }
    }
}
