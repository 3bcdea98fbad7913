// Stand-in for Minecraft's ServerPlayerInteractionManager (class_3225): how a player's block breaking reaches the world.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;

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
        boolean removed = world.method_8501(pos, class_2246.field_10124.method_9564());
        if (removed) {
            state.method_26204().method_9585(world, pos, broken);
            PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, blockEntity);
        }
        return removed;
    }
}
