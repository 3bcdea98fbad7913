// Stand-in for Fabric API's ServerPlayNetworking: server-side receivers of client payloads and sending payloads to players.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new LinkedHashMap<>();
    /** Open connections by player UUID: a respawned player keeps the connection of the body it replaced. */
    private static final Map<UUID, Connection> CONNECTIONS = new ConcurrentHashMap<>();

    private ServerPlayNetworking() {
    }

    /**
     * Registers the handler for payloads of {@code type} sent by any client. The payload's C2S codec
     * must be registered first. Returns false if a handler was already registered for that type.
     */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (PayloadTypeRegistry.playC2S().codec(type) == null) {
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + type + "\" for play C2S");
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

    /** True if the player's client said it can receive payloads of {@code type}. */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) {
        Connection connection = CONNECTIONS.get(player.method_5667());
        return connection != null && connection.clientReceives.contains(type);
    }

    /** Sends a payload to the player's client; its S2C codec must be registered. */
    public static void send(class_3222 player, class_8710 payload) {
        getSender(player).sendPacket(payload);
    }

    /** The sender for the player's connection. */
    public static PacketSender getSender(class_3222 player) {
        UUID id = player.method_5667();
        return payload -> {
            class_8710.class_9154<?> type = payload.method_56479();
            if (PayloadTypeRegistry.playS2C().codec(type) == null) {
                throw new IllegalArgumentException("Payload type " + type + " is not registered for play S2C");
            }
            Connection connection = CONNECTIONS.get(id);
            if (connection != null) {
                connection.toClient.accept(payload);
            }
        };
    }

    /**
     * Stand-in host hook, called by the server's networking when a player's play connection opens:
     * what the client can receive, and where payloads for it go (the host encodes them with the
     * codec from {@link PayloadTypeRegistry#playS2C()}).
     */
    public static void connect(class_3222 player, Set<class_8710.class_9154<?>> clientReceives, Consumer<class_8710> toClient) {
        CONNECTIONS.put(player.method_5667(), new Connection(Set.copyOf(clientReceives), toClient));
    }

    /** Stand-in host hook, called when the player's connection closes. */
    public static void disconnect(class_3222 player) {
        CONNECTIONS.remove(player.method_5667());
    }

    /**
     * Stand-in host hook, called on the server thread with a payload the player's client sent
     * (decoded with the codec from {@link PayloadTypeRegistry#playC2S()}). Returns false if no
     * handler is registered for its type.
     */
    @SuppressWarnings("unchecked")
    public static boolean receive(MinecraftServer server, class_3222 player, class_8710 payload) {
        PlayPayloadHandler<class_8710> handler;
        synchronized (RECEIVERS) {
            handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        }
        if (handler == null) {
            return false;
        }
        PacketSender sender = getSender(player);
        handler.receive(payload, new Context() {
            @Override
            public MinecraftServer server() {
                return server;
            }

            @Override
            public class_3222 player() {
                return player;
            }

            @Override
            public PacketSender responseSender() {
                return sender;
            }
        });
        return true;
    }

    /** Stand-in host hook: the payload types the server has handlers for (what the client may send). */
    public static Set<class_8710.class_9154<?>> globalReceivers() {
        synchronized (RECEIVERS) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(RECEIVERS.keySet()));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        /** Runs on the server thread. */
        void receive(T payload, Context context);
    }

    public interface Context {
        MinecraftServer server();

        class_3222 player();

        PacketSender responseSender();
    }

    private record Connection(Set<class_8710.class_9154<?>> clientReceives, Consumer<class_8710> toClient) {
    }
}
