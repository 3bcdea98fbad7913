// Stand-in for Fabric API's SimpleSynchronousResourceReloadListener: an identified listener that reloads in one synchronous call.
package net.fabricmc.fabric.api.resource;

import net.minecraft.class_4013;

/** Implementors give {@code getFabricId()} and {@code method_14491} (reload(ResourceManager)). */
public interface SimpleSynchronousResourceReloadListener extends IdentifiableResourceReloadListener, class_4013 {
}
