/*
 * Heart block whose AstrolabeBlockEntity is ticked on the server through
 * HeartBlockEntity.serverTick. Item use accepts only stacks that AstrolabeBlockEntity.isFocus
 * approves and passes them to insert. Empty-hand use either takes the focus back or runs search
 * for a class_3222 player, chosen by method_21823. Replacing the block with a different block
 * calls onHeartRemoved. Every entity call happens only on a class_3218 level.
 */
package dev.remnants.block;

import com.mojang.serialization.MapCodec;

import dev.remnants.block.entity.AstrolabeBlockEntity;
import dev.remnants.item.RitualHammerItem;
import dev.remnants.multiblock.HeartBlockEntity;
import dev.remnants.multiblock.Multiblocks;
import dev.remnants.registry.ModBlockEntities;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

/**
 * Heart block of the Astrolabe multiblock. Accepts a focus item; using it searches,
 * sneak-using it takes the focus back.
 */
public class SoulAstrolabeBlock extends class_2237 {
    public static final MapCodec<SoulAstrolabeBlock> CODEC = SoulAstrolabeBlock.method_54094(SoulAstrolabeBlock::new);

    /**
     * A base plate up to 3 px, a 4 px wide stem up to 6 px, and a head inset by 1 px that runs
     * from 6 px to the full 16 px.
     */
    private static final class_265 SHAPE = Shapes2.of(
        new double[]{2, 0, 2, 14, 3, 14},
        new double[]{6, 3, 6, 10, 6, 10},
        new double[]{1, 6, 1, 15, 16, 15}
    );

    public SoulAstrolabeBlock(class_4970.class_2251 settings) {
        super(settings);
        // FORMED starts false and is the one property registered in method_9533.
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
        return new AstrolabeBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // When field_9236 is true there is no ticker. Otherwise method_31618 receives the
        // requested type, ModBlockEntities.ASTROLABE and a lambda that forwards to
        // HeartBlockEntity.serverTick.
        return level.field_9236
            ? null
            : method_31618(type, ModBlockEntities.ASTROLABE, (lvl, pos, st, be) -> HeartBlockEntity.serverTick(lvl, pos, st, be));
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Hammers and non-focus stacks both return field_47731 before the block entity is looked
        // up.
        if (stack.method_7909() instanceof RitualHammerItem) {
            return class_9062.field_47731;
        }
        if (!AstrolabeBlockEntity.isFocus(stack)) {
            return class_9062.field_47731;
        }
        // Insert runs on the server only, and both sides return method_55644 of field_9236.
        if (level instanceof class_3218 world && level.method_8321(pos) instanceof AstrolabeBlockEntity astrolabe) {
            astrolabe.insert(world, player, stack);
        }
        return class_9062.method_55644(level.field_9236);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // The class_3222 check is needed because search takes that type. It also gates takeFocus,
        // so other player types get neither action.
        if (level instanceof class_3218 world && player instanceof class_3222 sp
            && level.method_8321(pos) instanceof AstrolabeBlockEntity astrolabe) {
            if (player.method_21823()) {
                astrolabe.takeFocus(world, player);
            } else {
                astrolabe.search(world, sp);
            }
        }
        return class_1269.method_29236(level.field_9236);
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
}
