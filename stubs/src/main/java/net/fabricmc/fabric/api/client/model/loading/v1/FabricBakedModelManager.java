// Stand-in for Fabric API's FabricBakedModelManager: the model manager's lookup of extra models by id.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.minecraft.class_1087;
import net.minecraft.class_2960;

/** Implemented by the client's baked model manager (class_1092). */
public interface FabricBakedModelManager {
    /** The baked model loaded for the id (through {@link ModelLoadingPlugin}), or the missing model. */
    class_1087 getModel(class_2960 id);
}
