/*
 * Defines the Bell of Rest block: a facing property, a formed flag for its multiblock, one fixed
 * shape and a ticking block entity. Using a condensed soul on it looks up the multiblock heart. If
 * that heart is a Belfry it is asked to start the night; otherwise the player sees an unformed
 * warning. Striking it with no item, or hitting it with a projectile, goes through the shared ring
 * method, which swings the block entity and picks sounds by strength. Every effect runs only on
 * the server.
 */
package dev.remnants.block;

import com.mojang.serialization.MapCodec;

import dev.remnants.block.entity.BelfryBlockEntity;
import dev.remnants.block.entity.BellOfRestBlockEntity;
import dev.remnants.item.RitualHammerItem;
import dev.remnants.multiblock.Multiblocks;
import dev.remnants.registry.ModBlockEntities;
import dev.remnants.registry.ModItems;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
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
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

/**
 * The Bell of Rest: rings when struck by hand or by a projectile; a condensed soul used on it
 * starts the night at its formed Belfry.
 */
public class BellOfRestBlock extends class_2237 {
    public static final MapCodec<BellOfRestBlock> CODEC = method_54094(BellOfRestBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;

    /** the bell body and its narrower crown, as one shape. */
    static final class_265 SHAPE = Shapes2.of(
            new double[]{3, 2, 3, 13, 12, 13},
            new double[]{5, 12, 5, 11, 16, 11});

    public BellOfRestBlock(class_4970.class_2251 properties) {
        super(properties);
        // Default state faces north and is not formed; this block never sets the formed flag
        // itself.
        method_9590(field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(Multiblocks.FORMED, false));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        // Rotates the facing so the bell stays aligned when structures are rotated or mirrored.
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, Multiblocks.FORMED);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Faces opposite the placement context's direction.
        return method_9564().method_11657(FACING, context.method_8042().method_10153());
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        // Returns the model render type, so the block's model is drawn and not only its block
        // entity.
        return class_2464.field_11458;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos,
                                    class_3726 context) {
        // The same shape serves every facing, since both boxes span equally on x and z.
        return SHAPE;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new BellOfRestBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // The ticker is returned only when the requested type is the Bell of Rest block entity.
        return method_31618(type, ModBlockEntities.BELL_OF_REST,
                (world, pos, blockState, entity) -> BellOfRestBlockEntity.tick(world, pos, blockState, entity));
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        // Only a condensed soul is handled here; the ritual hammer and every other item get the
        // same early result.
        if (stack.method_7909() instanceof RitualHammerItem) return class_9062.field_47731;
        if (!stack.method_31574(ModItems.CONDENSED_SOUL)) return class_9062.field_47731;
        if (level instanceof class_3218 serverLevel) {
            // Only a Belfry heart can start the night; whether the soul stack is used up is left
            // to tryStartNight.
            if (Multiblocks.findHeart(level, pos) instanceof BelfryBlockEntity belfry) {
                belfry.tryStartNight(serverLevel, player, stack);
            } else {
                player.method_7353(class_2561.method_43471(
                        "message.remnants.belfry.unformed").method_27692(class_124.field_1065), true);
            }
        }
        // The result depends only on the client flag; the night start or warning happens only on
        // the server.
        return class_9062.method_55644(level.field_9236);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
                                      class_3965 hit) {
        if (!level.field_9236) {
            // The bell always rings; the hint only follows when a Belfry heart is found that isn't
            // working.
            ring(level, pos, hit.method_17780(), BellOfRestBlockEntity.RING, 0.7f);
            // a formed but idle Belfry hints at how to start the night
            if (Multiblocks.findHeart(level, pos) instanceof BelfryBlockEntity belfry
                    && !belfry.isWorking()) {
                player.method_7353(class_2561.method_43471(
                        "message.remnants.belfry.hint").method_27692(class_124.field_1080), true);
            }
        }
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    protected void method_19286(class_1937 level, class_2680 state, class_3965 hit,
                                class_1676 projectile) {
        if (!level.field_9236) {
            // A projectile rings at the hit block's position, a little quieter than a hand strike.
            ring(level, hit.method_17777(), hit.method_17780(), BellOfRestBlockEntity.RING, 0.6f);
        }
    }

    /**
     * Rings the bell: swings it away from the struck face (north if struck from above or below)
     * and plays its tone. Strength 2 rings quieter and lower; strength 1 adds a second chime.
     */
    public static void ring(class_1937 level, class_2338 pos, class_2350 from, int strength, float volume) {
        // Without its block entity the bell does nothing, not even a sound.
        if (!(level.method_8321(pos) instanceof BellOfRestBlockEntity bell)) return;
        // Only horizontal faces give a swing direction, so hits from above or below swing north.
        bell.swing(from.method_10166().method_10179() ? from : class_2350.field_11043, strength);
        // HUM scales volume by 0.35 at pitch 0.5; anything else scales by 1.6 at pitch 0.6. A hand
        // strike at 0.7 plays at 1.12.
        level.method_8396(null, pos, class_3417.field_17265, class_3419.field_15245,
                volume * (strength == BellOfRestBlockEntity.HUM ? 0.35f : 1.6f), strength == BellOfRestBlockEntity.HUM ? 0.5f : 0.6f);
        // RING adds a second sound at the unscaled volume and pitch 0.7.
        if (strength == BellOfRestBlockEntity.RING) {
            level.method_8396(null, pos, class_3417.field_19167, class_3419.field_15245, volume, 0.7f);
        }
    }

}
