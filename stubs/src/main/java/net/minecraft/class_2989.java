// Stand-in for Minecraft's ServerAdvancementLoader (class_2989): reads advancements from data/<ns>/advancement/<path>.json on the class path.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_2989 {
    private final Map<class_2960, Optional<class_8779>> cache = new HashMap<>();

    public class_2989() {
    }

    /** get: the advancement with that id, or null when there is no such file. */
    public synchronized class_8779 method_12896(class_2960 id) {
        // Loaded lazily and cached, misses too; Minecraft loads all advancements on each data pack
        // reload.
        return this.cache.computeIfAbsent(id, class_2989::load).orElse(null);
    }

    private static Optional<class_8779> load(class_2960 id) {
        String path = "data/" + id.method_12836() + "/advancement/" + id.method_12832() + ".json";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = class_2989.class.getClassLoader();
        }
        try (InputStream in = loader.getResourceAsStream(path)) {
            if (in == null) {
                return Optional.empty();
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            List<String> criteria = new ArrayList<>();
            if (json.has("criteria")) {
                criteria.addAll(json.getAsJsonObject("criteria").keySet());
            }
            // Only criterion names are kept: no rewards, display, parent or requirements.
            return Optional.of(new class_8779(id, criteria));
        } catch (Exception e) {
            return Optional.empty();
        }
    }
}
