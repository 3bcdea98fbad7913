// Stand-in for Minecraft's MinecraftServer: owns the worlds, the players, the commands and the tick loop.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.*;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer implements class_2165 {
    private static final Logger LOGGER = LoggerFactory.getLogger("Server");

    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final Map<UUID, Integer> permissionLevels = new HashMap<>();
    private final class_3324 playerManager = new class_3324(this);
    private final class_2170 commandManager = new class_2170();
    private final class_8915 tickManager = new class_8915();
    private final class_5455.class_6890 registryManager;
    private final class_2989 advancementLoader = new class_2989();
    /** The level a player not named by op/deop gets: 4, as in a singleplayer world with cheats on. */
    private int defaultPermissionLevel = 4;
    private int ticks;
    private volatile boolean running = true;

    public MinecraftServer(class_5455.class_6890 registryManager) {
        this.registryManager = registryManager;
    }

    public void addWorld(class_3218 world) {
        worlds.put(world.method_27983(), world);
    }

    public class_3218 method_30002() {
        return worlds.get(class_1937.field_25179);
    }

    public class_5455.class_6890 method_30611() {
        return registryManager;
    }

    /** What command arguments may look up: the server's registries. */
    public class_7157 getCommandRegistryAccess() {
        return new class_7157(registryManager);
    }

    public boolean method_3724() {
        return false;
    }

    public Iterable<class_3218> method_3738() {
        return worlds.values();
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_2170 getCommandManager() {
        return commandManager;
    }

    public void method_3776(class_1267 difficulty, boolean forced) {
        for (class_3218 world : worlds.values()) world.setDifficulty(difficulty);
    }

    public int method_3780() {
        return ticks;
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public class_2989 method_3851() {
        return advancementLoader;
    }

    public class_8915 method_54833() {
        return tickManager;
    }

    public class_9383.class_9385 method_58576() {
        return registryManager.getReloadableLookup();
    }

    public int getPermissionLevel(GameProfile profile) {
        return permissionLevels.getOrDefault(profile.getId(), defaultPermissionLevel);
    }

    /** What the console's op and deop do: level 4 or 0 for this profile. */
    public void setOperator(GameProfile profile, boolean op) {
        permissionLevels.put(profile.getId(), op ? 4 : 0);
    }

    /** The console's command source: level 4, at the overworld's spawn. */
    public class_2168 getCommandSource() {
        class_3218 overworld = method_30002();
        class_2338 spawn = overworld.method_43126();
        return new class_2168(this, class_243.method_24953(spawn), overworld, 4, "Server",
                class_2561.method_43470("Server"), this, null);
    }

    @Override
    public void method_43496(class_2561 message) {
        LOGGER.info(message.getString());
    }

    /** One game tick: the tick events around every world's tick. */
    /** The connections the server's network accepted (ServerNetworkIo's list); each ticks every server tick. */
    private final java.util.List<class_2535> connections = new java.util.ArrayList<>();

    /** Stand-in host hook: a client's connection was accepted by the server's network. */
    public void acceptConnection(class_2535 connection) {
        connections.add(connection);
    }

    public void tick() {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        for (class_3218 world : worlds.values()) world.method_18765(() -> true);
        // Then the network: each accepted connection ticks, and with it its player.
        for (class_2535 connection : new java.util.ArrayList<>(connections)) connection.method_10754();
        ticks++;
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        if (!running) return;
        running = false;
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        for (class_3222 player : new java.util.ArrayList<>(playerManager.method_14571())) playerManager.method_14611(player);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }
}
