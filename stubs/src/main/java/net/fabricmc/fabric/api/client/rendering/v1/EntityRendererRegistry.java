// Stand-in for Fabric API's EntityRendererRegistry: the renderer factory of each modded entity type.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;

public final class EntityRendererRegistry {
    private static final Map<class_1299<?>, class_5617<?>> FACTORIES = new LinkedHashMap<>();

    private EntityRendererRegistry() {
    }

    /** Sets the factory the client uses to build the renderer of entities of this type. */
    public static <E extends class_1297> void register(class_1299<? extends E> entityType, class_5617<E> factory) {
        synchronized (FACTORIES) {
            FACTORIES.put(entityType, factory);
        }
    }

    /** Stand-in host hook: every registered type with its factory, in registration order. */
    public static Map<class_1299<?>, class_5617<?>> factories() {
        synchronized (FACTORIES) {
            return new LinkedHashMap<>(FACTORIES);
        }
    }
}
