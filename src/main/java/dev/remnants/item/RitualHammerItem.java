/*
 * Drives this mod's multiblock structures by a block-use callback rather than by the item's own
 * use method. onUseBlock finds the structure heart at the clicked position through
 * Multiblocks.findHeart and then takes one of three paths. A sneak-click with any item cancels a
 * working heart. A sneak-click with the hammer in the main hand turns the block through rotate. A
 * plain hammer click forwards the hit to the heart, and a reflecting pool gets its own onHammer
 * overload. Only the server changes the world or the hearts; both sides return the same result
 * built from the side flag.
 */
package dev.remnants.item;

import dev.remnants.block.entity.ReflectingPoolBlockEntity;
import dev.remnants.multiblock.HeartBlockEntity;
import dev.remnants.multiblock.Multiblocks;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_7923;

/** The ritual hammer. Using it on a multiblock hammers that structure's heart; sneak-using
 *  anything on a working heart cancels it, and sneak-using the hammer turns blocks of this mod. */
public class RitualHammerItem extends class_1792 {

    public RitualHammerItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 repair) {
        // Only stacks of class_1802.field_8620 count as repair material.
        return repair.method_31574(class_1802.field_8620);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43471("item.remnants_of_the_past.ritual_hammer.tooltip")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("item.remnants_of_the_past.ritual_hammer.tooltip2")
                .method_27692(class_124.field_1063));
        tooltip.add(class_2561.method_43471("item.remnants_of_the_past.ritual_hammer.tooltip3")
                .method_27692(class_124.field_1063));
    }

    /** Block-use callback: the server does the work, both sides report whether the click was handled. */
    public static class_1269 onUseBlock(class_1657 player, class_1937 level, class_1268 hand, class_3965 hit) {
        // Spectators get field_5811, the same result used below whenever the hammer does nothing,
        // so the click is left to other handlers.
        if (player.method_7325()) return class_1269.field_5811;
        class_1799 stack = player.method_5998(hand);
        boolean hammer = stack.method_7909() instanceof RitualHammerItem;
        class_2338 pos = hit.method_17777();
        HeartBlockEntity heart = Multiblocks.findHeart(level, pos);

        if (player.method_21823()) {
            // Cancelling needs only sneaking and a working heart, not the hammer. The client still
            // returns a handled result so the sneak-click is not passed on.
            if (heart != null && heart.isWorking()) {
                if (level instanceof class_3218 server) heart.cancel(server, player);
                return class_1269.method_29236(level.field_9236);
            }
            // Only the hammer, held in the main hand, turns blocks.
            if (!hammer || hand != class_1268.field_5808) return class_1269.field_5811;
            return rotate(level, player, pos);
        }
        // A plain click needs the hammer in the main hand and a heart. An off-hand hammer or a
        // block outside any structure passes.
        if (!hammer || hand != class_1268.field_5808 || heart == null) return class_1269.field_5811;

        if (level instanceof class_3218 server && player instanceof class_3222 sp) {
            // The arm is swung from the server before the heart is notified.
            player.method_23667(hand, true);
            // A reflecting pool takes the two-argument onHammer without the stack. Every other
            // heart also receives the hammer stack.
            if (heart instanceof ReflectingPoolBlockEntity pool) {
                pool.onHammer(server, sp);
            } else {
                heart.onHammer(server, sp, stack);
            }
        }
        return class_1269.method_29236(level.field_9236);
    }

    /** Turns a facing block of this mod a quarter turn clockwise, unless it is part of a formed structure. */
    private static class_1269 rotate(class_1937 level, class_1657 player, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        // Both tests must hold: the block's registry namespace is this mod's id, and the block has
        // the facing property class_2741.field_12481. Other blocks pass untouched.
        boolean rotatable = "remnants_of_the_past".equals(class_7923.field_41175.method_10221(state.method_26204())
                .method_12836())
                && state.method_28498(class_2741.field_12481);
        if (!rotatable) return class_1269.field_5811;
        // Blocks of a formed structure are locked.
        if (state.method_28498(Multiblocks.FORMED) && state.method_11654(Multiblocks.FORMED)) {
            // The message goes to the action bar and is sent only from the server, so it appears
            // once.
            if (!level.field_9236)
                player.method_7353(class_2561.method_43471("message.remnants.hammer.locked")
                        .method_27692(class_124.field_1080), true);
            return class_1269.method_29236(level.field_9236);
        }
        if (!level.field_9236) {
            // Flag 3 both updates neighbours and sends the change to clients. The sound is played
            // with a null player, so the clicking player hears it too.
            level.method_8652(pos, state.method_26186(class_2470.field_11463), 3);
            level.method_8396(null, pos, class_3417.field_24063, class_3419.field_15245, 0.7F, 1.3F);
        }
        return class_1269.method_29236(level.field_9236);
    }
}
