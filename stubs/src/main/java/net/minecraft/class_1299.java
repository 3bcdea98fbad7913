// Stand-in for Minecraft's EntityType (class_1299): a registered kind of entity with its factory, group and size.
package net.minecraft;

import java.util.Optional;
import java.util.function.Function;

/**
 * Mirrors the game's entity type registry on a small scale. It registers only nine types (zombie,
 * wither skeleton, pig, lightning bolt, item, experience orb, arrow, wind charge and player),
 * where the game registers every entity. The builder's defaults match the game's: saveable,
 * tracking range 5, tick interval 3, and a 0.6 by 1.8 box. Lookups go through the shared entity
 * registry.
 */
public class class_1299<T extends class_1297> {
    public static final class_1299<class_1642> field_6051 = register("zombie",
            class_1299.class_1300.<class_1642>method_5903(class_1642::new, class_1311.field_6302).method_17687(0.6f, 1.95f).method_55687(1.74f));
    public static final class_1299<class_1639> field_6076 = register("wither_skeleton",
            class_1299.class_1300.<class_1639>method_5903(class_1639::new, class_1311.field_6302).method_17687(0.7f, 2.4f).method_55687(2.1f).method_19947());
    public static final class_1299<class_1452> field_6093 = register("pig",
            class_1299.class_1300.<class_1452>method_5903(class_1452::new, class_1311.field_6294).method_17687(0.9f, 0.9f));
    public static final class_1299<class_1538> field_6112 = register("lightning_bolt",
            class_1299.class_1300.<class_1538>method_5903(class_1538::new, class_1311.field_17715).method_17687(0.0f, 0.0f));
    public static final class_1299<class_1542> field_6052 = register("item",
            class_1299.class_1300.<class_1542>method_5903(class_1542::new, class_1311.field_17715).method_17687(0.25f, 0.25f).method_55687(0.2125f));
    public static final class_1299<class_1303> field_6044 = register("experience_orb",
            class_1299.class_1300.<class_1303>method_5903(class_1303::new, class_1311.field_17715).method_17687(0.5f, 0.5f));
    public static final class_1299<class_1667> field_6122 = register("arrow",
            class_1299.class_1300.<class_1667>method_5903(class_1667::new, class_1311.field_17715).method_17687(0.5f, 0.5f).method_55687(0.13f));
    public static final class_1299<class_8956> field_47244 = register("wind_charge",
            class_1299.class_1300.<class_8956>method_5903(class_8956::new, class_1311.field_17715).method_17687(0.3125f, 0.3125f).method_55687(0.0f));
    public static final class_1299<class_3222> field_6097 = register("player",
            class_1299.class_1300.<class_3222>method_5904(class_1311.field_17715).method_17687(0.6f, 1.8f).method_55687(1.62f));

    private final class_1299.class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;
    private final boolean fireImmune;
    private final boolean saveable;
    private final int maxTrackDistance;
    private final int trackTickInterval;
    private final String translationKeyPath;
    private String translationKey;
    private class_5321<class_52> lootTableId;

    private class_1299(class_1299.class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions, boolean fireImmune,
            boolean saveable, int maxTrackDistance, int trackTickInterval, String id) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
        this.saveable = saveable;
        this.maxTrackDistance = maxTrackDistance;
        this.trackTickInterval = trackTickInterval;
        this.translationKeyPath = id;
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_1299.class_1300<T> builder) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(id), builder.method_5905(id));
    }

    /** getId: the registered id of a type. */
    public static class_2960 method_5890(class_1299<?> type) {
        return class_7923.field_41177.method_10221(type);
    }

    /** get: the type registered under an id string. */
    public static Optional<class_1299<?>> method_5898(String id) {
        class_2960 parsed = class_2960.method_12829(id);
        if (parsed == null || !class_7923.field_41177.method_10250(parsed)) {
            return Optional.empty();
        }
        return Optional.ofNullable(class_7923.field_41177.method_10223(parsed));
    }

    /** fromNbt: the type named by the "id" key of a compound. */
    public static Optional<class_1299<?>> fromNbt(class_2487 nbt) {
        return method_5898(nbt.method_10558("id"));
    }

    /** getEntityFromNbt: makes the entity an "id" compound names and loads the rest into it. */
    public static Optional<class_1297> method_5892(class_2487 nbt, class_1937 world) {
        return fromNbt(nbt).map(type -> type.method_5883(world)).map(entity -> {
            entity.method_5651(nbt);
            return entity;
        });
    }

    /** loadEntityWithPassengers: makes the entity and hands it to the function; null if the type is unknown. */
    public static class_1297 method_17842(class_2487 nbt, class_1937 world, Function<class_1297, class_1297> entityProcessor) {
        // Unlike the game, this only makes and loads the one entity. It does not read a Passengers
        // list, so riders stored in the compound are never created.
        return method_5892(nbt, world).map(entityProcessor).orElse(null);
    }

    /** create: a new entity of this type in the world, or null if the type cannot be made this way. */
    public T method_5883(class_1937 world) {
        if (this.factory == null) {
            return null;
        }
        return this.factory.create(this, world);
    }

    /** getDimensions */
    public class_4048 method_18386() {
        return this.dimensions;
    }

    /** getWidth */
    public float method_17685() {
        return this.dimensions.width();
    }

    /** getHeight */
    public float method_17686() {
        return this.dimensions.height();
    }

    /** getSpawnGroup */
    public class_1311 method_5891() {
        return this.spawnGroup;
    }

    /** isFireImmune */
    public boolean method_19946() {
        return this.fireImmune;
    }

    /** isSaveable */
    public boolean method_5893() {
        return this.saveable;
    }

    /** getMaxTrackDistance */
    public int method_18387() {
        return this.maxTrackDistance;
    }

    /** getTrackTickInterval */
    public int method_18388() {
        return this.trackTickInterval;
    }

    /** isIn: whether the type is in an entity type tag. */
    public boolean method_20210(class_6862<class_1299<?>> tag) {
        return class_7923.field_41177.method_47983(this).method_40220(tag);
    }

    /** getSpawnBox: the box an entity of this type would fill standing at x, y, z. */
    public class_238 method_58629(double x, double y, double z) {
        float half = this.dimensions.width() / 2.0f;
        return new class_238(x - half, y, z - half, x + half, y + this.dimensions.height(), z + half);
    }

    /** getTranslationKey: entity.<namespace>.<path> of the registered id. */
    public String method_5882() {
        if (this.translationKey == null) {
            class_2960 id = class_7923.field_41177.method_10221(this);
            this.translationKey = id == null ? "entity.minecraft." + this.translationKeyPath
                    : "entity." + id.method_12836() + "." + id.method_12832().replace('/', '.');
        }
        return this.translationKey;
    }

    /** getName: the translated name, or the id's path in words when no language file has the key. */
    public class_2561 method_5897() {
        String key = method_5882();
        // Unlike the game, where the name is a plain translatable key, this gives a fallback for
        // missing language entries. The fallback is built from the last part of the key, so
        // "entity.minecraft.zombie" falls back on English words made from "zombie".
        return class_2561.method_48321(key, class_1792.englishWords(key.substring(key.lastIndexOf('.') + 1)));
    }

    /** getLootTableId: entities/<path> in the type's namespace. */
    public class_5321<class_52> method_16351() {
        if (this.lootTableId == null) {
            class_2960 id = class_7923.field_41177.method_10221(this);
            if (id == null) {
                id = class_2960.method_60656(this.translationKeyPath);
            }
            this.lootTableId = class_5321.method_29179(class_7924.field_50079, class_2960.method_60655(id.method_12836(), "entities/" + id.method_12832()));
        }
        return this.lootTableId;
    }

    @Override
    public String toString() {
        return method_5882();
    }

    /** Builder */
    public static class class_1300<T extends class_1297> {
        private final class_1299.class_4049<T> factory;
        private final class_1311 spawnGroup;
        private boolean saveable = true;
        private boolean fireImmune;
        private int maxTrackingRange = 5;
        private int trackingTickInterval = 3;
        private class_4048 dimensions = class_4048.method_18384(0.6f, 1.8f);
        private Float eyeHeight;

        private class_1300(class_1299.class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
            this.spawnGroup = spawnGroup;
        }

        /** create */
        public static <T extends class_1297> class_1299.class_1300<T> method_5903(class_1299.class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1299.class_1300<>(factory, spawnGroup);
        }

        /** create: a type that cannot be summoned through its factory (players). */
        public static <T extends class_1297> class_1299.class_1300<T> method_5904(class_1311 spawnGroup) {
            return new class_1299.class_1300<>(null, spawnGroup);
        }

        /** dimensions */
        public class_1299.class_1300<T> method_17687(float width, float height) {
            this.dimensions = class_4048.method_18384(width, height);
            return this;
        }

        /** makeFireImmune */
        public class_1299.class_1300<T> method_19947() {
            this.fireImmune = true;
            return this;
        }

        /** disableSaving */
        public class_1299.class_1300<T> method_5901() {
            this.saveable = false;
            return this;
        }

        /** maxTrackingRange */
        public class_1299.class_1300<T> method_27299(int range) {
            this.maxTrackingRange = range;
            return this;
        }

        /** trackingTickInterval */
        public class_1299.class_1300<T> method_27300(int interval) {
            this.trackingTickInterval = interval;
            return this;
        }

        /** eyeHeight */
        public class_1299.class_1300<T> method_55687(float eyeHeight) {
            this.eyeHeight = eyeHeight;
            return this;
        }

        /** build */
        public class_1299<T> method_5905(String id) {
            class_4048 dims = this.eyeHeight == null ? this.dimensions : this.dimensions.method_55685(this.eyeHeight);
            return new class_1299<>(this.factory, this.spawnGroup, dims, this.fireImmune, this.saveable,
                    this.maxTrackingRange, this.trackingTickInterval, id);
        }
    }

    /** EntityFactory */
    @FunctionalInterface
    public static interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
