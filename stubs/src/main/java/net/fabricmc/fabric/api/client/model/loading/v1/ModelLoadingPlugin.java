// Stand-in for Fabric API's ModelLoadingPlugin: lets mods ask for extra models to be loaded and baked.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.class_2960;

@FunctionalInterface
public interface ModelLoadingPlugin {
    /** Adds a plugin; plugins run each time the client loads its models. */
    static void register(ModelLoadingPlugin plugin) {
        Plugins.add(plugin);
    }

    /** Stand-in host hook: the registered plugins, in registration order. */
    static List<ModelLoadingPlugin> plugins() {
        return Plugins.all();
    }

    void onInitializeModelLoader(Context pluginContext);

    interface Context {
        /** Loads and bakes these models (ids of model JSONs, e.g. "mod:item/name") besides the ones blocks and items use. */
        void addModels(class_2960... ids);

        void addModels(Collection<? extends class_2960> ids);
    }

    final class Plugins {
        private static final List<ModelLoadingPlugin> PLUGINS = new ArrayList<>();

        private Plugins() {
        }

        static synchronized void add(ModelLoadingPlugin plugin) {
            PLUGINS.add(plugin);
        }

        static synchronized List<ModelLoadingPlugin> all() {
            return List.copyOf(PLUGINS);
        }
    }
}
