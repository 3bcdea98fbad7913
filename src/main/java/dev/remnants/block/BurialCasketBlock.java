/*
 * Defines the burial casket block, which has a horizontal facing, an open flag and a rising flag.
 * raise places a casket with rising set, seals its block entity and schedules a tick RISE_TICKS
 * later. That tick clears rising, so the model is drawn again and use is accepted. Using, breaking
 * and removing the block pass to the block entity's use, disturb and spill. spill runs only when
 * the block itself changes, not when one of its own properties does.
 */
package dev.remnants.block;

import com.mojang.serialization.MapCodec;

import dev.remnants.block.entity.BurialCasketBlockEntity;
import dev.remnants.registry.ModBlocks;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

/**
 * A burial casket that rises out of the ground. Using it hands it to its block entity; breaking
 * it disturbs the grave, and removing it spills what it holds.
 */
public class BurialCasketBlock extends class_2383 implements class_2343 {
    public static final MapCodec<BurialCasketBlock> CODEC = method_54094(BurialCasketBlock::new);
    public static final class_2746 OPEN = class_2741.field_12537;
    /**
     * Custom flag; while true the model is hidden and use is ignored.
     */
    public static final class_2746 RISING = class_2746.method_11825("rising");

    /** ticks the casket spends rising. */
    public static final int RISE_TICKS = 18;

    /**
     * The casket's long side runs across its facing: 14 wide along x when it faces north or south,
     * and along z otherwise.
     */
    private static final class_265 NORTH_SOUTH = method_9541(1, 0, 3, 15, 11, 13);
    private static final class_265 EAST_WEST = method_9541(3, 0, 1, 13, 11, 15);

    public BurialCasketBlock(class_4970.class_2251 properties) {
        super(properties);
        method_9590(field_10647.method_11664()
                .method_11657(field_11177, class_2350.field_11043)
                .method_11657(OPEN, false)
                .method_11657(RISING, false));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177, OPEN, RISING);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Faces opposite the placement context's direction.
        return method_9564().method_11657(field_11177, context.method_8042().method_10153());
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return state.method_11654(field_11177).method_10166() == class_2350.class_2351.field_11051
                ? NORTH_SOUTH : EAST_WEST;
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        // while rising, only the block entity renderer draws it
        return state.method_11654(RISING) ? class_2464.field_11456 : class_2464.field_11458;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new BurialCasketBlockEntity(pos, state);
    }

    // ------------------------------------------------------------------ the Raising

    /**
     * Places a rising casket, seals it and schedules the end of its rise, with a burst of the
     * grave's soil and sounds.
     */
    public static void raise(class_3218 level, class_2338 pos, class_2350 facing, class_2680 soil) {
        class_2680 state = ModBlocks.BURIAL_CASKET.method_9564()
                .method_11657(field_11177, facing)
                .method_11657(RISING, true);
        // Flag 3 updates neighbours and sends the change to clients, which the rising render
        // needs.
        level.method_8652(pos, state, 3);
        // The block entity only exists after the state is set, so sealing comes after it, stamped
        // with the game time.
        if (level.method_8321(pos) instanceof BurialCasketBlockEntity casket) {
            casket.seal(level.method_8510());
        }
        // fixed tick, not random — it finishes on time, every time
        level.method_39279(pos, state.method_26204(), RISE_TICKS);

        // a buried grave throws up its own soil; any other block throws up itself
        final class_2680 dust = soil.method_27852(ModBlocks.BURIED_GRAVE)
                ? switch (soil.method_11654(BuriedGraveBlock.SOIL)) {
                    case SAND -> class_2246.field_10102.method_9564();
                    case RED_SAND -> class_2246.field_10534.method_9564();
                    case GRAVEL -> class_2246.field_10255.method_9564();
                    default -> class_2246.field_10566.method_9564();
                }
                : soil;
        // Soil particles burst near the base, then a smaller burst at the centre.
        level.method_14199(new class_2388(class_2398.field_11217, dust),
                pos.method_10263() + 0.5, pos.method_10264() + 0.2, pos.method_10260() + 0.5, 40, 0.4, 0.2, 0.4, 0.15);
        level.method_14199(class_2398.field_23114,
                pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 8, 0.3, 0.3, 0.3, 0.02);
        level.method_8396(null, pos, class_3417.field_28601, class_3419.field_15245, 1f, 0.6f);
        level.method_8396(null, pos, class_3417.field_23060.comp_349(), class_3419.field_15245, 1.2f, 0.6f);
    }

    /** the scheduled tick ends the rise. */
    @Override
    protected void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        // A scheduled tick on a state that has already stopped rising does nothing, so a rise
        // never ends twice.
        if (!state.method_11654(RISING)) return;
        // Clearing rising switches rendering back to the model and lets use through.
        level.method_8652(pos, state.method_11657(RISING, false), 3);
        level.method_8396(null, pos, class_3417.field_14718, class_3419.field_15245, 1f, 0.7f);
    }

    // ------------------------------------------------------------------ use

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player, class_3965 hit) {
        if (state.method_11654(RISING)) return class_1269.field_5811;  // the lid is going — leave it be
        // Only a server player on a server level reaches the block entity; the client just gets
        // the result.
        if (level instanceof class_3218 serverLevel && player instanceof class_3222 serverPlayer) {
            if (level.method_8321(pos) instanceof BurialCasketBlockEntity casket) {
                casket.use(serverLevel, serverPlayer);
            }
        }
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    public class_2680 method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        if (level instanceof class_3218 serverLevel && player instanceof class_3222 serverPlayer
                && level.method_8321(pos) instanceof BurialCasketBlockEntity casket) {
            // Disturbing happens before super, while the block entity is still in place.
            casket.disturb(serverLevel, serverPlayer);
        }
        return super.method_9576(level, pos, state, player);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean movedByPiston) {
        // Comparing blocks, not states, keeps open or rising toggles from spilling the contents.
        if (!state.method_27852(newState.method_26204()) && level instanceof class_3218 serverLevel
                && level.method_8321(pos) instanceof BurialCasketBlockEntity casket) {
            casket.spill(serverLevel, null);
        }
        // spill runs before super so the block entity is still there to read.
        super.method_9536(state, level, pos, newState, movedByPiston);
    }
}
