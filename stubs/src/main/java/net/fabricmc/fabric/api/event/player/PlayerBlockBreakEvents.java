// Stand-in for Fabric API's PlayerBlockBreakEvents: called around a player breaking a block on the server.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public final class PlayerBlockBreakEvents {
    /** Called before the block breaks; any listener returning false cancels the break. */
    public static final Event<Before> BEFORE = EventFactory.createArrayBacked(Before.class, listeners -> (world, player, pos, state, blockEntity) -> {
        for (Before listener : listeners) {
            if (!listener.beforeBlockBreak(world, player, pos, state, blockEntity)) {
                return false;
            }
        }
        return true;
    });

    /** Called after the block was broken; {@code state} and {@code blockEntity} are what was there. */
    public static final Event<After> AFTER = EventFactory.createArrayBacked(After.class, listeners -> (world, player, pos, state, blockEntity) -> {
        for (After listener : listeners) {
            listener.afterBlockBreak(world, player, pos, state, blockEntity);
        }
    });

    /** Called when a BEFORE listener cancelled the break. */
    public static final Event<Canceled> CANCELED = EventFactory.createArrayBacked(Canceled.class, listeners -> (world, player, pos, state, blockEntity) -> {
        for (Canceled listener : listeners) {
            listener.onBlockBreakCanceled(world, player, pos, state, blockEntity);
        }
    });

    private PlayerBlockBreakEvents() {
    }

    @FunctionalInterface
    public interface Before {
        boolean beforeBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity);
    }

    @FunctionalInterface
    public interface After {
        void afterBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity);
    }

    @FunctionalInterface
    public interface Canceled {
        void onBlockBreakCanceled(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity);
    }
}
