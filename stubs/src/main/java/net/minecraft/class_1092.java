// Stand-in for Minecraft's BakedModelManager (class_1092): models by id, read from assets/<ns>/models/<path>.json, and the missing model.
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

public class class_1092 {
    private final class_1059 blockAtlas;
    private final class_1087 missing;
    private final Map<class_2960, class_1087> models = new ConcurrentHashMap<>();

    public class_1092(class_1059 blockAtlas) {
        this.blockAtlas = blockAtlas;
        this.missing = class_1087.box(0, 0, 0, 1, 1, 1, blockAtlas.apply(class_2960.method_60656("missingno")), false);
    }

    /** getMissingModel */
    public class_1087 method_4744() {
        return missing;
    }

    /**
     * getModel (Fabric's FabricBakedModelManager): the model at assets/<ns>/models/<path>.json for an id
     * such as "ns:block/x", or the missing model when there is no such file.
     */
    public class_1087 getModel(class_2960 id) {
        return models.computeIfAbsent(id, this::load);
    }

    private class_1087 load(class_2960 id) {
        JsonObject json = read(id);
        if (json == null) return missing;
        boolean builtin = false;
        float[] bounds = null;
        String texture = null;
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
            if (parent.endsWith("builtin/generated")) break;
            class_2960 parentId = class_2960.method_12829(parent);
            json = parentId == null ? null : read(parentId);
        }
        if (bounds == null) bounds = new float[]{0, 0, 0, 1, 1, 1};
        class_2960 textureId = texture == null ? null : class_2960.method_12829(texture);
        class_1058 sprite = blockAtlas.apply(textureId == null ? class_2960.method_60656("missingno") : textureId);
        return class_1087.box(bounds[0], bounds[1], bounds[2], bounds[3], bounds[4], bounds[5], sprite, builtin);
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
