// Stand-in for Fabric API's ServerPlayerEvents: called when a server player is replaced by a new one (respawn, end portal).
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3222;

public final class ServerPlayerEvents {
    /** Called while the new player copies data from the old one; {@code alive} is false after a death. */
    public static final Event<CopyFrom> COPY_FROM = EventFactory.createArrayBacked(CopyFrom.class, callbacks -> (oldPlayer, newPlayer, alive) -> {
        for (CopyFrom callback : callbacks) {
            callback.copyFromPlayer(oldPlayer, newPlayer, alive);
        }
    });

    /** Called once the new player has been placed in the world. */
    public static final Event<AfterRespawn> AFTER_RESPAWN = EventFactory.createArrayBacked(AfterRespawn.class, callbacks -> (oldPlayer, newPlayer, alive) -> {
        for (AfterRespawn callback : callbacks) {
            callback.afterRespawn(oldPlayer, newPlayer, alive);
        }
    });

    private ServerPlayerEvents() {
    }

    @FunctionalInterface
    public interface CopyFrom {
        void copyFromPlayer(class_3222 oldPlayer, class_3222 newPlayer, boolean alive);
    }

    @FunctionalInterface
    public interface AfterRespawn {
        void afterRespawn(class_3222 oldPlayer, class_3222 newPlayer, boolean alive);
    }
}
