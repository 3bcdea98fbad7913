// Stand-in for Minecraft's EntityModelLoader (class_5599): bakes a fresh part tree for a registered model layer.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;

public class class_5599 {
    private final Map<class_5601, class_5607> layers = new LinkedHashMap<>(class_5602.defaults());

    /** A loader holding the vanilla layers and every layer registered with Fabric's EntityModelLayerRegistry so far. */
    public class_5599() {
        EntityModelLayerRegistry.providers().forEach((layer, provider) -> layers.put(layer, provider.createModelData()));
    }

    /** A loader holding the vanilla layers plus the given ones (a mod's layer of the same name wins). */
    public class_5599(Map<class_5601, class_5607> extra) {
        layers.putAll(extra);
    }

    /** Adds or replaces one layer. */
    public void put(class_5601 layer, class_5607 data) {
        layers.put(layer, data);
    }

    /** getModelPart: throws for a layer nobody registered. */
    public class_630 method_32072(class_5601 layer) {
        class_5607 data = layers.get(layer);
        if (data == null) throw new IllegalArgumentException("No model for layer " + layer);
        return data.createModel();
    }
}
