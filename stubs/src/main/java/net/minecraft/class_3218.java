// Stand-in for Minecraft's ServerWorld (class_3218): the server's in-memory world: flat base layers, the biome features of new chunks, block changes, scheduled ticks, block events, entities, POIs and structures, ticked by the server.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;
    private final class_4153 pointOfInterestStorage = new class_4153();
    private final class_5138 structureAccessor = new class_5138(this);
    private final class_3215 chunkManager;
    private final class_3485 structureTemplateManager = new class_3485();
    private final Set<Long> forcedChunks = new HashSet<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final List<BlockEvent> blockEvents = new ArrayList<>();
    private final List<class_3218.Listener> listeners = new ArrayList<>();
    private long tickOrder;
    private int flatBaseY;
    private class_2680[] flatLayers = new class_2680[0];
    private final Set<Long> generatedChunks = new HashSet<>();
    private boolean generatesFeatures = true;

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        this(server, key, key == field_25180 ? class_2874.nether() : key == field_25181 ? class_2874.end() : class_2874.overworld(), 0L);
    }

    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_2874 dimension, long seed) {
        super(key, server.method_30611(), dimension, false, seed);
        this.server = server;
        this.persistentStateManager = new class_26(server.method_30611());
        this.chunkManager = new class_3215(this);
        class_1972.bootstrap(method_30349().method_30530(class_7924.field_41236));
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    @Override
    public class_3218 method_8410() {
        return this;
    }

    @Override
    public long method_8412() {
        return seed();
    }

    // ---- base terrain ----

    /**
     * Makes the world flat: layers[0] at baseY, layers[1] above it, and so on, in every column.
     * Blocks set later replace the layers where they are set.
     */
    public void setFlatLayers(int baseY, class_2680... layers) {
        this.flatBaseY = baseY;
        this.flatLayers = layers.clone();
    }

    /** The classic flat world: stone, two dirt and grass on top, from the bottom of the world up; spawn on the grass. */
    public void makeFlat() {
        int bottom = method_31607();
        setFlatLayers(bottom, class_2246.field_10340.method_9564(), class_2246.field_10566.method_9564(),
            class_2246.field_10566.method_9564(), class_2246.field_10219.method_9564());
        setSpawnPos(new class_2338(0, bottom + 4, 0));
    }

    @Override
    protected class_2680 baseState(int x, int y, int z) {
        int index = y - flatBaseY;
        return index >= 0 && index < flatLayers.length ? flatLayers[index] : null;
    }

    // ---- blocks ----

    @Override
    public boolean setBlockState(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth) {
        class_2680 old = method_8320(pos);
        boolean changed = super.setBlockState(pos, state, flags, maxUpdateDepth);
        if (changed) {
            pointOfInterestStorage.onBlockChanged(pos.method_10062(), old, state);
        }
        return changed;
    }

    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        class_2586 blockEntity = method_8321(pos);
        for (class_3218.Listener listener : new ArrayList<>(listeners)) {
            listener.onBlockUpdate(this, pos, oldState, newState, blockEntity);
        }
    }

    @Override
    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        scheduledTicks.add(new ScheduledTick(pos.method_10062(), block, method_8510() + delay, tickOrder++));
    }

    /** Fluids do not flow in the stand-in world; the tick is accepted and dropped. */
    @Override
    public void method_39281(class_2338 pos, class_3611 fluid, int delay) {
    }

    /** Block events are queued and run at the next world tick, then sent to clients when accepted. */
    @Override
    public void method_8427(class_2338 pos, class_2248 block, int type, int data) {
        BlockEvent event = new BlockEvent(pos.method_10062(), block, type, data);
        if (!blockEvents.contains(event)) {
            blockEvents.add(event);
        }
    }

    @Override
    public void method_8421(class_1297 entity, byte status) {
        for (class_3218.Listener listener : new ArrayList<>(listeners)) {
            listener.onEntityStatus(this, entity, status);
        }
    }

    // ---- entities ----

    @Override
    protected void onEntityAdded(class_1297 entity) {
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
    }

    @Override
    protected void onEntityRemoved(class_1297 entity) {
        ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, this);
    }

    public class_1297 method_14190(UUID uuid) {
        return entityByUuid(uuid);
    }

    @Override
    public List<class_3222> method_18456() {
        return method_18766(player -> true);
    }

    public List<class_3222> method_18766(Predicate<? super class_3222> predicate) {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : entities()) {
            if (entity instanceof class_3222 player && !player.method_31481() && predicate.test(player)) {
                players.add(player);
            }
        }
        return players;
    }

    // ---- particles: nothing is drawn, but the count of players that would see them is real ----

    /** True when the player is in this world and near enough (32 blocks, 512 when forced) to be sent the particles. */
    public <T extends class_2394> boolean method_14166(class_3222 viewer, T particle, boolean force, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        if (viewer.method_51469() != this) {
            return false;
        }
        double range = force ? 512.0 : 32.0;
        return viewer.method_5649(x, y, z) < range * range;
    }

    /** The number of players the particles would be sent to. */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        int sent = 0;
        for (class_3222 player : method_18456()) {
            if (method_14166(player, particle, false, x, y, z, count, deltaX, deltaY, deltaZ, speed)) {
                sent++;
            }
        }
        return sent;
    }

    // ---- chunk generation: the terrain is the flat layers; a new chunk gets its biome's features ----

    /** Whether new chunks get their biome's features (a GameTest world has none). */
    public void setGeneratesFeatures(boolean generatesFeatures) {
        this.generatesFeatures = generatesFeatures;
    }

    /** True once the chunk has been made. */
    public boolean isChunkGenerated(int chunkX, int chunkZ) {
        return generatedChunks.contains(chunkKey(chunkX, chunkZ));
    }

    /**
     * Makes the chunk the first time it is asked for: the features that mods added to the biome at its
     * centre run in the order they were added, each from the chunk's lowest corner with a random seeded
     * by the world seed, the chunk and the feature's place in the list.
     */
    public void generateChunk(int chunkX, int chunkZ) {
        if (!generatedChunks.add(chunkKey(chunkX, chunkZ)) || !generatesFeatures) {
            return;
        }
        class_2338 origin = new class_2338(chunkX << 4, method_31607(), chunkZ << 4);
        List<BiomeModifications.FeatureAddition> features = BiomeModifications.features(biomeContext(origin.method_10069(8, 0, 8)));
        long populationSeed = method_8412() ^ chunkX * 341873128712L ^ chunkZ * 132897987541L;
        for (int i = 0; i < features.size(); i++) {
            class_5321<class_6796> key = features.get(i).placedFeatureKey();
            class_6796 placed = class_6796.byKey(key);
            if (placed == null) {
                throw new IllegalStateException("No placed feature " + key.method_29177() + " in data/ for a biome addition");
            }
            class_5819 random = class_5819.method_43049(populationSeed + i * 10007L);
            placed.generate(this, chunkManager.method_12129(), random, origin, pos -> BiomeModifications.features(biomeContext(pos)).stream()
                    .anyMatch(addition -> addition.placedFeatureKey() == key));
        }
    }

    /** Chunks load (and are made if new) within 8 chunks of each player. */
    private void generateChunksNearPlayers() {
        for (class_3222 player : method_18456()) {
            int px = ((int) Math.floor(player.method_23317())) >> 4;
            int pz = ((int) Math.floor(player.method_23321())) >> 4;
            for (int dx = -8; dx <= 8; dx++) {
                for (int dz = -8; dz <= 8; dz++) {
                    generateChunk(px + dx, pz + dz);
                }
            }
        }
    }

    private static long chunkKey(int chunkX, int chunkZ) {
        return ((long) chunkX & 0xFFFFFFFFL) | ((long) chunkZ & 0xFFFFFFFFL) << 32;
    }

    /** What a biome selector may ask about the biome at pos in this world. */
    private BiomeSelectionContext biomeContext(class_2338 pos) {
        class_6880<class_1959> biome = method_23753(pos);
        class_5321<class_1937> worldKey = method_27983();
        return new BiomeSelectionContext() {
            @Override
            public class_5321<class_1959> getBiomeKey() {
                return biome.method_40230().orElseThrow();
            }

            @Override
            public class_1959 getBiome() {
                return biome.comp_349();
            }

            @Override
            public class_6880<class_1959> getBiomeRegistryEntry() {
                return biome;
            }

            @Override
            public boolean canGenerateIn(class_5321<?> dimensionKey) {
                return dimensionKey.method_29177().equals(worldKey.method_29177());
            }
        };
    }

    // ---- services ----

    public class_3215 method_14178() {
        return chunkManager;
    }

    public class_3485 method_14183() {
        return structureTemplateManager;
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }

    public class_4153 method_19494() {
        return pointOfInterestStorage;
    }

    public class_5138 method_27056() {
        return structureAccessor;
    }

    /** Forces a chunk to stay loaded (or releases it); true when that changed anything. */
    public boolean method_17988(int chunkX, int chunkZ, boolean forced) {
        long key = ((long) chunkX & 0xFFFFFFFFL) | ((long) chunkZ & 0xFFFFFFFFL) << 32;
        return forced ? forcedChunks.add(key) : forcedChunks.remove(key);
    }

    public Set<Long> forcedChunks() {
        return Set.copyOf(forcedChunks);
    }

    /** Every chunk of the in-memory world exists; one is loaded when it is forced or within 8 chunks of a player. */
    public boolean method_37116(long chunkPos) {
        if (forcedChunks.contains(chunkPos)) {
            return true;
        }
        int chunkX = (int) chunkPos;
        int chunkZ = (int) (chunkPos >>> 32);
        for (class_3222 player : method_18456()) {
            int px = ((int) Math.floor(player.method_23317())) >> 4;
            int pz = ((int) Math.floor(player.method_23321())) >> 4;
            if (Math.abs(px - chunkX) <= 8 && Math.abs(pz - chunkZ) <= 8) {
                return true;
            }
        }
        return false;
    }

    public void method_29199(long timeOfDay) {
        setTimeOfDayValue(timeOfDay);
    }

    /** The nearest structure start of the tag within radius chunks, by its start chunk; null if none. */
    public class_2338 method_8487(class_6862<class_3195> structureTag, class_2338 pos, int radius, boolean skipReferencedStructures) {
        return structureAccessor.locate(structureTag, pos, radius);
    }

    // ---- listeners ----

    /** What clients are told of; the server's networking registers one. */
    public interface Listener {
        default void onBlockUpdate(class_3218 world, class_2338 pos, class_2680 oldState, class_2680 newState, class_2586 blockEntity) {
        }

        default void onBlockEvent(class_3218 world, class_2338 pos, class_2248 block, int type, int data) {
        }

        default void onEntityStatus(class_3218 world, class_1297 entity, byte status) {
        }
    }

    public void addListener(class_3218.Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(class_3218.Listener listener) {
        listeners.remove(listener);
    }

    // ---- ticking ----

    /** One world tick: time, scheduled block ticks, block events, entities, then block entities. */
    public void method_18765(BooleanSupplier shouldKeepTicking) {
        advanceTime();
        generateChunksNearPlayers();
        runScheduledTicks();
        runBlockEvents();
        tickEntities();
        tickBlockEntities();
    }

    public void tick(BooleanSupplier shouldKeepTicking) {
        method_18765(shouldKeepTicking);
    }

    private void runScheduledTicks() {
        long now = method_8510();
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) {
            ScheduledTick tick = it.next();
            if (tick.time() <= now) {
                due.add(tick);
                it.remove();
            }
        }
        due.sort((a, b) -> a.time() != b.time() ? Long.compare(a.time(), b.time()) : Long.compare(a.order(), b.order()));
        for (ScheduledTick tick : due) {
            class_2680 state = method_8320(tick.pos());
            if (state.method_27852(tick.block())) {
                state.scheduledTick(this, tick.pos(), field_9229);
            }
        }
    }

    private void runBlockEvents() {
        while (!blockEvents.isEmpty()) {
            List<BlockEvent> events = new ArrayList<>(blockEvents);
            blockEvents.clear();
            for (BlockEvent event : events) {
                class_2680 state = method_8320(event.pos());
                if (state.method_27852(event.block()) && state.onSyncedBlockEvent(this, event.pos(), event.type(), event.data())) {
                    for (class_3218.Listener listener : new ArrayList<>(listeners)) {
                        listener.onBlockEvent(this, event.pos(), event.block(), event.type(), event.data());
                    }
                }
            }
        }
    }

    private record ScheduledTick(class_2338 pos, class_2248 block, long time, long order) {
    }

    private record BlockEvent(class_2338 pos, class_2248 block, int type, int data) {
    }
}
