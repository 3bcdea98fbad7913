/*
 * Turns the cracked bell into the Bell of Rest when a player uses a Condensed Soul on it, and
 * otherwise at most reports what the recasting costs. The whole exchange runs in the item-use
 * handler. On the server it checks the held item, then counts and takes the gold, consumes the
 * soul and swaps the block for the Bell of Rest with the same facing. It then plays particles and
 * sound and rings the new bell through BellOfRestBlock.ring. The other overrides give the block a
 * single facing property, a placement facing toward the placer, and the Bell of Rest's shape.
 */
package dev.remnants.block;

import com.mojang.serialization.MapCodec;

import dev.remnants.block.entity.BellOfRestBlockEntity;
import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModItems;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

/**
 * A cracked Bell of Rest. Used with a Condensed Soul and {@link #GOLD} gold
 * ingots (free in creative), it is recast into the Bell of Rest, facing kept.
 * Struck with an empty hand, it tells the player what the recasting costs.
 */
public class CrackedBellOfRestBlock extends class_2383 {
    public static final MapCodec<CrackedBellOfRestBlock> CODEC =
            method_54094(CrackedBellOfRestBlock::new);

    /**
     * Gold ingots charged per recast. Both messages and the payment loop read this value, so
     * changing it changes the price everywhere at once.
     */
    public static final int GOLD = 2;

    public CrackedBellOfRestBlock(class_4970.class_2251 properties) {
        super(properties);
        // North is only the registered default, because placement sets the real facing.
        method_9590(field_10647.method_11664().method_11657(field_11177, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Takes the placer's horizontal looking direction and flips it, so the bell's front turns
        // toward the player.
        return method_9564().method_11657(field_11177, ctx.method_8042().method_10153());
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Borrows BellOfRestBlock's shape, so the cracked bell and the recast bell occupy the same
        // space.
        return BellOfRestBlock.SHAPE;
    }

    @Override
    protected class_9062 method_55765(
            class_1799 stack,
            class_2680 state,
            class_1937 level,
            class_2338 pos,
            class_1657 player,
            class_1268 hand,
            class_3965 hit) {
        // Any item other than a Condensed Soul hands the click on. Only an empty hand, and only on
        // the server, gets the cost message.
        if (!stack.method_31574(ModItems.CONDENSED_SOUL)) {
            if (!level.field_9236 && stack.method_7960()) {
                player.method_7353(
                        class_2561.method_43469("message.remnants.belfry.cracked", GOLD)
                                .method_27692(class_124.field_1080),
                        true);
            }
            return class_9062.field_47731;
        }
        if (level instanceof class_3218 sl) {
            // The count is taken before anything is removed, so a player short of gold loses
            // nothing. Creative players skip both this check and the payment.
            int held = player.method_31548().method_18861(class_1802.field_8695);
            if (!player.method_56992() && held < GOLD) {
                player.method_7353(
                        class_2561.method_43469("message.remnants.belfry.cracked", GOLD)
                                .method_27692(class_124.field_1065),
                        true);
                return class_9062.field_47728;
            }
            if (!player.method_56992()) {
                int owed = GOLD;
                // Takes gold slot by slot from index 0 until nothing is owed. With 1 ingot in slot
                // 3 and 5 in slot 7, it takes 1 and then 1, leaving 4. The count check above
                // guarantees owed reaches 0.
                for (int i = 0; i < player.method_31548().method_5439() && owed > 0; i++) {
                    class_1799 slot = player.method_31548().method_5438(i);
                    if (slot.method_31574(class_1802.field_8695)) {
                        int take = Math.min(owed, slot.method_7947());
                        slot.method_7934(take);
                        owed -= take;
                    }
                }
            }
            // The soul is consumed only after the gold has been paid.
            stack.method_57008(1, player);
            class_2680 bellOfRest = ModBlocks.BELL_OF_REST.method_9564()
                    .method_11657(BellOfRestBlock.FACING, state.method_11654(field_11177));
            // Replaces the block outright, carrying over the cracked bell's facing. Flag 3 updates
            // neighbours and sends the change to clients.
            level.method_8652(pos, bellOfRest, 3);
            // the quench, and the first clear note the recast bell rings
            sl.method_14199(
                    class_2398.field_22246, pos.method_10263() + 0.5, pos.method_10264() + 0.5,
                    pos.method_10260() + 0.5, 24, 0.3, 0.3, 0.3, 0.02);
            sl.method_14199(
                    class_2398.field_29643, pos.method_10263() + 0.5, pos.method_10264() + 0.5,
                    pos.method_10260() + 0.5, 16, 0.3, 0.3, 0.3, 0.5);
            level.method_8396(
                    null, pos, class_3417.field_14559, class_3419.field_15245, 0.8f, 1.2f);
            // Rings the freshly placed bell with a fixed north direction, the entity's RING value
            // and 0.8f.
            BellOfRestBlock.ring(level, pos, class_2350.field_11043, BellOfRestBlockEntity.RING, 0.8f);
            player.method_7353(
                    class_2561.method_43471("message.remnants.belfry.recast")
                            .method_27692(class_124.field_1075),
                    true);
        }
        // The client skips the branch above and only returns this sided result, so only the server
        // changes the world.
        return class_9062.method_55644(level.field_9236);
    }
}
