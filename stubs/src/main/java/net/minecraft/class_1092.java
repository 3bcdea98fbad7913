// Stand-in for Minecraft's BakedModelManager (class_1092): models read from assets/<ns>/models/<path>.json (extra ones asked for by model loading plugins) and the missing model.
package net.minecraft;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.fabric.api.client.model.loading.v1.FabricBakedModelManager;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;

public class class_1092 implements FabricBakedModelManager {
    private static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger("BakedModelManager");
    private final class_1059 blockAtlas;
    private final class_1087 missing;
    private final Map<class_2960, class_1087> models = new ConcurrentHashMap<>();
    private final Map<class_2960, class_1087> extra = new ConcurrentHashMap<>();

    public class_1092(class_1059 blockAtlas) {
        this.blockAtlas = blockAtlas;
        this.missing = class_1087.box(0, 0, 0, 1, 1, 1, blockAtlas.apply(class_2960.method_60656("missingno")), false);
    }

    /** getMissingModel */
    public class_1087 method_4744() {
        return missing;
    }

    /** reload: runs the model loading plugins and bakes the extra models they ask for. */
    public void reload() {
        models.clear();
        extra.clear();
        java.util.Set<class_2960> ids = new java.util.LinkedHashSet<>();
        ModelLoadingPlugin.Context context = new ModelLoadingPlugin.Context() {
            @Override
            public void addModels(class_2960... more) {
                ids.addAll(java.util.List.of(more));
            }

            @Override
            public void addModels(java.util.Collection<? extends class_2960> more) {
                ids.addAll(more);
            }
        };
        for (ModelLoadingPlugin plugin : ModelLoadingPlugin.plugins()) plugin.onInitializeModelLoader(context);
        for (class_2960 id : ids) {
            class_1087 model = model(id);
            if (model == missing) LOGGER.warn("Model {} has no file; the missing model stands in", id);
            extra.put(id, model);
        }
    }

    /** The extra models a plugin asked for that have no file, so getModel answers the missing model for them. */
    public java.util.Set<class_2960> missingExtraModels() {
        java.util.Set<class_2960> ids = new java.util.TreeSet<>();
        extra.forEach((id, model) -> {
            if (model == missing) ids.add(id);
        });
        return ids;
    }

    /** getModel (Fabric): an extra model a plugin asked for, the missing model for any other id. */
    @Override
    public class_1087 getModel(class_2960 id) {
        return extra.getOrDefault(id, missing);
    }

    /** The model in the file for an id such as "ns:item/x", or the missing model when there is no such file. */
    public class_1087 model(class_2960 id) {
        return models.computeIfAbsent(id, this::load);
    }

    private class_1087 load(class_2960 id) {
        JsonObject json = read(id);
        if (json == null) return missing;
        boolean builtin = false;
        float[] bounds = null;
        String texture = null;
        boolean generated = false;
        // Follow the parent chain: the first elements found give the shape, a builtin parent marks it dynamic.
        for (int depth = 0; json != null && depth < 16; depth++) {
            if (bounds == null && json.has("elements")) bounds = bounds(json.getAsJsonArray("elements"));
            if (texture == null && json.has("textures")) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("textures").entrySet()) {
                    if (e.getValue().isJsonPrimitive() && !e.getValue().getAsString().startsWith("#")) {
                        texture = e.getValue().getAsString();
                        break;
                    }
                }
            }
            if (!json.has("parent")) break;
            String parent = json.get("parent").getAsString();
            if (parent.endsWith("builtin/entity")) {
                builtin = true;
                break;
            }
            if (parent.endsWith("builtin/generated")) {
                generated = true;
                break;
            }
            class_2960 parentId = class_2960.method_12829(parent);
            json = parentId == null ? null : read(parentId);
        }
        // A chain read to its end with no elements and no builtin parent has nothing to draw.
        if (bounds == null && json != null && !builtin && !generated) return (state, face, random) -> java.util.List.of();
        if (bounds == null) bounds = new float[]{0, 0, 0, 1, 1, 1};
        class_2960 textureId = texture == null ? null : class_2960.method_12829(texture);
        class_1058 sprite = blockAtlas.apply(textureId == null ? class_2960.method_60656("missingno") : textureId);
        return class_1087.box(bounds[0], bounds[1], bounds[2], bounds[3], bounds[4], bounds[5], sprite, builtin);
    }

    /** One entry of a model's "overrides" list: the minimum value of each named predicate, and the model used then. */
    public record ModelOverride(Map<class_2960, Float> predicate, class_2960 model) {
    }

    /** The model file's override list, in file order; empty when it has none. */
    public java.util.List<ModelOverride> overrides(class_2960 id) {
        java.util.List<ModelOverride> list = new java.util.ArrayList<>();
        JsonObject json = read(id);
        if (json == null || !json.has("overrides")) return list;
        for (JsonElement e : json.getAsJsonArray("overrides")) {
            JsonObject o = e.getAsJsonObject();
            Map<class_2960, Float> predicate = new java.util.LinkedHashMap<>();
            if (o.has("predicate")) {
                for (Map.Entry<String, JsonElement> p : o.getAsJsonObject("predicate").entrySet()) {
                    class_2960 key = class_2960.method_12829(p.getKey());
                    if (key != null) predicate.put(key, p.getValue().getAsFloat());
                }
            }
            class_2960 model = o.has("model") ? class_2960.method_12829(o.get("model").getAsString()) : null;
            if (model != null) list.add(new ModelOverride(predicate, model));
        }
        return list;
    }

    private static float[] bounds(JsonArray elements) {
        float[] b = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (JsonElement e : elements) {
            JsonArray from = e.getAsJsonObject().getAsJsonArray("from");
            JsonArray to = e.getAsJsonObject().getAsJsonArray("to");
            for (int i = 0; i < 3; i++) {
                b[i] = Math.min(b[i], Math.min(from.get(i).getAsFloat(), to.get(i).getAsFloat()) / 16.0F);
                b[i + 3] = Math.max(b[i + 3], Math.max(from.get(i).getAsFloat(), to.get(i).getAsFloat()) / 16.0F);
            }
        }
        return elements.isEmpty() ? null : b;
    }

    private static JsonObject read(class_2960 id) {
        String path = "assets/" + id.method_12836() + "/models/" + id.method_12832() + ".json";
        try (InputStream in = class_1092.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return null;
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }
}
