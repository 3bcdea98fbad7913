// Stand-in for Fabric API's ClientPlayConnectionEvents: called as the client's play connection opens and closes.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayConnectionEvents {
    /** Called when the play network handler is created. */
    public static final Event<Init> INIT = EventFactory.createArrayBacked(Init.class, callbacks -> (handler, client) -> {
        for (Init callback : callbacks) {
            callback.onPlayInit(handler, client);
        }
    });

    /** Called once the client has joined and payloads can be sent to the server. */
    public static final Event<Join> JOIN = EventFactory.createArrayBacked(Join.class, callbacks -> (handler, sender, client) -> {
        for (Join callback : callbacks) {
            callback.onPlayReady(handler, sender, client);
        }
    });

    /** Called when the connection to the server closes. */
    public static final Event<Disconnect> DISCONNECT = EventFactory.createArrayBacked(Disconnect.class, callbacks -> (handler, client) -> {
        for (Disconnect callback : callbacks) {
            callback.onPlayDisconnect(handler, client);
        }
    });

    private ClientPlayConnectionEvents() {
    }

    @FunctionalInterface
    public interface Init {
        void onPlayInit(class_634 handler, class_310 client);
    }

    @FunctionalInterface
    public interface Join {
        void onPlayReady(class_634 handler, PacketSender sender, class_310 client);
    }

    @FunctionalInterface
    public interface Disconnect {
        void onPlayDisconnect(class_634 handler, class_310 client);
    }
}
