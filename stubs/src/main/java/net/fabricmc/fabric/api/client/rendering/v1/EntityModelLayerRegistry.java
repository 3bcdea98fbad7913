// Stand-in for Fabric API's EntityModelLayerRegistry: the model data of each modded entity model layer.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_5601;
import net.minecraft.class_5607;

public final class EntityModelLayerRegistry {
    private static final Map<class_5601, TexturedModelDataProvider> PROVIDERS = new LinkedHashMap<>();

    private EntityModelLayerRegistry() {
    }

    /** Sets how the model of this layer is built when the client loads its entity models. */
    public static void registerModelLayer(class_5601 modelLayer, TexturedModelDataProvider provider) {
        synchronized (PROVIDERS) {
            if (PROVIDERS.putIfAbsent(modelLayer, provider) != null) {
                throw new IllegalArgumentException("Model layer " + modelLayer + " is already registered");
            }
        }
    }

    /** Stand-in host hook: every registered layer with its provider, in registration order. */
    public static Map<class_5601, TexturedModelDataProvider> providers() {
        synchronized (PROVIDERS) {
            return new LinkedHashMap<>(PROVIDERS);
        }
    }

    @FunctionalInterface
    public interface TexturedModelDataProvider {
        class_5607 createModelData();
    }
}
