// Stand-in for Minecraft's DynamicRegistryManager (class_5455): the server's data-driven registries (enchantments, biomes, structures...).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public interface class_5455 extends class_7225.class_7874 {
    /** getOptional */
    <E> Optional<class_2378<E>> method_33310(class_5321<? extends class_2378<? extends E>> key);

    default <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        return this.<E>method_33310(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    default <T> Optional<class_7225.class_7226<T>> method_46759(class_5321<? extends class_2378<? extends T>> registryKey) {
        return this.<T>method_33310(registryKey).map(r -> r);
    }

    /** The manager a server builds: the vanilla enchantments, and an empty registry for any other key, ready to be filled. */
    static class_5455.class_6890 createServerManager() {
        Simple manager = new Simple();
        class_1887.bootstrap(manager.method_30530(class_7924.field_41265));
        return manager;
    }

    public static interface class_6890 extends class_5455 {
        /** The loot tables (read from data/ on first use, after the MODIFY listeners ran). */
        class_9383.class_9385 getReloadableLookup();
    }

    /** A manager holding one SimpleRegistry per key; a registry is made the first time its key is asked for. */
    public static final class Simple implements class_6890 {
        private final Map<class_5321<?>, class_2378<?>> registries = new LinkedHashMap<>();
        private class_9383.class_9385 reloadable;

        public synchronized class_9383.class_9385 getReloadableLookup() {
            if (this.reloadable == null) {
                this.reloadable = class_9383.load(this);
            }
            return this.reloadable;
        }

        @SuppressWarnings("unchecked")
        public synchronized <E> Optional<class_2378<E>> method_33310(class_5321<? extends class_2378<? extends E>> key) {
            class_2378<?> registry = this.registries.computeIfAbsent(key,
                    k -> new class_2378.SimpleRegistry<>((class_5321<? extends class_2378<Object>>) k));
            return Optional.of((class_2378<E>) registry);
        }
    }
}
