// Stand-in for Minecraft's PlacedFeature (class_6796): a configured feature with its placement rules, read from data/*/worldgen/placed_feature.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_6796 {
    private static Map<class_2960, class_6796> loaded;

    private final class_2960 id;
    private final class_3031<Object> feature;
    private final Object config;
    private final List<JsonObject> placement;

    private class_6796(class_2960 id, class_3031<Object> feature, Object config, List<JsonObject> placement) {
        this.id = id;
        this.feature = feature;
        this.config = config;
        this.placement = placement;
    }

    /** The placed feature with this key, read (with its configured feature) from data/ on first use; null if no file names it. */
    public static synchronized class_6796 byKey(class_5321<class_6796> key) {
        if (loaded == null) {
            loaded = new HashMap<>();
            Map<class_2960, JsonElement> configured = class_1863.loadJson("worldgen/configured_feature");
            class_1863.loadJson("worldgen/placed_feature").forEach((id, json) ->
                    loaded.put(id, fromJson(id, json.getAsJsonObject(), configured)));
        }
        return loaded.get(key.method_29177());
    }

    @SuppressWarnings("unchecked")
    private static class_6796 fromJson(class_2960 id, JsonObject json, Map<class_2960, JsonElement> configured) {
        JsonElement featureJson = json.get("feature");
        JsonObject configuredJson = featureJson.isJsonObject() ? featureJson.getAsJsonObject() : null;
        if (configuredJson == null) {
            JsonElement named = configured.get(class_2960.method_12829(featureJson.getAsString()));
            if (named == null) {
                throw new IllegalStateException("Placed feature " + id + " names the unknown configured feature " + featureJson.getAsString());
            }
            configuredJson = named.getAsJsonObject();
        }
        class_2960 type = class_2960.method_12829(configuredJson.get("type").getAsString());
        class_3031<Object> feature = (class_3031<Object>) class_7923.field_41144.method_10223(type);
        if (feature == null) {
            throw new IllegalStateException("Placed feature " + id + " uses the unregistered feature type " + type);
        }
        JsonElement configJson = configuredJson.has("config") ? configuredJson.get("config") : new JsonObject();
        Object config = feature.codec().parse(JsonOps.INSTANCE, configJson).getOrThrow(
                m -> new IllegalStateException("Placed feature " + id + ": bad config: " + m));
        List<JsonObject> placement = new ArrayList<>();
        if (json.has("placement")) {
            json.getAsJsonArray("placement").forEach(e -> placement.add(e.getAsJsonObject()));
        }
        return new class_6796(id, feature, config, placement);
    }

    /**
     * Runs the placement rules from origin (a chunk's lowest corner), then the feature at every position
     * they leave; biomeHasIt is the biome rule's question. True when the feature placed anything.
     */
    public boolean generate(class_5281 world, class_2794 generator, class_5819 random, class_2338 origin, Predicate<class_2338> biomeHasIt) {
        List<class_2338> positions = List.of(origin);
        for (JsonObject rule : placement) {
            String type = rule.get("type").getAsString();
            if (type.indexOf(':') < 0) type = "minecraft:" + type;
            List<class_2338> next = new ArrayList<>();
            for (class_2338 pos : positions) {
                // Only these five placement modifier types run here, and any other throws; the
                // game supports many more.
                switch (type) {
                    case "minecraft:in_square" -> next.add(pos.method_10069(random.method_43048(16), 0, random.method_43048(16)));
                    case "minecraft:heightmap" -> {
                        class_2902.class_2903 heightmap = heightmap(rule.get("heightmap").getAsString());
                        int y = world.method_8624(heightmap, pos.method_10263(), pos.method_10260());
                        if (y > world.method_31607()) next.add(new class_2338(pos.method_10263(), y, pos.method_10260()));
                    }
                    case "minecraft:biome" -> {
                        // The game's biome filter checks that the biome at the position lists this
                        // placed feature; here the caller's predicate decides instead.
                        if (biomeHasIt.test(pos)) next.add(pos);
                    }
                    case "minecraft:count" -> {
                        // The count must be a plain integer here, since getAsInt throws on an
                        // object; the game also accepts an int provider object such as a uniform
                        // range.
                        for (int i = rule.get("count").getAsInt(); i > 0; i--) next.add(pos);
                    }
                    case "minecraft:rarity_filter" -> {
                        if (random.method_43057() < 1.0f / rule.get("chance").getAsInt()) next.add(pos);
                    }
                    default -> throw new UnsupportedOperationException("Placement modifier " + type + " (placed feature " + id + ")");
                }
            }
            positions = next;
        }
        boolean placed = false;
        for (class_2338 pos : positions) {
            placed |= feature.place(config, world, generator, random, pos);
        }
        return placed;
    }

    private static class_2902.class_2903 heightmap(String name) {
        for (class_2902.class_2903 type : class_2902.class_2903.values()) {
            if (type.method_15434().equals(name)) return type;
        }
        throw new UnsupportedOperationException("Heightmap " + name);
    }
}
