/*
 * Heart block for a multiblock: each placed block gets a ReflectingPoolBlockEntity, and
 * HeartBlockEntity.serverTick drives it on the server. The block state carries Multiblocks.FORMED
 * and WATERLOGGED, and placement, fluid lookup and neighbour updates keep the water flag
 * consistent. Item use filters the held stack and hands accepted stacks to the pool's insert,
 * while the empty-hand path calls takeBack. Replacing the block with a different block tells the
 * heart entity through onHeartRemoved. Within this class FORMED only gates the ambient particles.
 */
package dev.remnants.block;

import com.mojang.serialization.MapCodec;

import dev.remnants.block.entity.ReflectingPoolBlockEntity;
import dev.remnants.crafting.EnchantTransfer;
import dev.remnants.item.RitualHammerItem;
import dev.remnants.multiblock.HeartBlockEntity;
import dev.remnants.multiblock.Multiblocks;
import dev.remnants.registry.ModBlockEntities;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_5819;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

/**
 * Heart block of the Reflecting Pool multiblock. Using a suitable item on it
 * inserts the item into the pool; using it empty-handed takes a stored item back.
 */
public class ReflectingBasinBlock extends class_2237 implements class_3737 {
    public static final MapCodec<ReflectingBasinBlock> CODEC = ReflectingBasinBlock.method_54094(ReflectingBasinBlock::new);

    /**
     * The top box spans 14 to 18 px, so the outline reaches above the block's own 16 px cell.
     * Boxes are in pixels, as Shapes2.of expects.
     */
    private static final class_265 SHAPE = Shapes2.of(
        new double[]{2, 0, 2, 14, 2, 14},
        new double[]{5, 2, 5, 11, 12, 11},
        new double[]{3.5, 12, 3.5, 12.5, 14, 12.5},
        new double[]{1, 14, 1, 15, 18, 15}
    );

    public static final class_2746 WATERLOGGED = class_2741.field_12508;

    public ReflectingBasinBlock(class_4970.class_2251 settings) {
        super(settings);
        // Both properties start false, and both must be registered in method_9515 for these
        // method_11657 calls to succeed.
        method_9590(this.field_10647.method_11664().method_11657(Multiblocks.FORMED, false).method_11657(WATERLOGGED, false));
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // WATERLOGGED is true only when the fluid at the placement position has type field_15910,
        // so placing into air or any other fluid leaves it false.
        return this.method_9564().method_11657(WATERLOGGED, ctx.method_8045().method_8316(ctx.method_8037()).method_15772() == class_3612.field_15910);
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        // A waterlogged state reports field_15910's method_15729(false) fluid state; otherwise the
        // parent decides.
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 dir, class_2680 neighbourState, class_1936 level, class_2338 pos, class_2338 neighbourPos) {
        if (state.method_11654(WATERLOGGED)) {
            // While waterlogged, every neighbour update schedules a field_15910 tick here with
            // that fluid's method_15789 delay, before the parent handles the update.
            level.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(level));
        }
        return super.method_9559(state, dir, neighbourState, level, pos, neighbourPos);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(Multiblocks.FORMED, WATERLOGGED);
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
        return new ReflectingPoolBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // When field_9236 is true there is no ticker. Otherwise method_31618 receives the
        // requested type, ModBlockEntities.REFLECTING_POOL and a lambda that forwards to
        // HeartBlockEntity.serverTick.
        return level.field_9236
            ? null
            : method_31618(type, ModBlockEntities.REFLECTING_POOL, (lvl, pos, st, be) -> HeartBlockEntity.serverTick(lvl, pos, st, be));
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Checks run in order: hammer, empty stack, missing pool entity, then suitability. Hammers
        // and unsuitable stacks both end with field_47732, while an empty hand or a missing entity
        // returns field_47731.
        if (stack.method_7909() instanceof RitualHammerItem) {
            return class_9062.field_47732;
        }
        if (stack.method_7960()) {
            return class_9062.field_47731;
        }
        if (!(level.method_8321(pos) instanceof ReflectingPoolBlockEntity pool)) {
            return class_9062.field_47731;
        }
        // A stack qualifies if the pool lists it as a target or EnchantTransfer offers it at least
        // one option. Insert runs only on a class_3218 level, but both sides return method_55644
        // of field_9236.
        if (ReflectingPoolBlockEntity.isTarget(stack) || !EnchantTransfer.options(stack).isEmpty()) {
            if (level instanceof class_3218 world) {
                pool.insert(world, player, hand, stack);
            }
            return class_9062.method_55644(level.field_9236);
        }
        return class_9062.field_47732;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // Take-back needs a class_3218 level and a pool entity at pos. The return value depends
        // only on field_9236, whether or not anything was taken.
        if (level instanceof class_3218 world && level.method_8321(pos) instanceof ReflectingPoolBlockEntity pool) {
            pool.takeBack(world, player);
        }
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moving) {
        // Only a change to a different block counts as removal, so flipping FORMED or WATERLOGGED
        // within this block never calls onHeartRemoved. The heart is notified before super runs.
        if (!state.method_27852(newState.method_26204()) && level instanceof class_3218 world && level.method_8321(pos) instanceof HeartBlockEntity heart) {
            heart.onHeartRemoved(world);
        }
        super.method_9536(state, level, pos, newState, moving);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // Only formed hearts emit, on one call in three. Horizontal offsets are (r - 0.5) * 0.5,
        // so r = 0.8 puts the particle at x + 0.65. The particle lands within 0.25 of the centre,
        // 1.05 above the base, drifting up at 0.01.
        if (state.method_11654(Multiblocks.FORMED) && random.method_43048(3) == 0) {
            level.method_8406(class_2398.field_23114, pos.method_10263() + 0.5 + (random.method_43058() - 0.5) * 0.5,
                pos.method_10264() + 1.05, pos.method_10260() + 0.5 + (random.method_43058() - 0.5) * 0.5,
                0.0, 0.01, 0.0);
        }
    }
}
