// Stand-in for Fabric Loader's start-up: reads every fabric.mod.json on the class path and runs its entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class StandInLoader {
    private static List<JsonObject> mods;

    private StandInLoader() {}

    /** The parsed fabric.mod.json of every mod on the class path. */
    public static synchronized List<JsonObject> mods() {
        if (mods == null) {
            List<JsonObject> found = new ArrayList<>();
            try {
                // Only class-path files are read; Fabric Loader also loads mods from the game's
                // mods folder.
                Enumeration<URL> urls = StandInLoader.class.getClassLoader().getResources("fabric.mod.json");
                for (URL url : Collections.list(urls)) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        found.add(JsonParser.parseReader(reader).getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read fabric.mod.json", e);
            }
            mods = found;
        }
        return mods;
    }

    /** The class names listed under one entrypoint key ("main", "client", "fabric-gametest"), in mod order. */
    public static List<String> entrypointClasses(String key) {
        List<String> names = new ArrayList<>();
        for (JsonObject mod : mods()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) continue;
            for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
                // The adapter field of an object entry is ignored and its value taken as a class
                // name, whereas Fabric Loader passes it to the named language adapter, which also
                // accepts member references like Class::field.
                names.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
            }
        }
        return names;
    }

    /** One new instance of each class listed under the key. */
    public static List<Object> instantiate(String key) {
        List<Object> out = new ArrayList<>();
        for (String name : entrypointClasses(key)) {
            try {
                out.add(Class.forName(name, true, StandInLoader.class.getClassLoader()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create entrypoint " + name, e);
            }
        }
        return out;
    }

    public static void runMain() {
        for (Object o : instantiate("main")) ((ModInitializer) o).onInitialize();
    }

    public static void runClient() {
        for (Object o : instantiate("client")) ((ClientModInitializer) o).onInitializeClient();
    }
}
