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
        this.persistentStateManager = new class_26();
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
            if (!state.method_26215()) {
                highestSetY = Math.max(highestSetY, pos.method_10264());
            }
        }
        return changed;
    }

    // ---- natural spawning: each tick, packs of mobs from the biome's spawn entries near players ----

    /** The highest y at which a block was ever set: no column holds a block above it or the flat layers. */
    private int highestSetY = Integer.MIN_VALUE;

    /** One above the highest non-air block in the column, or the bottom of the world. */
    private int surfaceY(int x, int z) {
        int top = Math.min(method_31600() - 1, Math.max(highestSetY, flatBaseY + flatLayers.length - 1));
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int y = top; y >= method_31607(); y--) {
            if (!method_8320(pos.method_10103(x, y, z)).method_26215()) {
                return y + 1;
            }
        }
        return method_31607();
    }

    /**
     * The natural spawner, by the vanilla rules: with doMobSpawning on, every spawn group that may
     * spawn now (monsters every tick unless peaceful, rare groups every 400 ticks) and is under its
     * cap (capacity x spawnable chunks / 289) tries once in each chunk within 8 chunks of a player.
     */
    private void spawnMobs() {
        if (!method_8450().method_8355(class_1928.DO_MOB_SPAWNING)) {
            return;
        }
        List<class_3222> players = method_18766(player -> !player.method_7325());
        if (players.isEmpty()) {
            return;
        }
        List<Long> chunks = new ArrayList<>(chunksNear(players));
        java.util.Collections.shuffle(chunks, new java.util.Random(field_9229.method_43055()));
        boolean monsters = method_8407() != class_1267.field_5801;
        boolean rareTick = method_8510() % 400L == 0L;
        for (class_1311 group : class_1311.values()) {
            if (group == class_1311.field_17715 || (!group.method_6135() && !monsters) || (group.method_6136() && !rareTick)) {
                continue;
            }
            int cap = group.method_6134() * chunks.size() / 289;
            int count = countForCap(group);
            for (long chunk : chunks) {
                if (count >= cap) {
                    break;
                }
                count += spawnInChunk(group, (int) chunk, (int) (chunk >>> 32));
            }
        }
    }

    /** The mobs of the group that count against its cap: all but those that never despawn. */
    private int countForCap(class_1311 group) {
        int count = 0;
        for (class_1297 entity : entities()) {
            if (entity.method_31481() || entity.method_5864().method_5891() != group) {
                continue;
            }
            if (entity instanceof class_1308 mob && (mob.method_5947() || mob.method_17326())) {
                continue;
            }
            count++;
        }
        return count;
    }

    /**
     * One try in a chunk: a random column and height up to just above the surface; from there up
     * to three packs, each walking up to four steps of -5..5 blocks, spawning the biome's entry where
     * the spot is over 24 blocks from every player and the world spawn and the type's spawn rules
     * allow it. At most 4 spawn per try. Returns how many spawned.
     */
    private int spawnInChunk(class_1311 group, int chunkX, int chunkZ) {
        class_5819 random = field_9229;
        int startX = (chunkX << 4) + random.method_43048(16);
        int startZ = (chunkZ << 4) + random.method_43048(16);
        int top = surfaceY(startX, startZ) + 1;
        int y = method_31607() + random.method_43048(top - method_31607() + 1);
        if (y < method_31607() + 1) {
            return 0;
        }
        class_2338 start = new class_2338(startX, y, startZ);
        class_2680 startState = method_8320(start);
        if (!startState.method_26215() && startState.method_26206(this, start, class_2350.field_11036)) {
            return 0;
        }
        int spawned = 0;
        for (int pack = 0; pack < 3; pack++) {
            int x = startX;
            int z = startZ;
            BiomeModifications.SpawnAddition entry = null;
            class_1315 data = null;
            int size = (int) Math.ceil(random.method_43057() * 4.0f);
            for (int step = 0; step < size; step++) {
                x += random.method_43048(6) - random.method_43048(6);
                z += random.method_43048(6) - random.method_43048(6);
                class_2338 pos = new class_2338(x, y, z);
                double cx = x + 0.5;
                double cz = z + 0.5;
                double distance = closestPlayerDistance(cx, y, cz);
                if (distance <= 576.0 || class_243.method_24953(method_43126()).method_1028(cx, y, cz) < 576.0) {
                    continue;
                }
                if (entry == null) {
                    entry = pickEntry(group, pos, random);
                    if (entry == null) {
                        break;
                    }
                    size = entry.minGroupSize() + random.method_43048(1 + entry.maxGroupSize() - entry.minGroupSize());
                }
                class_1299<?> type = entry.entityType();
                class_9168 location = class_1317.method_20639(type);
                if ((location != null && !location.method_56588(this, pos, type))
                        || !class_1317.method_20638(type, this, class_3730.field_16459, pos, random)
                        || !method_18026(type.method_18386().method_30231(cx, y, cz))) {
                    continue;
                }
                if (!(type.method_5883(this) instanceof class_1308 mob)) {
                    break;
                }
                mob.method_5808(cx, y, cz, random.method_43057() * 360.0f, 0.0f);
                if (distance > 16384.0 && mob.method_5974(distance)) {
                    continue;
                }
                data = mob.method_5943(this, method_8404(pos), class_3730.field_16459, data);
                method_8649(mob);
                if (++spawned >= 4) {
                    return spawned;
                }
            }
        }
        return spawned;
    }

    /** The squared distance to the nearest player who is not spectating. */
    private double closestPlayerDistance(double x, double y, double z) {
        double best = Double.MAX_VALUE;
        for (class_3222 player : method_18766(player -> !player.method_7325())) {
            best = Math.min(best, player.method_5649(x, y, z));
        }
        return best;
    }

    /** A weighted pick among the spawn entries of the group that mods added to the biome at pos. */
    private BiomeModifications.SpawnAddition pickEntry(class_1311 group, class_2338 pos, class_5819 random) {
        List<BiomeModifications.SpawnAddition> entries = BiomeModifications.spawns(biomeContext(pos)).stream()
                .filter(entry -> entry.spawnGroup() == group).toList();
        int total = entries.stream().mapToInt(BiomeModifications.SpawnAddition::weight).sum();
        if (total <= 0) {
            return null;
        }
        int pick = random.method_43048(total);
        for (BiomeModifications.SpawnAddition entry : entries) {
            pick -= entry.weight();
            if (pick < 0) {
                return entry;
            }
        }
        return null;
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

    @Override
    public void sendEntityDamage(class_1297 entity, class_1282 source) {
        for (class_3218.Listener listener : new ArrayList<>(listeners)) {
            listener.onEntityDamage(this, entity, source);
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

    // ---- particles: sent as a particle packet to each player near enough; their clients spawn them ----

    /**
     * spawnParticles for one viewer: when the player is in this world and near enough (32 blocks, 512 when
     * forced) the particle packet goes to its connection; true when it was sent.
     */
    public <T extends class_2394> boolean method_14166(class_3222 viewer, T particle, boolean force, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        if (viewer.method_51469() != this) {
            return false;
        }
        double range = force ? 512.0 : 32.0;
        if (viewer.method_5649(x, y, z) >= range * range) {
            return false;
        }
        if (viewer.field_13987 != null) {
            viewer.field_13987.method_14364(new class_2675(particle, force, x, y, z, (float) deltaX, (float) deltaY, (float) deltaZ, (float) speed, count));
        }
        return true;
    }

    /** spawnParticles: sends the particles to every player near enough; the number of players they were sent to. */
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
        for (long chunk : chunksNear(method_18456())) {
            generateChunk((int) chunk, (int) (chunk >>> 32));
        }
    }

    /** The keys of the chunks within 8 chunks of any of the players, each once. */
    private static Set<Long> chunksNear(List<class_3222> players) {
        Set<Long> near = new java.util.LinkedHashSet<>();
        for (class_3222 player : players) {
            int px = ((int) Math.floor(player.method_23317())) >> 4;
            int pz = ((int) Math.floor(player.method_23321())) >> 4;
            for (int dx = -8; dx <= 8; dx++) {
                for (int dz = -8; dz <= 8; dz++) {
                    near.add(chunkKey(px + dx, pz + dz));
                }
            }
        }
        return near;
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

        default void onEntityDamage(class_3218 world, class_1297 entity, class_1282 source) {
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
        spawnMobs();
        runBlockEvents();
        tickEntities();
        tickBlockEntities();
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
