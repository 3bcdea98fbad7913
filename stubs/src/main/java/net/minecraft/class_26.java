// Stand-in for Minecraft's PersistentStateManager (class_26): one instance of each saved state per world, kept in memory.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> loaded = new HashMap<>();
    /** What save() wrote, by name: the in-memory save file. */
    private final Map<String, class_2487> saved = new HashMap<>();
    private final class_7225.class_7874 registries;

    public class_26(class_7225.class_7874 registries) {
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String name) {
        class_18 state = loaded.get(name);
        if (state == null) {
            class_2487 nbt = saved.get(name);
            state = nbt != null ? type.deserializer().apply(nbt, registries) : type.constructor().get();
            loaded.put(name, state);
        }
        return (T) state;
    }

    /** Writes every dirty state to the in-memory save. */
    public void save() {
        loaded.forEach((name, state) -> {
            if (state.isDirty()) {
                saved.put(name, state.method_75(new class_2487(), registries));
                state.setDirty(false);
            }
        });
    }

    /** Forgets the loaded states so the next get reads them back from the save, as after a restart. */
    public void reload() {
        save();
        loaded.clear();
    }
}
