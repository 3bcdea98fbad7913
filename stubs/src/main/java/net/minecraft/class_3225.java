// Stand-in for Minecraft's ServerPlayerInteractionManager (class_3225): how a player's block breaking, block use and item use reach the world.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;

public class class_3225 {
    protected final class_3222 player;

    public class_3225(class_3222 player) {
        this.player = player;
    }

    /** Breaks the block as the player: Fabric's BEFORE event may cancel it, AFTER follows a break. */
    public boolean method_14266(class_2338 pos) {
        class_3218 world = player.method_51469();
        class_2680 state = world.method_8320(pos);
        class_2586 blockEntity = world.method_8321(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, state, blockEntity)) {
            PlayerBlockBreakEvents.CANCELED.invoker().onBlockBreakCanceled(world, player, pos, state, blockEntity);
            return false;
        }
        class_2680 broken = state.method_26204().method_9576(world, pos, state, player);
        boolean removed = world.method_8650(pos, false);
        if (removed) {
            state.method_26204().method_9585(world, pos, broken);
            if (!player.method_7337()) class_2248.dropStacks(broken, world, pos, blockEntity, player);
            PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, blockEntity);
        }
        return removed;
    }

    /**
     * interactBlock: the player right-clicks a block with the stack in {@code hand}. Fabric's
     * UseBlockCallback goes first and a non-PASS result ends the use; spectators do nothing more.
     * Unless the player sneaks with something in either hand, the block's onUseWithItem runs, and
     * on PASS_TO_DEFAULT with the main hand its onUse; then the held item's useOnBlock.
     */
    public class_1269 method_14262(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hit) {
        return interactBlock(player, world, stack, hand, hit);
    }

    /**
     * The rules of interactBlock for either side: the client's interaction manager runs the same
     * use on its own world before it sends the click to the server.
     */
    public static class_1269 interactBlock(class_1657 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hit) {
        class_1269 callback = UseBlockCallback.EVENT.invoker().interact(player, world, hand, hit);
        if (callback != class_1269.field_5811) return callback;
        if (player.method_7325()) return class_1269.field_5811;
        class_2680 state = world.method_8320(hit.method_17777());
        boolean holding = !player.method_6047().method_7960() || !player.method_6079().method_7960();
        if (!(player.method_21823() && holding)) {
            class_9062 withItem = state.method_55780(stack, world, player, hand, hit);
            if (withItem.method_55643()) return withItem.method_55645();
            if (withItem == class_9062.field_47731 && hand == class_1268.field_5808) {
                class_1269 used = state.method_55781(world, player, hit);
                if (used.method_23665()) return used;
            }
        }
        if (stack.method_7960() || player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        class_1838 context = new class_1838(player, hand, hit);
        if (player.method_7337()) {
            int count = stack.method_7947();
            class_1269 result = stack.method_7981(context);
            stack.method_7939(count);
            return result;
        }
        return stack.method_7981(context);
    }

    /** interactItem: the player uses the stack in hand without aiming at a block (see {@link #interactItem}). */
    public class_1269 method_14256(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand) {
        return interactItem(player, world, stack, hand);
    }

    /**
     * The rules of interactItem for either side: spectators and items cooling down do nothing;
     * otherwise the item's use runs and the stack it hands back replaces the held one (a creative
     * player keeps the count).
     */
    public static class_1269 interactItem(class_1657 player, class_1937 world, class_1799 stack, class_1268 hand) {
        if (player.method_7325() || stack.method_7960()) return class_1269.field_5811;
        if (player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        int count = stack.method_7947();
        class_1271<class_1799> result = stack.method_7913(world, player, hand);
        class_1799 after = result.method_5466();
        if (after == stack && after.method_7947() == count) return result.method_5467();
        if (after != stack) player.method_6122(hand, after);
        if (player.method_7337() && !after.method_7960()) after.method_7939(count);
        if (after.method_7960()) player.method_6122(hand, class_1799.field_8037);
        return result.method_5467();
    }
}
