/*
 * Defines the projector block: it has a FACING property, a FORMED flag that starts false, and a
 * MemorialBlockEntity. On the server that entity ticks through HeartBlockEntity.serverTick. Using
 * the block hands the server player to the entity's play method. Replacing the block with a
 * different block notifies the heart before normal removal runs. While FORMED, the block sends up
 * particles.
 */
package dev.remnants.block;

import com.mojang.serialization.MapCodec;

import dev.remnants.block.entity.MemorialBlockEntity;
import dev.remnants.multiblock.HeartBlockEntity;
import dev.remnants.multiblock.Multiblocks;
import dev.remnants.registry.ModBlockEntities;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

/**
 * The memorial projector. Its MemorialBlockEntity ticks on the server as a multiblock heart, and using the
 * block asks that entity to play for the player. Removing the block notifies the heart.
 */
public class MemorialProjectorBlock extends class_2237 {
    public static final MapCodec<MemorialProjectorBlock> CODEC = method_54094(MemorialProjectorBlock::new);
    /**
     * Set from the placement context and kept in step with rotation and mirroring below.
     */
    public static final class_2753 FACING = class_2741.field_12481;

    /**
     * Three stacked boxes with heights 0–3, 3–10 and 10–12. The shape ignores FACING, so rotating
     * the block never changes its outline.
     */
    private static final class_265 SHAPE = Shapes2.of(
            new double[]{1, 0, 1, 15, 3, 15},
            new double[]{3, 3, 3, 13, 10, 13},
            new double[]{2, 10, 2, 14, 12, 14});

    public MemorialProjectorBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default state fixes FACING to field_11043 and FORMED to false. Placement keeps this
        // FORMED value, so a newly placed projector is never formed.
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043).method_11657(Multiblocks.FORMED, false));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        // Maps the stored FACING through the rotation and leaves FORMED untouched.
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Both properties appear in the default state, and method_9496 reads FORMED, so both must
        // be registered here.
        builder.method_11667(FACING, Multiblocks.FORMED);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Only FACING comes from the context, as ctx.method_8042() passed through method_10153.
        // Every other property keeps its default.
        return method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        return SHAPE;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new MemorialBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // Returns no ticker when level.field_9236 is true, so the heart logic runs only on the
        // server. method_31618 is given ModBlockEntities.MEMORIAL as the expected type. The lambda
        // passes each tick to HeartBlockEntity.serverTick.
        return level.field_9236 ? null : method_31618(type, ModBlockEntities.MEMORIAL,
                (world, blockPos, blockState, blockEntity) ->
                        HeartBlockEntity.serverTick(world, blockPos, blockState, blockEntity));
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // play is called only when all three checks pass: a server level, a server player, and a
        // MemorialBlockEntity at pos. In every other case nothing happens, but the method still
        // returns the same method_29236(level.field_9236) result.
        if (level instanceof class_3218 server && player instanceof class_3222 sp
                && level.method_8321(pos) instanceof MemorialBlockEntity memorial) {
            memorial.play(server, sp);
        }
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved) {
        // The same-block check skips state changes that keep this block, such as FORMED or FACING
        // updates. As a result, the heart hears only of real replacement. The entity is looked up
        // and notified before super.method_9536 runs.
        if (!state.method_27852(newState.method_26204()) && level instanceof class_3218 server
                && level.method_8321(pos) instanceof HeartBlockEntity heart) {
            heart.onHeartRemoved(server);
        }
        super.method_9536(state, level, pos, newState, moved);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // Rolls once in three while FORMED. The particle's x and z are drawn from 0.3 to 0.7
        // across the block, it starts 0.8 up, and it moves straight up at 0.02.
        if (state.method_11654(Multiblocks.FORMED) && random.method_43048(3) == 0) {
            level.method_8406(class_2398.field_23114,
                    pos.method_10263() + 0.3 + random.method_43058() * 0.4, pos.method_10264() + 0.8,
                    pos.method_10260() + 0.3 + random.method_43058() * 0.4,
                    0, 0.02, 0);
        }
    }
}
