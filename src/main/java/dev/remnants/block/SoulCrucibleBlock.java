/*
 * The heart block of the crucible multiblock: a horizontally facing block that owns a
 * SoulCrucibleBlockEntity, ticks it on the server through HeartBlockEntity.serverTick, and routes
 * player use into it. Using a recognised workpiece or material calls insert on the server. An
 * empty hand falls through to method_55766, which calls takeBack, while the hammer and unrelated
 * items do neither. When the block is replaced by a different block, the heart entity is told
 * through onHeartRemoved before the base class runs.
 */
package dev.remnants.block;

import com.mojang.serialization.MapCodec;

import dev.remnants.block.entity.SoulCrucibleBlockEntity;
import dev.remnants.crafting.CrucibleRecipes;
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
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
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
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

/**
 * The crucible – the heart block of its multiblock. Its block entity is ticked on the
 * server and accepts workpieces and materials.
 */
public class SoulCrucibleBlock extends class_2237 {
    public static final MapCodec<SoulCrucibleBlock> CODEC = method_54094(SoulCrucibleBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;
    /**
     * The outline is a 14×14 plate 1 high, a 10×10 body up to 10.5, and a bar 4 wide in x that
     * runs from z 1 to 15 and rises to 11.
     */
    private static final class_265 SHAPE = Shapes2.of(
        new double[]{1, 0, 1, 15, 1, 15},
        new double[]{3, 1, 3, 13, 10.5, 13},
        new double[]{6, 1, 1, 10, 11, 15});

    public SoulCrucibleBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default state faces north, and FORMED starts false.
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043)
            .method_11657(Multiblocks.FORMED, false));
    }

    @Override protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

    @Override
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        // Mirroring is expressed as the rotation that the mirror yields for the current facing,
        // and that rotation is then applied to the whole state.
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, Multiblocks.FORMED);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // The crucible faces back toward the placing player, so a player looking north places a
        // crucible facing south.
        return method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        // This forces normal model rendering, because the block-entity base class would otherwise
        // draw nothing for this block.
        return class_2464.field_11458;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        return SHAPE;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new SoulCrucibleBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state,
                                                              class_2591<T> type) {
        // The client gets no ticker. On the server, the ticker is returned only when the requested
        // type is SOUL_CRUCIBLE, and it delegates to the shared heart tick.
        return level.field_9236 ? null
            : method_31618(type, ModBlockEntities.SOUL_CRUCIBLE,
            (world, pos, s, blockEntity) -> HeartBlockEntity.serverTick(world, pos, s, blockEntity));
    }

    // The hammer skips the block interaction; only workpieces and materials are inserted.
    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level,
                                      class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Skipping the default interaction also keeps method_55766 from running, so using the
        // hammer here does not trigger takeBack.
        if (stack.method_7909() instanceof RitualHammerItem) {
            return class_9062.field_47732;
        }
        // An empty stack, or a position without a crucible entity, reaches the final pass result
        // and so continues to method_55766.
        if (!stack.method_7960() && level.method_8321(pos) instanceof SoulCrucibleBlockEntity crucible) {
            // Items that are neither workpiece nor material are skipped as well, so holding
            // something unrelated neither inserts nor takes back.
            if (!CrucibleRecipes.isWorkpiece(stack) && !CrucibleRecipes.isMaterial(stack.method_7909())) {
                return class_9062.field_47732;
            }
            // Insertion happens only on the server. The client still reports success, so the
            // default interaction runs on neither side.
            if (level instanceof class_3218 server) {
                crucible.insert(server, player, hand, stack);
            }
            return class_9062.method_55644(level.field_9236);
        }
        return class_9062.field_47731;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player, class_3965 hit) {
        // The server takes items back from the crucible, and both sides report success whether or
        // not anything was returned.
        if (level instanceof class_3218 server && level.method_8321(pos) instanceof SoulCrucibleBlockEntity crucible) {
            crucible.takeBack(server, player);
        }
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved) {
        // Notify the heart only when the block itself is replaced, not on a mere state change.
        if (!state.method_27852(newState.method_26204()) && level instanceof class_3218 server
            && level.method_8321(pos) instanceof HeartBlockEntity heart) {
            // This must run before super, because the base implementation removes the block entity
            // when the block changes, and the lookup above would then find nothing.
            heart.onHeartRemoved(server);
        }
        super.method_9536(state, level, pos, newState, moved);
    }
}
