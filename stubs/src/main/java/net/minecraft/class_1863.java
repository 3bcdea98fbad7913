// Stand-in for Minecraft's RecipeManager (class_1863): the recipes read from data/<namespace>/recipe/*.json on the class path.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_1863 {
    private static final Logger LOGGER = LoggerFactory.getLogger("RecipeManager");
    private final Map<class_2960, class_8786<?>> recipes = new LinkedHashMap<>();

    public class_1863() {
    }

    /** A manager holding every recipe found on the class path; a recipe naming an unknown item or tag is refused and logged. */
    public static class_1863 load() {
        class_1863 manager = new class_1863();
        // Only IllegalArgumentException is caught and logged; Minecraft also logs and skips JSON
        // it cannot parse, while here any other exception ends the whole load.
        loadJson("recipe").forEach((id, json) -> {
            class_1860<?> recipe;
            try {
                recipe = parse(json.getAsJsonObject());
            } catch (IllegalArgumentException e) {
                LOGGER.error("Parsing error loading recipe {}: {}", id, e.getMessage());
                return;
            }
            if (recipe != null) {
                manager.recipes.put(id, new class_8786<>(id, recipe));
            }
        });
        return manager;
    }

    /** get: the recipe loaded under an id. */
    public Optional<class_8786<?>> method_8130(class_2960 id) {
        return Optional.ofNullable(this.recipes.get(id));
    }

    /** values */
    public Collection<class_8786<?>> method_8126() {
        return this.recipes.values();
    }

    /** getFirstMatch among the crafting recipes for a grid. */
    public Optional<class_8786<?>> getFirstCraftingMatch(class_9694 input, class_1937 world) {
        for (class_8786<?> entry : this.recipes.values()) {
            if (entry.comp_1933() instanceof class_1852 || entry.comp_1933() instanceof class_1869 || entry.comp_1933() instanceof Shapeless) {
                @SuppressWarnings("unchecked")
                class_1860<class_9694> recipe = (class_1860<class_9694>) entry.comp_1933();
                if (recipe.method_8115(input, world)) {
                    return Optional.of(entry);
                }
            }
        }
        return Optional.empty();
    }

    /** Adds a recipe under an id (replacing any other). */
    public void put(class_2960 id, class_1860<?> recipe) {
        this.recipes.put(id, new class_8786<>(id, recipe));
    }

    // ---- reading recipe JSON ----

    private static class_1860<?> parse(JsonObject json) {
        String type = json.has("type") ? json.get("type").getAsString() : "";
        class_2960 typeId = class_2960.method_12829(type.contains(":") ? type : "minecraft:" + type);
        // An unknown category name falls back to the default category, whereas Minecraft's codec
        // refuses such a recipe.
        class_7710 category = json.has("category") ? class_7710.byName(json.get("category").getAsString()) : class_7710.field_40253;
        if (category == null) {
            category = class_7710.field_40253;
        }
        if (typeId != null && typeId.method_12836().equals("minecraft")) {
            switch (typeId.method_12832()) {
                // Unlike Minecraft, rows of unequal width are padded with empty cells rather than
                // refused, empty border rows and columns are kept, and key symbols the pattern
                // never uses are not refused.
                case "crafting_shaped" -> {
                    JsonArray rows = json.getAsJsonArray("pattern");
                    JsonObject key = json.getAsJsonObject("key");
                    int height = rows.size();
                    int width = 0;
                    for (JsonElement row : rows) {
                        width = Math.max(width, row.getAsString().length());
                    }
                    List<class_1856> ingredients = new ArrayList<>();
                    for (JsonElement row : rows) {
                        String r = row.getAsString();
                        for (int x = 0; x < width; x++) {
                            char c = x < r.length() ? r.charAt(x) : ' ';
                            ingredients.add(c == ' ' ? class_1856.field_9017 : ingredient(key.get(String.valueOf(c))));
                        }
                    }
                    return new class_1869(category, width, height, ingredients, result(json.getAsJsonObject("result")));
                }
                case "crafting_shapeless" -> {
                    List<class_1856> ingredients = new ArrayList<>();
                    for (JsonElement e : json.getAsJsonArray("ingredients")) {
                        ingredients.add(ingredient(e));
                    }
                    return new Shapeless(category, ingredients, result(json.getAsJsonObject("result")));
                }
                default -> {
                }
            }
        }
        // A type with no registered serializer, a serializer with no codec, or data the codec
        // cannot decode gives null, and the recipe is dropped without a log line, where Minecraft
        // logs it as a parsing error.
        class_1865<?> serializer = typeId == null ? null : class_7923.field_41189.method_10223(typeId);
        if (serializer == null || serializer.method_53736() == null) {
            return null;
        }
        Map<String, JsonElement> fields = new LinkedHashMap<>();
        json.entrySet().forEach(e -> fields.put(e.getKey(), e.getValue()));
        return serializer.method_53736().decode(JsonOps.INSTANCE, fields).result().orElse(null);
    }

    /** An ingredient: {"item": id}, {"tag": id} or an array of those; an unknown item or a tag with no items is refused. */
    static class_1856 ingredient(JsonElement json) {
        List<class_1935> items = new ArrayList<>();
        List<JsonElement> parts = new ArrayList<>();
        if (json.isJsonArray()) {
            json.getAsJsonArray().forEach(parts::add);
        } else {
            parts.add(json);
        }
        for (JsonElement part : parts) {
            JsonObject o = part.getAsJsonObject();
            if (o.has("item")) {
                items.add(item(o.get("item").getAsString()));
            } else if (o.has("tag")) {
                class_6862<class_1792> tag = class_6862.method_40092(class_7924.field_41197, class_2960.method_12829(o.get("tag").getAsString()));
                List<class_1792> tagged = class_7923.field_41178.method_40270().filter(e -> e.method_40220(tag)).map(e -> e.comp_349()).toList();
                if (tagged.isEmpty()) {
                    throw new IllegalArgumentException("Unknown item tag: #" + tag.comp_327());
                }
                items.addAll(tagged);
            }
        }
        return class_1856.method_8091(items.toArray(new class_1935[0]));
    }

    /** A result stack: {"id": item, "count": n}. */
    static class_1799 result(JsonObject json) {
        // An "item" key is accepted in place of "id", and the count is not held to Minecraft's
        // range of 1 to 99.
        class_1792 item = item(json.has("id") ? json.get("id").getAsString() : json.get("item").getAsString());
        int count = json.has("count") ? json.get("count").getAsInt() : 1;
        return new class_1799(item, count);
    }

    /** A registered item by its id; an unknown id is refused. */
    private static class_1792 item(String idText) {
        class_2960 id = class_2960.method_12829(idText);
        if (id == null || !class_7923.field_41178.method_10250(id)) {
            throw new IllegalArgumentException("Unknown item: " + idText);
        }
        return class_7923.field_41178.method_10223(id);
    }

    /** A shapeless crafting recipe: each ingredient matched by a different stack, nothing else in the grid. */
    public static final class Shapeless implements class_1860<class_9694> {
        private final class_7710 category;
        private final class_2371<class_1856> ingredients = class_2371.method_10211();
        private final class_1799 result;

        /**
         * Unlike Minecraft, an empty ingredient list or one of more than nine ingredients is not
         * refused.
         */
        public Shapeless(class_7710 category, List<class_1856> ingredients, class_1799 result) {
            this.category = category;
            this.ingredients.addAll(ingredients);
            this.result = result;
        }

        public class_7710 method_45441() {
            return this.category;
        }

        public boolean method_8115(class_9694 input, class_1937 world) {
            List<class_1799> stacks = new ArrayList<>();
            for (int i = 0; i < input.method_59983(); i++) {
                if (!input.method_59984(i).method_7960()) {
                    stacks.add(input.method_59984(i));
                }
            }
            return stacks.size() == this.ingredients.size() && assign(stacks, 0, new boolean[stacks.size()]);
        }

        private boolean assign(List<class_1799> stacks, int index, boolean[] used) {
            if (index == this.ingredients.size()) {
                return true;
            }
            for (int i = 0; i < stacks.size(); i++) {
                if (!used[i] && this.ingredients.get(index).test(stacks.get(i))) {
                    used[i] = true;
                    if (assign(stacks, index + 1, used)) {
                        return true;
                    }
                    used[i] = false;
                }
            }
            return false;
        }

        public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) {
            return this.result.method_7972();
        }

        public boolean method_8113(int width, int height) {
            return width * height >= this.ingredients.size();
        }

        /**
         * Minecraft returns its shapeless recipe serializer here; the serializer given here has a
         * null codec.
         */
        public class_1865<?> method_8119() {
            return () -> null;
        }

        public class_1799 method_8110(class_7225.class_7874 registries) {
            return this.result.method_7972();
        }

        public class_2371<class_1856> method_8117() {
            return this.ingredients;
        }
    }

    // ---- reading data files off the class path ----

    /** Every data/<namespace>/<folder>/<path>.json on the class path, keyed by namespace:path. */
    public static Map<class_2960, JsonElement> loadJson(String folder) {
        Map<class_2960, JsonElement> out = new LinkedHashMap<>();
        class_3300.ofClassPath("data").method_14488(folder, id -> id.method_12832().endsWith(".json")).forEach((id, file) -> {
            String path = id.method_12832();
            try (java.io.Reader in = file.method_43039()) {
                out.put(class_2960.method_60655(id.method_12836(), path.substring(folder.length() + 1, path.length() - ".json".length())),
                        JsonParser.parseReader(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return out;
    }
}
