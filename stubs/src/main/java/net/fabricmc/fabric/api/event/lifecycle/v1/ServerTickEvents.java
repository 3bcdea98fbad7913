// Stand-in for Fabric API's ServerTickEvents: called by the server at the start and end of every tick.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
    /** Called at the start of the server tick, before the worlds tick. */
    public static final Event<StartTick> START_SERVER_TICK = EventFactory.createArrayBacked(StartTick.class, callbacks -> server -> {
        for (StartTick callback : callbacks) {
            callback.onStartTick(server);
        }
    });

    /** Called at the end of the server tick, after the worlds ticked. */
    public static final Event<EndTick> END_SERVER_TICK = EventFactory.createArrayBacked(EndTick.class, callbacks -> server -> {
        for (EndTick callback : callbacks) {
            callback.onEndTick(server);
        }
    });

    private ServerTickEvents() {
    }

    @FunctionalInterface
    public interface StartTick {
        void onStartTick(MinecraftServer server);
    }

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(MinecraftServer server);
    }
}
