// Stand-in for Minecraft's PlayerManager (class_3324): the connected players, their joining, respawning and leaving.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    /** The data of each player who left, saved as they left and read back when they join again (in memory, as the world is). */
    private final Map<UUID, class_2487> savedPlayerData = new HashMap<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    /** A client has logged in: the player's saved data is read back, it gets its network handler, enters its world, and JOIN fires. */
    public void method_14570(class_2535 connection, class_3222 player, class_8792 clientData) {
        class_2487 saved = savedPlayerData.get(player.method_5667());
        if (saved != null) {
            player.method_5651(saved);
            class_3218 savedWorld = server.method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_12829(saved.method_10558("Dimension"))));
            if (savedWorld != null) player.method_51502(savedWorld);
        }
        class_3244 handler = new class_3244(server, connection, player, clientData);
        class_3218 world = player.method_51469();
        if (player.method_23317() == 0 && player.method_23318() == 0 && player.method_23321() == 0) {
            class_2338 spawn = world.method_43126();
            player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        }
        players.add(player);
        world.method_8649(player);
        // The play channel opens with the payload types the client registered; payloads go out through their codecs.
        ServerPlayNetworking.connect(player, connection.getReceives(),
                payload -> connection.send(class_2658.encoded(payload, server.method_30611())));
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, ServerPlayNetworking.getSender(player), server);
    }

    /** The dead (or returning) player is replaced by a new body with the same profile at the overworld's spawn (the stand-in has no respawn points). */
    public class_3222 method_14556(class_3222 old, boolean alive, class_1297.class_5529 reason) {
        class_3218 world = server.method_30002();
        players.remove(old);
        old.method_5650(reason);
        class_3222 fresh = new class_3222(server, world, old.method_7334(), class_8791.createDefault());
        fresh.field_13987 = old.field_13987;
        fresh.field_13987.field_14140 = fresh;
        fresh.copyFrom(old, alive);
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(old, fresh, alive);
        class_2338 spawn = world.method_43126();
        fresh.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        players.add(fresh);
        world.method_8649(fresh);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, fresh, alive);
        return fresh;
    }

    public List<class_3222> method_14571() {
        return players;
    }

    @Nullable
    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : players) if (player.method_5667().equals(uuid)) return player;
        return null;
    }

    @Nullable
    public class_3222 getPlayer(String name) {
        for (class_3222 player : players) if (player.method_7334().getName().equalsIgnoreCase(name)) return player;
        return null;
    }

    /** The player leaves: DISCONNECT fires, the player's data is saved and the player leaves its world. */
    public void method_14611(class_3222 player) {
        if (!players.remove(player)) return;
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        savedPlayerData.put(player.method_5667(), player.method_5647(new class_2487()));
        ServerPlayNetworking.disconnect(player);
        player.method_5650(class_1297.class_5529.field_26999);
    }
}
