// Stand-in for Minecraft's Registry (class_2378): ids <-> values, with registry entries and tags; SimpleRegistry is the one implementation.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Registry imitation that maps values to ids, keys and registration indexes, hands out registry
 * entries and answers tag membership. SimpleRegistry is its implementation and also acts as a
 * defaulted registry when it is given a default id.
 */
public interface class_2378<T> extends class_7225.class_7226<T>, Iterable<T> {
    /** getKey: the key of this registry itself. */
    class_5321<? extends class_2378<T>> method_30517();

    /** getId: the id a value is registered under, or null (the default id for a defaulted registry). */
    class_2960 method_10221(T value);

    /** get: the value under an id, or null (the default value for a defaulted registry). */
    T method_10223(class_2960 id);

    /** get: the value under a key, or null. */
    T method_29107(class_5321<T> key);

    /** getKey: the key a value is registered under. */
    Optional<class_5321<T>> method_29113(T value);

    /** getRawId: the registration index of a value, or -1. */
    int method_10206(T value);

    /** get: the value with a registration index, or null. */
    T method_10200(int rawId);

    boolean method_10250(class_2960 id);

    /** getIds */
    Set<class_2960> method_10235();

    /** getEntry: the registered entry under a key. */
    Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key);

    /** getEntry: the entry of a value; a bare entry if it is not registered. */
    class_6880<T> method_47983(T value);

    /** streamEntries */
    Stream<class_6880.class_6883<T>> method_40270();

    /** Adds a value under a key and returns its entry. */
    class_6880.class_6883<T> add(class_5321<T> key, T value);

    /** Is a registered entry in a tag (tags read from data/<ns>/tags/<registry>/<name>.json)? */
    boolean isInTag(class_6880.class_6883<T> entry, class_6862<T> tag);

    int size();

    default class_5321<? extends class_2378<? extends T>> method_46765() {
        return method_30517();
    }

    default Optional<class_6880.class_6883<T>> method_46746(class_5321<T> key) {
        return method_40264(key);
    }

    default Stream<class_6880.class_6883<T>> method_42017() {
        return method_40270();
    }

    default Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(method_10223(id));
    }

    default class_6880.class_6883<T> method_40290(class_5321<T> key) {
        return method_40264(key).orElseThrow(() -> new IllegalStateException("Missing key in " + method_30517() + ": " + key));
    }

    /** stream */
    default Stream<T> method_10220() {
        return method_40270().map(class_6880.class_6883::comp_349);
    }

    default Iterator<T> iterator() {
        return method_10220().iterator();
    }

    /** register: adds a value under an id of this registry and returns it. */
    @SuppressWarnings("unchecked")
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.add((class_5321<V>) class_5321.method_29179(registry.method_30517(), id), entry);
        return entry;
    }

    /** register: adds a value under a key and returns it. */
    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        registry.add(key, entry);
        return entry;
    }

    /** registerReference: adds a value under an id and returns its entry. */
    @SuppressWarnings("unchecked")
    static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T entry) {
        return registry.add((class_5321<T>) class_5321.method_29179(registry.method_30517(), id), entry);
    }

    /**
     * A registry kept in insertion order. With a default id it behaves as a DefaultedRegistry: unknown
     * ids and values map to the default. Tags are read lazily from the class path.
     */
    public static class SimpleRegistry<T> implements class_7922<T> {
        private final class_5321<? extends class_2378<T>> key;
        private final class_2960 defaultId;
        private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
        private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
        private final List<class_6880.class_6883<T>> byRawId = new ArrayList<>();
        private final Map<T, Integer> rawIds = new IdentityHashMap<>();
        private final Map<class_2960, Set<class_2960>> tagCache = new HashMap<>();

        public SimpleRegistry(class_5321<? extends class_2378<T>> key) {
            this(key, null);
        }

        /**
         * A default id makes this one class act as Minecraft's defaulted registry, but only in
         * method_10221 and method_10223. Here method_10206 still gives -1 and method_10200 still
         * gives null for unknown input, where Minecraft's defaulted registry falls back to the
         * default's index and value.
         */
        public SimpleRegistry(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
            this.key = key;
            this.defaultId = defaultId;
        }

        public class_5321<? extends class_2378<T>> method_30517() {
            return this.key;
        }

        /** getDefaultId */
        public class_2960 method_10137() {
            return this.defaultId;
        }

        @SuppressWarnings("unchecked")
        public synchronized class_6880.class_6883<T> add(class_5321<T> key, T value) {
            class_2960 id = key.method_29177();
            if (this.byId.containsKey(id)) {
                throw new IllegalStateException("Adding duplicate key '" + key + "' to registry " + this.key);
            }
            if (this.byValue.containsKey(value)) {
                throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + this.key);
            }
            class_6880.class_6883<T> entry = new class_6880.class_6883<>(this, key, value);
            this.byId.put(id, entry);
            this.byValue.put(value, entry);
            this.rawIds.put(value, this.byRawId.size());
            this.byRawId.add(entry);
            return entry;
        }

        public class_2960 method_10221(T value) {
            class_6880.class_6883<T> entry = this.byValue.get(value);
            return entry != null ? entry.method_40237().method_29177() : this.defaultId;
        }

        public T method_10223(class_2960 id) {
            class_6880.class_6883<T> entry = id == null ? null : this.byId.get(id);
            if (entry == null && this.defaultId != null) {
                entry = this.byId.get(this.defaultId);
            }
            return entry != null ? entry.comp_349() : null;
        }

        public Optional<T> method_17966(class_2960 id) {
            class_6880.class_6883<T> entry = id == null ? null : this.byId.get(id);
            return entry != null ? Optional.of(entry.comp_349()) : Optional.empty();
        }

        public T method_29107(class_5321<T> key) {
            class_6880.class_6883<T> entry = key == null ? null : this.byId.get(key.method_29177());
            return entry != null ? entry.comp_349() : null;
        }

        public Optional<class_5321<T>> method_29113(T value) {
            class_6880.class_6883<T> entry = this.byValue.get(value);
            return entry != null ? Optional.of(entry.method_40237()) : Optional.empty();
        }

        public int method_10206(T value) {
            Integer raw = this.rawIds.get(value);
            return raw != null ? raw : -1;
        }

        public T method_10200(int rawId) {
            return rawId >= 0 && rawId < this.byRawId.size() ? this.byRawId.get(rawId).comp_349() : null;
        }

        public boolean method_10250(class_2960 id) {
            return this.byId.containsKey(id);
        }

        public Set<class_2960> method_10235() {
            return Collections.unmodifiableSet(this.byId.keySet());
        }

        public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key) {
            return key == null ? Optional.empty() : Optional.ofNullable(this.byId.get(key.method_29177()));
        }

        public class_6880<T> method_47983(T value) {
            class_6880.class_6883<T> entry = this.byValue.get(value);
            return entry != null ? entry : class_6880.method_40223(value);
        }

        public Stream<class_6880.class_6883<T>> method_40270() {
            return new ArrayList<>(this.byRawId).stream();
        }

        public int size() {
            return this.byRawId.size();
        }

        /**
         * Tag membership is read from JSON files on the class path on first use and then cached
         * for the life of the registry. Minecraft instead binds tags to entries when it loads data
         * packs, and a reload can change them there.
         */
        public boolean isInTag(class_6880.class_6883<T> entry, class_6862<T> tag) {
            return tagMembers(tag.comp_327()).contains(entry.method_40237().method_29177());
        }

        /** The ids in a tag: the union of every data/<ns>/tags/<registry path>/<name>.json on the class path. */
        private synchronized Set<class_2960> tagMembers(class_2960 tagId) {
            Set<class_2960> cached = this.tagCache.get(tagId);
            if (cached != null) {
                return cached;
            }
            // Guard against a tag that includes itself.
            this.tagCache.put(tagId, Set.of());
            Set<class_2960> members = new HashSet<>();
            String path = "data/" + tagId.method_12836() + "/tags/" + this.key.method_29177().method_12832() + "/"
                    + tagId.method_12832() + ".json";
            try {
                ClassLoader loader = class_2378.class.getClassLoader();
                Enumeration<URL> urls = loader.getResources(path);
                boolean found = false;
                while (urls.hasMoreElements()) {
                    found = true;
                    try (InputStream in = urls.nextElement().openStream()) {
                        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                        // Replace clears whatever earlier class path files added, so the result
                        // depends on the order in which the class loader returns resources; in
                        // Minecraft that order is the data pack order.
                        if (json.has("replace") && json.get("replace").getAsBoolean()) {
                            members.clear();
                        }
                        JsonArray values = json.has("values") ? json.getAsJsonArray("values") : new JsonArray();
                        for (JsonElement value : values) {
                            // The required flag of an object entry is ignored, and ids are never
                            // checked against the registry, so a tag can name values that are not
                            // registered. Minecraft's loader checks that required references
                            // exist.
                            String ref = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                            if (ref.startsWith("#")) {
                                members.addAll(tagMembers(parseId(ref.substring(1))));
                            } else {
                                members.add(parseId(ref));
                            }
                        }
                    }
                }
                if (!found) {
                    // No data file: fall back to what the game's own data pack puts in the tag.
                    for (String ref : VanillaTags.members(this.key.method_29177().method_12832(), tagId.toString())) {
                        if (ref.startsWith("#")) {
                            members.addAll(tagMembers(parseId(ref.substring(1))));
                        } else {
                            members.add(parseId(ref));
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                throw new IllegalStateException("Cannot read tag " + tagId + " of " + this.key, e);
            }
            Set<class_2960> result = Collections.unmodifiableSet(members);
            this.tagCache.put(tagId, result);
            return result;
        }

        private static class_2960 parseId(String s) {
            int colon = s.indexOf(':');
            return colon < 0 ? class_2960.method_60656(s) : class_2960.method_60655(s.substring(0, colon), s.substring(colon + 1));
        }

        public String toString() {
            return "Registry[" + this.key + "]";
        }
    }

    /**
     * The members of the vanilla (and common "c") tags the mod asks about, as the game's own data
     * pack defines them. Used only when no data file on the class path defines the tag.
     */
    final class VanillaTags {
        /**
         * These fixed lists are all the vanilla tag content this stub knows. A tag found neither
         * in this table nor in a class path file comes out empty, where Minecraft would read it
         * from its built-in data pack.
         */
        private static final Map<String, Map<String, List<String>>> TAGS = new HashMap<>();

        static {
            tag("entity_type", "minecraft:undead", "zombie", "zombie_villager", "husk", "drowned", "skeleton", "stray",
                    "wither_skeleton", "bogged", "wither", "zombified_piglin", "zoglin", "phantom", "skeleton_horse", "zombie_horse");
            tag("entity_type", "minecraft:sensitive_to_smite", "#minecraft:undead");
            tag("entity_type", "minecraft:arthropod", "spider", "cave_spider", "bee", "endermite", "silverfish");
            tag("entity_type", "minecraft:sensitive_to_bane_of_arthropods", "#minecraft:arthropod");
            tag("entity_type", "minecraft:aquatic", "turtle", "axolotl", "guardian", "elder_guardian", "cod", "pufferfish",
                    "salmon", "tropical_fish", "dolphin", "squid", "glow_squid", "tadpole");
            tag("entity_type", "minecraft:sensitive_to_impaling", "#minecraft:aquatic");
            tag("entity_type", "minecraft:skeletons", "skeleton", "stray", "wither_skeleton", "skeleton_horse", "bogged");
            tag("entity_type", "minecraft:arrows", "arrow", "spectral_arrow");

            tag("worldgen/biome", "minecraft:is_ocean", "ocean", "deep_ocean", "cold_ocean", "deep_cold_ocean", "lukewarm_ocean",
                    "deep_lukewarm_ocean", "warm_ocean", "frozen_ocean", "deep_frozen_ocean");
            tag("worldgen/biome", "minecraft:is_deep_ocean", "deep_ocean", "deep_cold_ocean", "deep_lukewarm_ocean", "deep_frozen_ocean");
            tag("worldgen/biome", "minecraft:is_beach", "beach", "snowy_beach");
            tag("worldgen/biome", "minecraft:is_river", "river", "frozen_river");
            tag("worldgen/biome", "minecraft:is_badlands", "badlands", "eroded_badlands", "wooded_badlands");
            tag("worldgen/biome", "c:is_desert", "desert");
            tag("worldgen/biome", "c:is_snowy", "snowy_plains", "snowy_taiga", "snowy_beach", "snowy_slopes", "frozen_peaks",
                    "jagged_peaks", "grove", "ice_spikes", "frozen_river", "frozen_ocean", "deep_frozen_ocean");
            tag("worldgen/biome", "c:is_icy", "ice_spikes", "frozen_peaks", "frozen_ocean", "deep_frozen_ocean", "frozen_river");

            tag("item", "minecraft:planks", "oak_planks", "spruce_planks", "birch_planks", "jungle_planks", "acacia_planks",
                    "dark_oak_planks", "mangrove_planks", "cherry_planks", "bamboo_planks", "crimson_planks", "warped_planks");

            tag("block", "minecraft:dirt", "dirt", "grass_block", "podzol", "coarse_dirt", "mycelium", "rooted_dirt", "moss_block",
                    "mud", "muddy_mangrove_roots");
            tag("block", "minecraft:sand", "sand", "red_sand", "suspicious_sand");
            tag("block", "minecraft:logs", "oak_log", "spruce_log", "birch_log", "jungle_log", "acacia_log", "dark_oak_log",
                    "mangrove_log", "cherry_log", "oak_wood", "spruce_wood", "birch_wood", "jungle_wood", "acacia_wood",
                    "dark_oak_wood", "mangrove_wood", "cherry_wood", "stripped_oak_log", "stripped_spruce_log",
                    "stripped_birch_log", "stripped_jungle_log", "stripped_acacia_log", "stripped_dark_oak_log",
                    "stripped_mangrove_log", "stripped_cherry_log", "crimson_stem", "warped_stem");
            tag("block", "minecraft:leaves", "oak_leaves", "spruce_leaves", "birch_leaves", "jungle_leaves", "acacia_leaves",
                    "dark_oak_leaves", "mangrove_leaves", "cherry_leaves", "azalea_leaves", "flowering_azalea_leaves");
            tag("block", "minecraft:campfires", "campfire", "soul_campfire");
            tag("block", "minecraft:anvil", "anvil", "chipped_anvil", "damaged_anvil");
            tag("block", "minecraft:wooden_slabs", "oak_slab", "spruce_slab", "birch_slab", "jungle_slab", "acacia_slab",
                    "dark_oak_slab", "mangrove_slab", "cherry_slab", "bamboo_slab", "crimson_slab", "warped_slab");
            tag("block", "minecraft:wooden_fences", "oak_fence", "spruce_fence", "birch_fence", "jungle_fence", "acacia_fence",
                    "dark_oak_fence", "mangrove_fence", "cherry_fence", "bamboo_fence", "crimson_fence", "warped_fence");
            tag("block", "minecraft:mineable/pickaxe", "stone", "cobblestone", "deepslate", "anvil", "chipped_anvil", "damaged_anvil");
            tag("block", "minecraft:mineable/shovel", "dirt", "grass_block", "sand", "red_sand", "gravel", "suspicious_sand",
                    "suspicious_gravel", "mud");
            tag("block", "minecraft:mineable/axe", "#minecraft:logs", "bookshelf", "lectern", "campfire", "soul_campfire",
                    "#minecraft:wooden_slabs", "#minecraft:wooden_fences");
        }

        private VanillaTags() {
        }

        private static void tag(String registry, String tag, String... members) {
            List<String> ids = new ArrayList<>();
            for (String m : members) {
                ids.add(m.startsWith("#") || m.contains(":") ? m : "minecraft:" + m);
            }
            TAGS.computeIfAbsent(registry, k -> new HashMap<>()).put(tag, List.copyOf(ids));
        }

        /** The member ids ("#" for a nested tag) of a vanilla tag, or none. */
        static List<String> members(String registryPath, String tagId) {
            return TAGS.getOrDefault(registryPath, Map.of()).getOrDefault(tagId, List.of());
        }
    }
}
