// Stand-in for Minecraft's client launcher (net.minecraft.client.main.Main): singleplayer, the dedicated server's world plus a client in the same process, ticked and drawn together, with chat from standard input.
package net.minecraft.client.main;

import io.netty.buffer.Unpooled;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Main {
    private static final Logger LOGGER = LoggerFactory.getLogger("Client");
    /** The name the singleplayer player joins with. */
    public static final String PLAYER_NAME = "Player";
    private static boolean clientInitialized;

    private Main() {}

    public static void main(String[] args) throws IOException {
        Singleplayer game = boot(args.length > 0 ? args[0] : PLAYER_NAME);
        LOGGER.info("Done! Type chat, /command, or stop");
        ConcurrentLinkedQueue<String> lines = net.minecraft.server.Main.consoleLines("Client console");
        long[] next = {System.currentTimeMillis()};
        boolean stopping = false;
        while (game.isRunning()) {
            for (String line; !stopping && (line = lines.poll()) != null; ) {
                line = line.trim();
                if (line.equals("stop")) stopping = true; // after one more tick answers the lines before it
                else if (!line.isEmpty()) game.chat(line);
            }
            if (!game.isRunning()) break;
            game.tick();
            game.render(0.5F);
            if (stopping || !net.minecraft.server.Main.waitForNextTick(game.server, next)) break;
        }
        game.stop();
        LOGGER.info("Stopped after {} ticks and {} frames", game.ticks(), game.frames());
    }

    /** Singleplayer as {@link #PLAYER_NAME}. */
    public static Singleplayer boot() {
        return boot(PLAYER_NAME);
    }

    /**
     * The host's singleplayer start: the server of {@link net.minecraft.server.Main#boot()} (main
     * entrypoints first, once), then the client entrypoints (once per JVM), then a client with its
     * renderers, world and player, joined to the server. Tests boot through here too.
     */
    public static Singleplayer boot(String playerName) {
        MinecraftServer server = net.minecraft.server.Main.boot();
        synchronized (Main.class) {
            if (!clientInitialized) {
                StandInLoader.runClient();
                clientInitialized = true;
            }
        }
        LOGGER.info("Entrypoints ran: main {}, client {}", StandInLoader.entrypointClasses("main"),
                StandInLoader.entrypointClasses("client"));
        return new Singleplayer(server, playerName);
    }

    /** Encodes a payload (client to server) with the direction's codec into a registry buffer and decodes it again, as the wire would. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static class_8710 throughCodec(PayloadTypeRegistry<class_9129> direction, class_8710 payload, class_5455 registries) {
        class_9139 codec = direction.codec(payload.method_56479());
        if (codec == null) throw new IllegalArgumentException("No codec for payload " + payload.method_56479() + " in " + direction);
        class_9129 buf = new class_9129(Unpooled.buffer(), registries);
        try {
            codec.encode(buf, payload);
            class_8710 decoded = (class_8710) codec.decode(buf);
            if (buf.readableBytes() > 0) {
                throw new IllegalStateException("Payload " + payload.method_56479() + " left " + buf.readableBytes() + " bytes unread");
            }
            return decoded;
        } finally {
            buf.release();
        }
    }

    /** One singleplayer game: the integrated server and the client joined to it as one player. */
    public static final class Singleplayer {
        public final MinecraftServer server;
        public final class_310 client;
        public final class_638 world;
        public final class_746 player;
        public final class_634 networkHandler;
        public final class_757 gameRenderer;
        private final String name;
        private final UUID playerId;
        private final class_3218 serverWorld;
        private final class_5455 registries;
        private final class_3218.Listener worldListener;
        private final class_3213.Sync bossBarSync;
        private final class_3213.Sync previousBossBarSync;
        /** Work for the server thread: payloads and chat the client sent. */
        private final ConcurrentLinkedQueue<Runnable> toServer = new ConcurrentLinkedQueue<>();
        /** Work for the client thread: packets and payloads the server sent. */
        private final ConcurrentLinkedQueue<Runnable> toClient = new ConcurrentLinkedQueue<>();
        /** The entity damage packets the server sent, applied after the client tick with the movement packets. */
        private final ConcurrentLinkedQueue<Runnable> damaged = new ConcurrentLinkedQueue<>();
        /** Server entity UUID to its client copy. */
        private final Map<UUID, Mirror> mirrored = new LinkedHashMap<>();
        private class_3222 lastServerPlayer;
        private final Set<class_1299<?>> announced = new HashSet<>();
        private final List<String> chatLog = new ArrayList<>();
        private Map<class_1921, Integer> lastWorldLayers = Map.of();
        /** Ticks the death screen shows before its Respawn is pressed. */
        private static final int RESPAWN_DELAY = 40;
        private int deadTicks;
        /** The hotbar slot the server was last told of, and the one it last held itself. */
        private int sentSlot;
        private int serverSlot;
        private boolean connected;
        private int ticks;
        private int frames;

        Singleplayer(MinecraftServer server, String name) {
            this.server = server;
            this.name = name;
            this.serverWorld = server.method_30002();
            this.registries = serverWorld.method_30349();

            // The client and its resources: renderers, models, particle factories.
            this.client = new class_310();
            client.setIntegratedServer(true);
            this.gameRenderer = class_757.install(client);
            client.reloadParticles();

            // The server's side of the player, made as a login would make it.
            GameProfile profile = net.minecraft.server.Main.offlineProfile(name);
            this.playerId = profile.getId();
            class_8792 data = class_8792.method_53824(profile, false);
            class_3222 serverPlayer = new class_3222(server, serverWorld, profile, data.comp_1961());
            server.setOperator(profile, true);

            // The client's world and player.
            this.world = new class_638(serverWorld.method_27983(), registries, serverWorld.method_8597(), serverWorld.seed());
            world.setTerrain(serverWorld);
            world.setSpawnPos(serverWorld.method_43126());
            world.setTimes(serverWorld.method_8510(), serverWorld.method_8532());
            client.setWorld(world);
            this.networkHandler = new class_634(client);
            networkHandler.addPlayer(profile);
            networkHandler.setChatSink(this::sendChat);
            client.setNetworkHandler(networkHandler);
            this.player = new class_746(world, profile);
            player.method_5838(serverPlayer.method_5628());
            player.method_5826(playerId);
            client.setPlayer(player);
            world.method_53875(player);

            // The connection: payloads both ways through their codecs, vanilla packets to the client.
            ClientPlayNetworking.connect(ServerPlayNetworking.globalReceivers(), this::sendToServer);
            ClientPlayConnectionEvents.INIT.invoker().onPlayInit(networkHandler, client);
            class_2535 connection = new class_2535(class_2598.field_11941);
            connection.setReceives(ClientPlayNetworking.globalReceivers());
            connection.setOutbound(packet -> toClient.add(() -> onPacket(packet)));
            server.acceptConnection(connection);
            this.worldListener = new class_3218.Listener() {
                @Override
                public void onBlockUpdate(class_3218 w, class_2338 pos, class_2680 oldState, class_2680 newState, class_2586 blockEntity) {
                    class_2338 at = pos.method_10062();
                    class_2596<?> update = blockEntity == null ? null : blockEntity.method_38235();
                    toClient.add(() -> {
                        syncBlockEntityAt(at);
                        if (update != null) onPacket(update);
                    });
                }

                @Override
                public void onBlockEvent(class_3218 w, class_2338 pos, class_2248 block, int type, int data) {
                    class_2338 at = pos.method_10062();
                    toClient.add(() -> {
                        class_2680 state = world.method_8320(at);
                        if (state.method_27852(block)) state.onSyncedBlockEvent(world, at, type, data);
                    });
                }

                @Override
                public void onEntityDamage(class_3218 w, class_1297 entity, class_1282 source) {
                    damaged.add(() -> {
                        if (clientCopy(entity) instanceof class_1309 living) living.onDamaged(source);
                    });
                }
            };
            serverWorld.addListener(worldListener);
            class_3213.Sync others = class_3213.sync;
            this.previousBossBarSync = others;
            this.bossBarSync = new class_3213.Sync() {
                @Override
                public void added(class_3222 p, class_3213 bar) {
                    if (!p.method_5667().equals(playerId)) others.added(p, bar);
                    else updated(p, bar);
                }

                @Override
                public void updated(class_3222 p, class_3213 bar) {
                    if (!p.method_5667().equals(playerId)) {
                        others.updated(p, bar);
                        return;
                    }
                    class_1259 sent = snapshot(bar);
                    toClient.add(() -> client.field_1705.method_1740().update(sent));
                }

                @Override
                public void removed(class_3222 p, class_3213 bar) {
                    if (!p.method_5667().equals(playerId)) {
                        others.removed(p, bar);
                        return;
                    }
                    UUID id = bar.method_5407();
                    toClient.add(() -> client.field_1705.method_1740().remove(id));
                }
            };
            class_3213.sync = bossBarSync;
            server.method_3760().method_14570(connection, serverPlayer, data);
            connected = true;
            ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(networkHandler, ClientPlayNetworking.getSender(), client);
            LOGGER.info("{} joined the game", name);

            // What the client is sent with the chunks around the player.
            runAll(toClient);
            syncBlockEntities();
            syncEntities();
            syncPositions();
            sentSlot = serverSlot = player.method_31548().field_7545;
            updateCrosshair();
        }

        public boolean isRunning() {
            return connected && server.isRunning();
        }

        /** The server's side of this client's player (a new one after a respawn), or null once it left. */
        public class_3222 serverPlayer() {
            return server.method_3760().method_14602(playerId);
        }

        public int ticks() {
            return ticks;
        }

        public int frames() {
            return frames;
        }

        /** The chat lines the server sent this player, oldest first. */
        public List<String> chatLog() {
            return List.copyOf(chatLog);
        }

        /** The vertex count of each render layer in the last frame's world pass. */
        public Map<class_1921, Integer> lastWorldLayers() {
            return lastWorldLayers;
        }

        /** The client copy of a server entity, or null when the client has none. */
        public class_1297 clientCopy(class_1297 serverEntity) {
            return serverEntity instanceof class_3222 && serverEntity.method_5667().equals(playerId)
                    ? player : mirrored.containsKey(serverEntity.method_5667()) ? mirrored.get(serverEntity.method_5667()).copy() : null;
        }

        /** A line typed into chat: a command when it starts with a slash, else a chat message. */
        public void chat(String line) {
            networkHandler.sendChatMessage(line);
        }

        /**
         * One game tick: the server's (unless a pausing screen is open) with what the client sent it,
         * then the client's: what the server sent, the entities and block entities it sees, and the
         * client tick between Fabric's START and END client tick events.
         */
        public void tick() {
            if (!isRunning()) return;
            runAll(toServer);
            respawnWhenDead();
            if (!client.method_1493()) server.tick();
            if (!isRunning()) return;
            runAll(toClient);
            syncBlockEntities();
            syncEntities();
            ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(client);
            client.tick();
            syncSelectedSlot();
            sendMovement();
            syncPositions();
            updateCrosshair();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            ticks++;
        }

        /**
         * One frame, tickDelta of the way to the next tick: the world from the player's eyes through the
         * entity and block-entity renderers and the world-render events, the particles, then the HUD and
         * the open screen. Returns the buffers drawn into.
         */
        public class_4597.class_4598 render(float tickDelta) {
            return render(tickDelta, new class_4597.class_4598());
        }

        /** One frame drawn into the given buffers. */
        public class_4597.class_4598 render(float tickDelta, class_4597.class_4598 consumers) {
            class_9779 counter = class_9779.constant(tickDelta);
            client.setRenderTickCounter(counter);
            gameRenderer.renderWorld(world, player, counter, consumers);
            lastWorldLayers = consumers.drawnLayers();
            client.renderParticles(consumers.getBuffer(class_1921.method_23580(class_2960.method_60656("textures/atlas/particles.png"))),
                    gameRenderer.method_19418(), tickDelta);
            consumers.method_22993();
            client.renderGui(consumers, client.scaledWidth() / 2, client.scaledHeight() / 2, tickDelta);
            frames++;
            if (frames % 200 == 0) {
                class_761 worldRenderer = gameRenderer.worldRenderer();
                LOGGER.info("Frame {}: {} entities and {} block entities drawn, {} particles", frames,
                        worldRenderer.renderedEntities(), worldRenderer.renderedBlockEntities(), client.particles().size());
            }
            return consumers;
        }

        /**
         * The death screen's Respawn button, pressed once the death animation is over (nobody is there
         * to press it): the server replaces the dead player with a new body at the spawn.
         */
        private void respawnWhenDead() {
            class_3222 serverPlayer = serverPlayer();
            if (serverPlayer == null || !serverPlayer.method_29504()) {
                deadTicks = 0;
                return;
            }
            if (++deadTicks < RESPAWN_DELAY) return;
            deadTicks = 0;
            LOGGER.info("{} died; respawning", name);
            server.method_3760().method_14556(serverPlayer, false, class_1297.class_5529.field_26998);
        }

        /** Leaves the game and stops the server: the client's DISCONNECT, then the server's stop. */
        public void stop() {
            if (connected) {
                connected = false;
                ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, client);
                ClientPlayNetworking.disconnect();
                serverWorld.removeListener(worldListener);
                if (class_3213.sync == bossBarSync) class_3213.sync = previousBossBarSync;
                client.field_1705.method_1740().clear();
                class_3222 serverPlayer = serverPlayer();
                if (serverPlayer != null) server.method_3760().method_14611(serverPlayer);
                client.method_1507(null);
                client.setWorld(null);
            }
            server.stop();
        }

        // ---- input: what the mouse and keyboard send ----

        /**
         * The right mouse button with no screen open (MinecraftClient.doItemUse): for each hand in
         * turn, a block under the crosshair is used first, then the held item; each use runs on the
         * client and is sent to the server, whose interaction manager runs it again for real. The
         * first accepted use (or a failed block use) ends it.
         */
        public void useItem() {
            if (!isRunning() || client.field_1755 != null) return;
            for (class_1268 hand : class_1268.values()) {
                class_1799 stack = player.method_5998(hand);
                if (client.field_1765 instanceof class_3965 hit && hit.method_17783() == class_239.class_240.field_1332) {
                    class_1269 used = class_3225.interactBlock(player, world, stack, hand, hit);
                    asServerPlayer(serverPlayer -> serverPlayer.field_13974.method_14262(serverPlayer, serverPlayer.method_51469(), serverPlayer.method_5998(hand), hand, hit));
                    if (used.method_23665() || used == class_1269.field_5814) return;
                }
                if (stack.method_7960()) continue;
                class_1269 used = class_3225.interactItem(player, world, stack, hand);
                asServerPlayer(serverPlayer -> serverPlayer.field_13974.method_14256(serverPlayer, serverPlayer.method_51469(), serverPlayer.method_5998(hand), hand));
                if (used.method_23665()) return;
            }
        }

        /**
         * The left mouse button held on the block under the crosshair until it gives way
         * (ClientPlayerInteractionManager's block breaking): the server's interaction manager breaks it.
         */
        public void breakBlock() {
            if (!isRunning() || client.field_1755 != null) return;
            if (!(client.field_1765 instanceof class_3965 hit) || hit.method_17783() != class_239.class_240.field_1332) return;
            class_2338 pos = hit.method_17777();
            asServerPlayer(serverPlayer -> serverPlayer.field_13974.method_14266(pos));
        }

        /**
         * The mouse wheel (Mouse.onMouseScroll): to the open screen at the cursor, else it steps the
         * hotbar selection, one slot back per notch up, wrapping round the nine slots.
         */
        public void scroll(double mouseX, double mouseY, double amount) {
            if (client.field_1755 != null) {
                client.field_1755.method_25401(mouseX, mouseY, 0.0, amount);
            } else if (amount != 0 && !player.method_7325()) {
                class_1661 inventory = player.method_31548();
                inventory.field_7545 = Math.floorMod(inventory.field_7545 - (int) Math.signum(amount), 9);
            }
        }

        /** The sneak key held or let go: the client's player crouches and tells the server so. */
        public void sneak(boolean sneaking) {
            player.method_5660(sneaking);
            asServerPlayer(serverPlayer -> serverPlayer.method_5660(sneaking));
        }

        /** The client's player moved itself this tick: it sends its place, facing and ground, which the server takes. */
        private void sendMovement() {
            double x = player.method_23317(), y = player.method_23318(), z = player.method_23321();
            float yaw = player.method_36454(), pitch = player.method_36455();
            boolean onGround = player.method_24828();
            asServerPlayer(serverPlayer -> serverPlayer.field_13987.onPlayerMove(x, y, z, yaw, pitch, onGround));
        }

        /** The client's interaction manager tells the server when the hotbar selection changed; the server's own changes are sent back. */
        private void syncSelectedSlot() {
            int slot = player.method_31548().field_7545;
            if (slot == sentSlot) return;
            sentSlot = slot;
            asServerPlayer(serverPlayer -> {
                if (slot >= 0 && slot < 9) {
                    serverPlayer.method_31548().field_7545 = slot;
                    serverSlot = slot;
                }
            });
        }

        /** The crosshair target (GameRenderer.updateCrosshairTarget): the block the eyes look at within reach, else a miss. */
        private void updateCrosshair() {
            class_243 eye = player.method_5836(1.0F);
            class_243 look = player.method_5828(1.0F);
            double reach = player.method_7337() ? 5.0 : 4.5;
            class_243 end = eye.method_1031(look.field_1352 * reach, look.field_1351 * reach, look.field_1350 * reach);
            client.field_1765 = world.method_17742(new class_3959(eye, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
        }

        // ---- the connection ----

        private static void runAll(ConcurrentLinkedQueue<Runnable> queue) {
            for (Runnable task; (task = queue.poll()) != null; ) task.run();
        }

        /** Work the server thread does as this client's player, when the server has one. */
        private void asServerPlayer(java.util.function.Consumer<class_3222> work) {
            toServer.add(() -> {
                class_3222 serverPlayer = serverPlayer();
                if (serverPlayer != null) work.accept(serverPlayer);
            });
        }

        /** Client to server: through the C2S codec, then handled on the server thread as the player. */
        private void sendToServer(class_8710 payload) {
            class_8710 received = throughCodec(PayloadTypeRegistry.playC2S(), payload, registries);
            asServerPlayer(serverPlayer -> {
                if (!ServerPlayNetworking.receive(server, serverPlayer, received)) {
                    LOGGER.warn("The server has no receiver for payload {}", received.method_56479());
                }
            });
        }

        /** Chat typed on the client: commands run as the player, messages go to every player. */
        private void sendChat(String line) {
            asServerPlayer(serverPlayer -> {
                if (line.startsWith("/")) {
                    server.getCommandManager().executeWithPrefix(serverPlayer.getCommandSource(), line);
                } else {
                    class_2561 message = class_2561.method_43470("<" + serverPlayer.method_7334().getName() + "> " + line);
                    for (class_3222 p : server.method_3760().method_14571()) p.method_7353(message, false);
                }
            });
        }

        /** What a boss-bar packet carries: the bar as it is now. */
        private static class_1259 snapshot(class_1259 bar) {
            class_1259 copy = new class_1259(bar.method_5407(), bar.method_5414(), bar.method_5420(), bar.method_5415()) {
            };
            copy.method_5408(bar.method_5412());
            copy.method_5406(bar.method_5417());
            copy.method_5410(bar.method_5418());
            copy.method_5411(bar.method_5419());
            return copy;
        }

        /** A vanilla packet the server sent this client. */
        private void onPacket(class_2596<?> packet) {
            if (!connected) return;
            if (packet instanceof class_2658 custom) {
                // Already through the S2C codec (class_2658.encoded), as it came off the wire.
                if (!ClientPlayNetworking.receive(client, custom.payload())) {
                    LOGGER.warn("The client has no receiver for payload {}", custom.payload().method_56479());
                }
            } else if (packet instanceof class_7439 message) {
                if (message.overlay()) {
                    client.field_1705.method_1758(message.content(), false);
                } else {
                    String text = message.content().getString();
                    chatLog.add(text);
                    LOGGER.info("[{}] {}", name, text);
                }
            } else if (packet instanceof class_5904 title) {
                LOGGER.info("[{}] (title) {}", name, title.text().getString());
            } else if (packet instanceof class_5903 subtitle) {
                LOGGER.info("[{}] (subtitle) {}", name, subtitle.text().getString());
            } else if (packet instanceof class_2748 cooldown) {
                if (cooldown.cooldown() > 0) player.method_7357().method_7906(cooldown.item(), cooldown.cooldown());
                else player.method_7357().method_7900(cooldown.item());
            } else if (packet instanceof class_2675 particles) {
                spawnParticles(particles);
            } else if (packet instanceof class_2708 teleport) {
                // The server put the player somewhere: the client takes the place, stops, and confirms.
                player.method_5808(teleport.x(), teleport.y(), teleport.z(), teleport.yaw(), teleport.pitch());
                player.method_18799(class_243.field_1353);
                asServerPlayer(serverPlayer -> serverPlayer.field_13987.onTeleportConfirm(teleport.teleportId()));
            } else if (packet instanceof class_2622 update) {
                class_2586 blockEntity = world.method_8321(update.pos());
                if (blockEntity != null && blockEntity.getType() == update.blockEntityType() && update.nbt() != null) {
                    blockEntity.read(update.nbt(), registries);
                }
            }
        }

        /**
         * A particle packet: with a count of 0 one particle moving along the offset times the speed, else
         * that many, each placed by a Gaussian spread of the offsets and moving at a Gaussian of the speed.
         */
        private void spawnParticles(class_2675 packet) {
            if (packet.count() == 0) {
                world.method_8406(packet.parameters(), packet.x(), packet.y(), packet.z(),
                        packet.speed() * packet.offsetX(), packet.speed() * packet.offsetY(), packet.speed() * packet.offsetZ());
                return;
            }
            class_5819 random = world.field_9229;
            for (int i = 0; i < packet.count(); i++) {
                double dx = random.method_43059() * packet.offsetX();
                double dy = random.method_43059() * packet.offsetY();
                double dz = random.method_43059() * packet.offsetZ();
                double vx = random.method_43059() * packet.speed();
                double vy = random.method_43059() * packet.speed();
                double vz = random.method_43059() * packet.speed();
                world.method_8406(packet.parameters(), packet.x() + dx, packet.y() + dy, packet.z() + dz, vx, vy, vz);
            }
        }

        // ---- block entities: the chunk data the client holds ----

        /** Every block entity of the server has a client copy of its type, read from its chunk data; gone ones go. */
        private void syncBlockEntities() {
            Set<class_2338> present = new HashSet<>();
            for (class_2586 serverBlockEntity : serverWorld.blockEntities()) {
                if (serverBlockEntity.isRemoved()) continue;
                present.add(serverBlockEntity.method_11016());
                class_2586 own = world.method_8321(serverBlockEntity.method_11016());
                if (own == null || own.getType() != serverBlockEntity.getType()) syncBlockEntityAt(serverBlockEntity.method_11016());
            }
            for (class_2586 own : world.blockEntities()) {
                if (!present.contains(own.method_11016())) world.removeBlockEntity(own.method_11016());
            }
        }

        private void syncBlockEntityAt(class_2338 pos) {
            class_2586 serverBlockEntity = serverWorld.method_8321(pos);
            class_2586 own = world.method_8321(pos);
            if (serverBlockEntity == null) {
                if (own != null) world.removeBlockEntity(pos);
                return;
            }
            if (own != null && own.getType() == serverBlockEntity.getType()) {
                own.setCachedState(world.method_8320(pos));
                return;
            }
            class_2586 copy = serverBlockEntity.getType().instantiate(pos, world.method_8320(pos));
            if (copy == null) return;
            world.addBlockEntity(copy);
            copy.read(serverBlockEntity.method_16887(registries), registries);
        }

        // ---- entities: the ones the server tracks for this player ----

        /** Client copies for the server's entities in tracking range of the player, with their tracked data and equipment; copies of gone ones are removed. */
        private void syncEntities() {
            class_3222 serverPlayer = serverPlayer();
            if (serverPlayer == null) return;
            if (serverPlayer != lastServerPlayer) {
                // A new body (joined or respawned): the client's player takes its id and all its state.
                if (player.method_5628() != serverPlayer.method_5628()) {
                    world.removeEntity(player);
                    player.method_5838(serverPlayer.method_5628());
                    world.method_8649(player);
                }
                copyState(serverPlayer, player, true);
                copyPosition(serverPlayer, player);
                lastServerPlayer = serverPlayer;
                sentSlot = serverSlot = serverPlayer.method_31548().field_7545;
            } else {
                copyState(serverPlayer, player, false);
                // The server pushed the player (velocityModified): it sends the velocity to the client.
                if (serverPlayer.field_6037) {
                    serverPlayer.field_6037 = false;
                    player.method_18799(serverPlayer.method_18798());
                }
                // The server moved the selection itself: it sends the slot to the client.
                int slot = serverPlayer.method_31548().field_7545;
                if (slot != serverSlot) player.method_31548().field_7545 = sentSlot = serverSlot = slot;
            }
            Set<UUID> seen = new HashSet<>();
            for (class_1297 entity : serverWorld.entities()) {
                if (entity.method_31481() || entity instanceof class_3222) continue;
                double range = Math.max(1, entity.method_5864().method_18387()) * 16.0;
                if (entity.method_5858(serverPlayer) > range * range) continue;
                seen.add(entity.method_5667());
                Mirror mirror = mirrored.get(entity.method_5667());
                if (mirror == null || mirror.copy().method_31481()) {
                    mirror = spawnCopy(entity);
                    if (mirror == null) continue;
                } else {
                    copyState(entity, mirror.copy(), false);
                }
            }
            for (var it = mirrored.values().iterator(); it.hasNext(); ) {
                Mirror mirror = it.next();
                if (seen.contains(mirror.server().method_5667())) continue;
                class_1297.class_5529 reason = mirror.server().method_35049();
                world.method_2945(mirror.copy().method_5628(), reason != null ? reason : class_1297.class_5529.field_27000);
                it.remove();
            }
        }

        private Mirror spawnCopy(class_1297 entity) {
            class_1297 copy;
            try {
                copy = entity.method_5864().method_5883(world);
            } catch (RuntimeException e) {
                LOGGER.warn("Cannot make a client copy of {}", entity.method_5864(), e);
                copy = null;
            }
            if (copy == null) return null;
            copy.method_5838(entity.method_5628());
            copy.method_5826(entity.method_5667());
            copy.method_5808(entity.method_23317(), entity.method_23318(), entity.method_23321(), entity.method_36454(), entity.method_36455());
            copyState(entity, copy, true);
            if (entity instanceof class_1309 living && copy instanceof class_1309 own) {
                // The spawn data carries the head yaw; the body starts there and the client turns it.
                own.field_6241 = own.field_6259 = own.field_6283 = own.field_6220 = living.field_6241;
            }
            if (entity instanceof class_1676 shot && copy instanceof class_1676 own && shot.method_24921() != null) {
                // The spawn data carries the owner's id.
                own.method_7432(world.method_8469(shot.method_24921().method_5628()));
            }
            world.method_53875(copy);
            Mirror mirror = new Mirror(entity, copy);
            mirrored.put(entity.method_5667(), mirror);
            if (announced.add(entity.method_5864())) {
                class_897<?> renderer = client.method_1561().getRenderer(copy);
                String features = renderer instanceof class_922<?, ?> living
                        ? " with layers " + living.features().stream().map(f -> f.getClass().getName().substring(f.getClass().getName().lastIndexOf('.') + 1)).toList() : "";
                LOGGER.info("Client sees {}, drawn by {}{}", class_1299.method_5890(entity.method_5864()),
                        renderer == null ? "no renderer" : renderer.getClass().getSimpleName(), features);
            }
            return mirror;
        }

        private record Mirror(class_1297 server, class_1297 copy) {
        }

        /** What the entity update packets carry, applied before the client tick: tracked data, flags, equipment, death time. */
        private static void copyState(class_1297 from, class_1297 to, boolean full) {
            List<class_2945.class_7834<?>> dirty = from.method_5841().method_46357();
            if (full) dirty = from.method_5841().method_46360();
            if (dirty != null) to.method_5841().method_12779(dirty);
            if (to.method_5767() != from.method_5767()) to.method_5648(from.method_5767());
            if (to.method_5851() != from.method_5851()) to.method_5834(from.method_5851());
            if (to.method_5715() != from.method_5715()) to.method_5660(from.method_5715());
            if (to.method_5624() != from.method_5624()) to.method_5728(from.method_5624());
            if (to.method_18376() != from.method_18376()) to.method_18380(from.method_18376());
            if (to.method_20802() != from.method_20802()) to.method_20803(from.method_20802());
            if (!java.util.Objects.equals(to.method_5797(), from.method_5797())) to.method_5665(from.method_5797());
            if (to.method_5807() != from.method_5807()) to.method_5880(from.method_5807());
            // The client's own player moves itself: its velocity and ground are sent only with a new body.
            if (full || !(to instanceof class_746)) {
                to.method_18799(from.method_18798());
                to.method_24830(from.method_24828());
            }
            if (from instanceof class_1309 living && to instanceof class_1309 own) {
                for (class_1304 slot : class_1304.values()) {
                    class_1799 stack = living.method_6118(slot);
                    if (!class_1799.method_7973(stack, own.method_6118(slot))) own.method_5673(slot, stack.method_7972());
                }
                if (own.method_6032() != living.method_6032()) own.method_6033(living.method_6032());
                own.field_6213 = living.field_6213;
            }
            if (from instanceof class_1657 fromPlayer && to instanceof class_1657 toPlayer) {
                class_1661 theirs = fromPlayer.method_31548();
                class_1661 mine = toPlayer.method_31548();
                for (int slot = 0; slot < theirs.method_5439(); slot++) {
                    if (!class_1799.method_7973(theirs.method_5438(slot), mine.method_5438(slot))) {
                        mine.method_5447(slot, theirs.method_5438(slot).method_7972());
                    }
                }
                // The selection is the client's own (it sends it); the server's is taken on a new body.
                if (full) mine.field_7545 = theirs.field_7545;
            }
        }

        /** The time, movement and damage packets, applied after the client tick: the server's clocks, each other entity's previous and current place, facing, head yaw and walk cycle, and who was hurt. */
        private void syncPositions() {
            world.setTimes(serverWorld.method_8510(), serverWorld.method_8532());
            for (Mirror mirror : mirrored.values()) copyPosition(mirror.server(), mirror.copy());
            runAll(damaged);
        }

        private static void copyPosition(class_1297 from, class_1297 to) {
            to.method_23327(from.method_23317(), from.method_23318(), from.method_23321());
            to.field_6014 = from.field_6014;
            to.field_6036 = from.field_6036;
            to.field_5969 = from.field_5969;
            to.method_36456(from.method_36454());
            to.method_36457(from.method_36455());
            to.field_5982 = from.field_5982;
            to.field_6004 = from.field_6004;
            if (from instanceof class_1309 living && to instanceof class_1309 own) {
                own.field_6241 = living.field_6241;
                own.field_6259 = living.field_6259;
                copyLimbs(living.field_42108, own.field_42108);
            }
        }

        /** Makes the walk cycle match the server's (previous speed, speed and position) through its public steps. */
        private static void copyLimbs(class_8080 from, class_8080 to) {
            float prevSpeed = from.method_48570(0.0F);
            float speed = from.method_48566();
            float pos = from.method_48569();
            to.method_48568(pos - to.method_48569() - speed, 1.0F);
            to.method_48567(prevSpeed);
            to.method_48568(speed, 1.0F);
        }
    }
}
