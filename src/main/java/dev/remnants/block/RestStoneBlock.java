/*
 * Heart block whose BelfryBlockEntity is ticked on the server through HeartBlockEntity.serverTick;
 * its only block-state property is Multiblocks.FORMED. Using a ModItems.CONDENSED_SOUL stack
 * passes that stack to tryStartNight on the server, and the belfry entity decides what becomes of
 * it. Replacing the block with a different block calls onHeartRemoved. Formed stones give off
 * occasional particles.
 */
package dev.remnants.block;

import com.mojang.serialization.MapCodec;

import dev.remnants.block.entity.BelfryBlockEntity;
import dev.remnants.item.RitualHammerItem;
import dev.remnants.multiblock.HeartBlockEntity;
import dev.remnants.multiblock.Multiblocks;
import dev.remnants.registry.ModBlockEntities;
import dev.remnants.registry.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_5819;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

/**
 * Heart block of the Belfry multiblock. Using a Condensed Soul on it asks the
 * belfry to start a night.
 */
public class RestStoneBlock extends class_2237 {
    public static final MapCodec<RestStoneBlock> CODEC = RestStoneBlock.method_54094(RestStoneBlock::new);

    /**
     * A full-width 2 px base, a body inset by 1 px up to 7 px, and a cap from 7 to 9 px that
     * overhangs the body by half a pixel.
     */
    private static final class_265 SHAPE = Shapes2.of(
        new double[]{0, 0, 0, 16, 2, 16},
        new double[]{1, 2, 1, 15, 7, 15},
        new double[]{0.5, 7, 0.5, 15.5, 9, 15.5}
    );

    public RestStoneBlock(class_4970.class_2251 settings) {
        super(settings);
        // FORMED starts false and is the one property registered in method_9515.
        method_9590(this.field_10647.method_11664().method_11657(Multiblocks.FORMED, false));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(Multiblocks.FORMED);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 ctx) {
        return SHAPE;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new BelfryBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // When field_9236 is true there is no ticker. Otherwise method_31618 receives the
        // requested type, ModBlockEntities.BELFRY and a lambda that forwards to
        // HeartBlockEntity.serverTick.
        return level.field_9236
            ? null
            : method_31618(type, ModBlockEntities.BELFRY, (lvl, pos, st, be) -> HeartBlockEntity.serverTick(lvl, pos, st, be));
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Every stack other than a CONDENSED_SOUL, hammers included, returns field_47731 without
        // touching the block entity.
        if (stack.method_7909() instanceof RitualHammerItem || !stack.method_31574(ModItems.CONDENSED_SOUL)) {
            return class_9062.field_47731;
        }
        // On a class_3218 level with a belfry entity present, the soul stack goes to
        // tryStartNight. Both sides then return method_55644 of field_9236.
        if (level instanceof class_3218 world && level.method_8321(pos) instanceof BelfryBlockEntity belfry) {
            belfry.tryStartNight(world, player, stack);
        }
        return class_9062.method_55644(level.field_9236);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moving) {
        // Same-block state changes such as FORMED flipping are ignored. Only replacement by
        // another block notifies the heart, and it does so before super runs.
        if (!state.method_27852(newState.method_26204()) && level instanceof class_3218 world
            && level.method_8321(pos) instanceof HeartBlockEntity heart) {
            heart.onHeartRemoved(world);
        }
        super.method_9536(state, level, pos, newState, moving);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // Emits on one call in four while formed. X and z are 0.2 + r * 0.6, so r = 0.5 gives 0.5,
        // the centre, and the full range is 0.2 to 0.8. Particles start 0.6 above the base and
        // rise at 0.015.
        if (state.method_11654(Multiblocks.FORMED) && random.method_43048(4) == 0) {
            level.method_8406(class_2398.field_23114, pos.method_10263() + 0.2 + random.method_43058() * 0.6,
                pos.method_10264() + 0.6, pos.method_10260() + 0.2 + random.method_43058() * 0.6,
                0.0, 0.015, 0.0);
        }
    }
}
