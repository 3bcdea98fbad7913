// Stand-in for Minecraft's dedicated server launcher: boots the mods and a flat in-memory overworld, then runs the console.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.*;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Main {
    private static final Logger LOGGER = LoggerFactory.getLogger("Main");
    private static boolean modsInitialized;

    private Main() {}

    public static void main(String[] args) throws IOException {
        MinecraftServer server = boot();
        LOGGER.info("Done! Type join NAME, /command, or stop");
        ConcurrentLinkedQueue<String> lines = consoleLines("Server console");
        long[] next = {System.currentTimeMillis()};
        while (server.isRunning()) {
            for (String line; (line = lines.poll()) != null; ) runConsoleLine(server, line.trim());
            if (!server.isRunning()) break;
            server.tick();
            if (!waitForNextTick(server, next)) break;
        }
        server.stop();
    }

    /** Standard input's lines, read on a daemon thread as they come; "stop" follows the last one. */
    public static ConcurrentLinkedQueue<String> consoleLines(String threadName) {
        ConcurrentLinkedQueue<String> lines = new ConcurrentLinkedQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException ignored) {
            }
            lines.add("stop");
        }, threadName);
        console.setDaemon(true);
        console.start();
        return lines;
    }

    /** Sleeps until the tick after next[0] is due at the server's tick rate; false when interrupted. */
    public static boolean waitForNextTick(MinecraftServer server, long[] next) {
        next[0] += server.method_54833().getMillisPerTick();
        long wait = next[0] - System.currentTimeMillis();
        if (wait <= 0) return true;
        try {
            Thread.sleep(wait);
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }

    /**
     * The host's start: runs every mod's main entrypoint once, builds a server with a flat
     * overworld, registers the commands and fires the start events. Tests boot through here too.
     */
    public static MinecraftServer boot() {
        if (!modsInitialized) {
            StandInLoader.runMain();
            modsInitialized = true;
        }
        MinecraftServer server = new MinecraftServer(class_5455.createServerManager());
        class_3218 overworld = new class_3218(server, class_1937.field_25179);
        overworld.makeFlat();
        server.addWorld(overworld);
        CommandRegistrationCallback.EVENT.invoker().register(server.getCommandManager().getDispatcher(),
                server.getCommandRegistryAccess(), class_2170.class_5364.field_25421);
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        return server;
    }

    /** The profile an offline-mode login gives the name: its UUID is derived from the name. */
    public static GameProfile offlineProfile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    /** Connects a player as a client would: a new profile, a connection and the login. */
    public static class_3222 join(MinecraftServer server, String name) {
        GameProfile profile = offlineProfile(name);
        class_8792 data = class_8792.method_53824(profile, false);
        class_3222 player = new class_3222(server, server.method_30002(), profile, data.comp_1961());
        class_2535 connection = new class_2535(class_2598.field_11941);
        // A client with the same mods registers a receiver for every payload type they send to clients.
        connection.setReceives(PayloadTypeRegistry.playS2C().codecs().keySet());
        connection.setOutbound(packet -> {
            if (packet instanceof class_7439 message) LOGGER.info("[{}] {}", name, message.content().getString());
        });
        server.acceptConnection(connection);
        server.method_3760().method_14570(connection, player, data);
        return player;
    }

    /** A console line: join NAME, leave NAME, op NAME, deop NAME, stop, or a command (with or without /). */
    public static void runConsoleLine(MinecraftServer server, String line) {
        if (line.isEmpty()) return;
        String[] words = line.split(" ");
        class_3324 players = server.method_3760();
        switch (words[0]) {
            case "stop" -> server.stop();
            case "join" -> {
                if (words.length < 2) LOGGER.info("Usage: join NAME");
                else LOGGER.info("{} joined the game", join(server, words[1]).method_7334().getName());
            }
            case "leave", "op", "deop" -> {
                class_3222 player = words.length < 2 ? null : players.getPlayer(words[1]);
                if (player == null) {
                    LOGGER.info("No player named {}", words.length < 2 ? "" : words[1]);
                } else if (words[0].equals("leave")) {
                    players.method_14611(player);
                } else {
                    server.setOperator(player.method_7334(), words[0].equals("op"));
                    LOGGER.info("{} is {} an operator", words[1], words[0].equals("op") ? "now" : "no longer");
                }
            }
            default -> {
                List<class_3222> online = players.method_14571();
                class_2168 source = online.isEmpty() ? server.getCommandSource() : online.get(0).getCommandSource();
                server.getCommandManager().executeWithPrefix(source, line);
            }
        }
    }
}
