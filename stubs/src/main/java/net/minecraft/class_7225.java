// Stand-in for Minecraft's RegistryWrapper (class_7225): a read-only view of one registry, and WrapperLookup, a view of them all.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

import java.util.Optional;
import java.util.stream.Stream;

public interface class_7225<T> extends class_7871<T> {
    /** streamEntries */
    Stream<class_6880.class_6883<T>> method_42017();

    /** A wrapper that also knows its registry key (every registry is one). */
    public static interface class_7226<T> extends class_7225<T> {
        /** getRegistryKey */
        class_5321<? extends class_2378<? extends T>> method_46765();
    }

    /** Looks up registry wrappers by registry key. */
    public static interface class_7874 {
        /** getOptionalWrapper */
        <T> Optional<class_7225.class_7226<T>> method_46759(class_5321<? extends class_2378<? extends T>> registryKey);

        /** getWrapperOrThrow */
        default <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registryKey) {
            return this.<T>method_46759(registryKey).orElseThrow(() -> new IllegalStateException("Registry " + registryKey + " not found"));
        }

        /** getOps: ops that can resolve registry entries while reading and writing. */
        default <V> class_6903<V> method_57093(DynamicOps<V> delegate) {
            return new class_6903<>(delegate, this);
        }
    }
}
