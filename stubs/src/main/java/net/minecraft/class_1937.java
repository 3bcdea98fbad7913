// Stand-in for Minecraft's World (class_1937): an in-memory world: block states (air where none is set), block entities, entities, time and game rules.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1936 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("the_nether"));
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("the_end"));

    public final class_5819 field_9229;
    public final boolean field_9236;
    private final class_5321<class_1937> registryKey;
    private final class_5455 registryManager;
    private final class_2874 dimension;
    private final long seed;

    private final Map<Long, class_2680> blocks = new HashMap<>();
    private final Map<Long, class_2586> blockEntities = new LinkedHashMap<>();
    private final Map<UUID, class_1297> entitiesByUuid = new LinkedHashMap<>();
    private final Map<Integer, class_1297> entitiesById = new HashMap<>();
    private final class_1928 gameRules = new class_1928();
    private class_8109 damageSources;
    private class_1863 recipeManager;
    private class_2338 spawnPos = new class_2338(0, 64, 0);
    private long time;
    private long timeOfDay;
    private class_1267 difficulty = class_1267.field_5802;

    protected class_1937(class_5321<class_1937> registryKey, class_5455 registryManager, class_2874 dimension, boolean isClient, long seed) {
        this.registryKey = registryKey;
        this.registryManager = registryManager;
        this.dimension = dimension;
        this.field_9236 = isClient;
        this.seed = seed;
        this.field_9229 = class_5819.method_43049(seed ^ registryKey.method_29177().hashCode());
    }

    /** Packs a block position into one long: 26 bits of x, 26 of z, 12 of y. */
    protected static long key(class_2338 pos) {
        return key(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    protected static long key(int x, int y, int z) {
        return (((long) x) & 0x3FFFFFFL) << 38 | (((long) z) & 0x3FFFFFFL) << 12 | (((long) y) & 0xFFFL);
    }

    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    public long seed() {
        return seed;
    }

    public class_2338 method_43126() {
        return spawnPos;
    }

    public void setSpawnPos(class_2338 pos) {
        this.spawnPos = pos.method_10062();
    }

    @Override
    public class_5455 method_30349() {
        return registryManager;
    }

    @Override
    public class_2874 method_8597() {
        return dimension;
    }

    @Override
    public int method_31607() {
        return dimension.minY();
    }

    @Override
    public int height() {
        return dimension.height();
    }

    /** Which biome each position has; the world's generator decides it, plains everywhere unless set. */
    private java.util.function.Function<class_2338, class_5321<class_1959>> biomeSource = pos -> class_1972.field_9451;

    /** Stand-in host hook: what the world's biome source places where (a generator setting). */
    public void setBiomes(java.util.function.Function<class_2338, class_5321<class_1959>> biomeSource) {
        this.biomeSource = biomeSource;
    }

    @Override
    public class_6880<class_1959> method_23753(class_2338 pos) {
        class_2378<class_1959> biomes = registryManager.method_30530(class_7924.field_41236);
        return biomes.method_40290(biomeSource.apply(pos));
    }

    // ---- blocks ----

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(key(pos));
        if (state != null) {
            return state;
        }
        class_2680 base = baseState(pos.method_10263(), pos.method_10264(), pos.method_10260());
        return base != null ? base : class_2246.field_10124.method_9564();
    }

    /** The state of a block never set: the world's base terrain there, or null for air. */
    protected class_2680 baseState(int x, int y, int z) {
        return null;
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        class_2586 blockEntity = blockEntities.get(key(pos));
        return blockEntity != null && !blockEntity.isRemoved() ? blockEntity : null;
    }

    /** All block entities of the world, in the order they were added. */
    public List<class_2586> blockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    public boolean method_8477(class_2338 pos) {
        return !isOutOfHeightLimit(pos.method_10264()) && Math.abs(pos.method_10263()) < 30000000 && Math.abs(pos.method_10260()) < 30000000;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        return setBlockState(pos, state, flags, 512);
    }

    /**
     * Sets a block. The old state's onStateReplaced runs while its block entity still exists; a block
     * entity is created through the new block's provider (or kept, with its state updated, when the
     * block stays the same). Flag 1 notifies the neighbours, flag 2 the listeners (clients), flag 16
     * skips the neighbours' shape updates.
     */
    public boolean setBlockState(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth) {
        if (!method_8477(pos)) {
            return false;
        }
        pos = pos.method_10062();
        long key = key(pos);
        class_2680 old = method_8320(pos);
        if (old == state) {
            return false;
        }
        class_2680 base = baseState(pos.method_10263(), pos.method_10264(), pos.method_10260());
        if (state == base || (base == null && state.method_26215())) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        if (!field_9236) {
            old.onStateReplaced(this, pos, state, (flags & 64) != 0);
        }
        if (state.hasBlockEntity()) {
            class_2586 blockEntity = method_8321(pos);
            if (blockEntity == null || !blockEntity.getType().supports(state)) {
                blockEntity = ((class_2343) state.method_26204()).method_10123(pos, state);
                if (blockEntity != null) {
                    addBlockEntity(blockEntity);
                }
            } else {
                blockEntity.setCachedState(state);
            }
        } else if (old.hasBlockEntity() && !old.method_27852(state.method_26204())) {
            removeBlockEntity(pos);
        }
        if ((flags & 2) != 0) {
            method_8413(pos, old, state, flags);
        }
        if ((flags & 16) == 0 && maxUpdateDepth > 0) {
            updateNeighborShapes(pos, state, flags & ~(2 | 32) | 2, maxUpdateDepth - 1);
        }
        return true;
    }

    /** Lets each neighbour adapt its state to the block that changed next to it. */
    private void updateNeighborShapes(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth) {
        for (class_2350 direction : class_2350.values()) {
            class_2338 neighborPos = pos.method_10093(direction);
            class_2680 neighbor = method_8320(neighborPos);
            if (neighbor.method_26215()) {
                continue;
            }
            class_2680 updated = neighbor.getStateForNeighborUpdate(direction.method_10153(), state, this, neighborPos, pos);
            if (updated != neighbor) {
                setBlockState(neighborPos, updated, flags, maxUpdateDepth);
            }
        }
    }

    /** Adds a block entity at its position, replacing any other there. */
    public void addBlockEntity(class_2586 blockEntity) {
        long key = key(blockEntity.method_11016());
        class_2586 old = blockEntities.get(key);
        if (old != null && old != blockEntity) {
            old.method_11012();
        }
        blockEntity.setWorld(this);
        blockEntity.cancelRemoval();
        blockEntities.put(key, blockEntity);
    }

    public void removeBlockEntity(class_2338 pos) {
        class_2586 blockEntity = blockEntities.remove(key(pos));
        if (blockEntity != null) {
            blockEntity.method_11012();
        }
    }

    /** A block entity's data changed; the in-memory world keeps it as it is. */
    public void markDirty(class_2338 pos) {
    }

    @Override
    public boolean method_8650(class_2338 pos, boolean move) {
        class_3610 fluid = method_8316(pos);
        return method_8652(pos, fluid.getBlockState(), 3 | (move ? 64 : 0));
    }

    /** Breaks the block: world event, optional drops (block loot), then air or the fluid it held. */
    @Override
    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breakingEntity) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        class_3610 fluid = method_8316(pos);
        method_20290(2001, pos, 0);
        if (drop && this instanceof class_3218 server) {
            class_2248.dropStacks(state, server, pos, method_8321(pos), breakingEntity);
        }
        return method_8652(pos, fluid.getBlockState(), 3);
    }

    /** Tells listeners (the clients) that a block changed, with the block entity's update packet. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    /** An entity status for clients (hurt flash, particles); the server side has nothing to do. */
    public void method_8421(class_1297 entity, byte status) {
    }

    /** sendEntityDamage: tells clients that the entity was hurt; the world itself has nothing to do. */
    public void sendEntityDamage(class_1297 entity, class_1282 source) {
    }

    /** A block event: runs the block's onSyncedBlockEvent here; a server world also sends it to clients. */
    public void method_8427(class_2338 pos, class_2248 block, int type, int data) {
        class_2680 state = method_8320(pos);
        if (state.method_27852(block)) {
            state.onSyncedBlockEvent(this, pos, type, data);
        }
    }

    // ---- sounds and particles: nothing is played or drawn ----

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    public void method_45446(class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
    }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
    }

    // ---- entities ----

    /** The players in this world. */
    @Override
    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 entity : entitiesByUuid.values()) {
            if (entity instanceof class_1657 player && !player.method_31481()) {
                players.add(player);
            }
        }
        return players;
    }

    /** Block ticks are only run by server worlds; elsewhere the request is dropped. */
    @Override
    public void method_39279(class_2338 pos, class_2248 block, int delay) {
    }

    @Override
    public void method_39281(class_2338 pos, class_3611 fluid, int delay) {
    }

    public class_8109 method_48963() {
        if (damageSources == null) {
            damageSources = new class_8109(registryManager);
        }
        return damageSources;
    }

    /** Adds an entity to the world; false when it is removed already or its UUID is taken. */
    @Override
    public boolean method_8649(class_1297 entity) {
        class_1297 existing = entitiesByUuid.get(entity.method_5667());
        if (existing != null && existing.method_31481()) {
            removeEntity(existing);
            existing = null;
        }
        if (entity.method_31481() || existing != null) {
            return false;
        }
        entitiesByUuid.put(entity.method_5667(), entity);
        entitiesById.put(entity.method_5628(), entity);
        onEntityAdded(entity);
        return true;
    }

    protected void onEntityAdded(class_1297 entity) {
    }

    protected void onEntityRemoved(class_1297 entity) {
    }

    /** Takes an entity out of the world's lists (it was removed, or changed worlds). */
    public void removeEntity(class_1297 entity) {
        if (entitiesByUuid.get(entity.method_5667()) == entity) {
            entitiesByUuid.remove(entity.method_5667());
            entitiesById.remove(entity.method_5628());
            onEntityRemoved(entity);
        }
    }

    public class_1297 method_8469(int id) {
        class_1297 entity = entitiesById.get(id);
        return entity != null && !entity.method_31481() ? entity : null;
    }

    public class_1297 entityByUuid(UUID uuid) {
        class_1297 entity = entitiesByUuid.get(uuid);
        return entity != null && !entity.method_31481() ? entity : null;
    }

    /** Every entity in the world, in the order they were added. */
    public List<class_1297> entities() {
        return new ArrayList<>(entitiesByUuid.values());
    }

    @Override
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entitiesByUuid.values()) {
            if (type.isInstance(entity) && !entity.method_31481() && entity.method_5829().method_994(box)) {
                T cast = type.cast(entity);
                if (predicate == null || predicate.test(cast)) {
                    found.add(cast);
                }
            }
        }
        return found;
    }

    // ---- time, rules, difficulty ----

    @Override
    public long method_8510() {
        return time;
    }

    public long method_8532() {
        return timeOfDay;
    }

    /**
     * How far the sky's light is dimmed by the time of day: 0 by day, 11 at midnight. The sun's
     * angle is 0 at noon (time 6000) and a half turn at midnight (time 18000).
     */
    public int ambientDarkness() {
        double angle = ((timeOfDay % 24000L + 24000L) % 24000L) / 24000.0 - 0.25;
        double lit = Math.cos(angle * 2.0 * Math.PI) * 2.0 + 0.5;
        return (int) ((1.0 - Math.max(0.0, Math.min(1.0, lit))) * 11.0);
    }

    public void setTime(long time) {
        this.time = time;
    }

    protected void setTimeOfDayValue(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    public class_1928 method_8450() {
        return gameRules;
    }

    @Override
    public class_1267 method_8407() {
        return difficulty;
    }

    public void setDifficulty(class_1267 difficulty) {
        this.difficulty = difficulty;
    }

    @Override
    public class_1266 method_8404(class_2338 pos) {
        return new class_1266(difficulty, timeOfDay, 0L, moonSize());
    }

    /** How full the moon is (1 at full moon, 0 at new moon), from the day count. */
    public float moonSize() {
        int phase = (int) (timeOfDay / 24000L % 8L + 8L) % 8;
        return new float[]{1.0f, 0.75f, 0.5f, 0.25f, 0.0f, 0.25f, 0.5f, 0.75f}[phase];
    }

    /** The recipes, read from the class path the first time they are asked for. */
    public class_1863 method_8433() {
        if (recipeManager == null) {
            recipeManager = class_1863.load();
        }
        return recipeManager;
    }

    public class_2818 method_8497(int chunkX, int chunkZ) {
        return new class_2818(this, new class_1923(chunkX, chunkZ));
    }

    /** An explosion: the blocks in its reach are destroyed and entities nearby hurt. */
    public class_1927 method_8437(class_1297 entity, double x, double y, double z, float power, class_1937.class_7867 sourceType) {
        class_1927 explosion = new class_1927(this, entity, x, y, z, power, sourceType != class_1937.class_7867.field_40888);
        explosion.method_8348();
        explosion.method_8350(true);
        return explosion;
    }

    /** Runs the per-tick work of blocks and entities: block entity tickers, then entities; time advances. */
    protected void tickBlockEntities() {
        for (class_2586 blockEntity : new ArrayList<>(blockEntities.values())) {
            if (blockEntity.isRemoved()) {
                continue;
            }
            class_2338 pos = blockEntity.method_11016();
            class_2680 state = method_8320(pos);
            if (!(state.method_26204() instanceof class_2343 provider) || !blockEntity.getType().supports(state)) {
                continue;
            }
            tick(provider, state, blockEntity);
        }
        blockEntities.values().removeIf(class_2586::isRemoved);
    }

    @SuppressWarnings("unchecked")
    private <T extends class_2586> void tick(class_2343 provider, class_2680 state, class_2586 blockEntity) {
        class_5558<T> ticker = provider.method_31645(this, state, (class_2591<T>) blockEntity.getType());
        if (ticker != null) {
            ticker.tick(this, blockEntity.method_11016(), state, (T) blockEntity);
        }
    }

    protected void tickEntities() {
        for (class_1297 entity : new ArrayList<>(entitiesByUuid.values())) {
            if (!entity.method_31481()) {
                entity.method_5773();
            }
            if (entity.method_31481()) {
                removeEntity(entity);
            }
        }
    }

    protected void advanceTime() {
        time++;
        if (!method_8597().method_29960() && method_8450().method_8355(class_1928.DO_DAYLIGHT_CYCLE)) {
            timeOfDay++;
        }
    }

    public static enum class_7867 {
        field_40888, field_40891;
    }
}
