// Stand-in for Fabric API's FabricDefaultAttributeRegistry: the default attributes of modded living entity types.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_5132;

public final class FabricDefaultAttributeRegistry {
    private static final Map<class_1299<?>, class_5132.class_5133> BUILDERS = new LinkedHashMap<>();

    private FabricDefaultAttributeRegistry() {
    }

    /** Sets the entity type's default attributes; registering a type again replaces its attributes. */
    public static void register(class_1299<? extends class_1309> type, class_5132.class_5133 builder) {
        if (type == null || builder == null) {
            throw new NullPointerException("Entity type and attributes must not be null");
        }
        synchronized (BUILDERS) {
            BUILDERS.put(type, builder);
        }
    }

    /** Stand-in host hook: the attributes registered for the type, or null if none were. */
    public static class_5132.class_5133 get(class_1299<?> type) {
        synchronized (BUILDERS) {
            return BUILDERS.get(type);
        }
    }
}
