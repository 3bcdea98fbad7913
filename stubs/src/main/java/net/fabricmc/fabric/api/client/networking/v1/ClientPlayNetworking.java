// Stand-in for Fabric API's ClientPlayNetworking: client-side receivers of server payloads and sending payloads to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new LinkedHashMap<>();
    /** The open connection to the server, or null when the client is not in a world. */
    private static volatile Connection connection;

    private ClientPlayNetworking() {
    }

    /**
     * Registers the handler for payloads of {@code type} sent by the server. The payload's S2C codec
     * must be registered first. Returns false if a handler was already registered for that type.
     */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (PayloadTypeRegistry.playS2C().codec(type) == null) {
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + type + "\" for play S2C");
        }
        synchronized (RECEIVERS) {
            if (RECEIVERS.containsKey(type)) {
                return false;
            }
            RECEIVERS.put(type, handler);
            return true;
        }
    }

    /** Removes the handler for {@code type}; returns it, or null if there was none. */
    public static PlayPayloadHandler<?> unregisterGlobalReceiver(class_8710.class_9154<?> type) {
        synchronized (RECEIVERS) {
            return RECEIVERS.remove(type);
        }
    }

    /** True if connected and the server said it can receive payloads of {@code type}. */
    public static boolean canSend(class_8710.class_9154<?> type) {
        Connection current = connection;
        return current != null && current.serverReceives.contains(type);
    }

    /** Sends a payload to the server; its C2S codec must be registered and the client connected. */
    public static void send(class_8710 payload) {
        getSender().sendPacket(payload);
    }

    /** The sender for the connection to the server. */
    public static PacketSender getSender() {
        return payload -> {
            class_8710.class_9154<?> type = payload.method_56479();
            if (PayloadTypeRegistry.playC2S().codec(type) == null) {
                throw new IllegalArgumentException("Payload type " + type + " is not registered for play C2S");
            }
            Connection current = connection;
            if (current == null) {
                throw new IllegalStateException("Cannot send payloads when not in game!");
            }
            current.toServer.accept(payload);
        };
    }

    /**
     * Stand-in host hook, called when the client's play connection opens: what the server can
     * receive, and where payloads for it go (the host encodes them with the codec from
     * {@link PayloadTypeRegistry#playC2S()}).
     */
    public static void connect(Set<class_8710.class_9154<?>> serverReceives, Consumer<class_8710> toServer) {
        connection = new Connection(Set.copyOf(serverReceives), toServer);
    }

    /** Stand-in host hook, called when the client's connection closes. */
    public static void disconnect() {
        connection = null;
    }

    /**
     * Stand-in host hook, called on the client thread with a payload the server sent (decoded with
     * the codec from {@link PayloadTypeRegistry#playS2C()}). Returns false if no handler is
     * registered for its type.
     */
    @SuppressWarnings("unchecked")
    public static boolean receive(class_310 client, class_8710 payload) {
        PlayPayloadHandler<class_8710> handler;
        synchronized (RECEIVERS) {
            handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        }
        if (handler == null) {
            return false;
        }
        PacketSender sender = getSender();
        handler.receive(payload, new Context() {
            @Override
            public class_310 client() {
                return client;
            }

            @Override
            public class_746 player() {
                return client.field_1724;
            }

            @Override
            public PacketSender responseSender() {
                return sender;
            }
        });
        return true;
    }

    /** Stand-in host hook: the payload types the client has handlers for (what the server may send). */
    public static Set<class_8710.class_9154<?>> globalReceivers() {
        synchronized (RECEIVERS) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(RECEIVERS.keySet()));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        /** Runs on the client thread. */
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();

        class_746 player();

        PacketSender responseSender();
    }

    private record Connection(Set<class_8710.class_9154<?>> serverReceives, Consumer<class_8710> toServer) {
    }
}
