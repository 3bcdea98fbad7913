// Stand-in for Fabric API's IdentifiableResourceReloadListener: a resource reload listener with an id, ordered by dependencies.
package net.fabricmc.fabric.api.resource;

import java.util.Collection;
import java.util.List;
import net.minecraft.class_2960;

public interface IdentifiableResourceReloadListener {
    /** The listener's unique id. */
    class_2960 getFabricId();

    /** Ids of listeners that must reload before this one. */
    default Collection<class_2960> getFabricDependencies() {
        return List.of();
    }
}
