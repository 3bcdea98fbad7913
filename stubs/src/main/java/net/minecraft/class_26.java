// Stand-in for Minecraft's PersistentStateManager (class_26): one instance of each saved state per world, kept in memory.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> loaded = new HashMap<>();

    /** The world lives in memory only, so a state is made fresh the first time it is asked for and kept. */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String name) {
        return (T) loaded.computeIfAbsent(name, n -> type.constructor().get());
    }
}
