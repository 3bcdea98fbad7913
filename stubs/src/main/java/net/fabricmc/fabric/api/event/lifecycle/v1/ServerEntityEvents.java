// Stand-in for Fabric API's ServerEntityEvents: called when an entity is added to or removed from a server world.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1297;
import net.minecraft.class_3218;

public final class ServerEntityEvents {
    /** Called when an entity is loaded into a server world (spawned, or read back with its chunk). */
    public static final Event<Load> ENTITY_LOAD = EventFactory.createArrayBacked(Load.class, callbacks -> (entity, world) -> {
        for (Load callback : callbacks) {
            callback.onLoad(entity, world);
        }
    });

    /** Called when an entity leaves a server world (removed, or unloaded with its chunk). */
    public static final Event<Unload> ENTITY_UNLOAD = EventFactory.createArrayBacked(Unload.class, callbacks -> (entity, world) -> {
        for (Unload callback : callbacks) {
            callback.onUnload(entity, world);
        }
    });

    private ServerEntityEvents() {
    }

    @FunctionalInterface
    public interface Load {
        void onLoad(class_1297 entity, class_3218 world);
    }

    @FunctionalInterface
    public interface Unload {
        void onUnload(class_1297 entity, class_3218 world);
    }
}
