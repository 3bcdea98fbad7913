// Stand-in for Minecraft's TagKey (class_6862): an interned name of a tag of one registry.
package net.minecraft;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Equality here is identity, relying on method_40092 interning; the game's TagKey is a record
 * compared by value.
 */
public final class class_6862<T> {
    private static final ConcurrentHashMap<String, class_6862<?>> INTERNED = new ConcurrentHashMap<>();

    private final class_5321<? extends class_2378<T>> registry;
    private final class_2960 id;

    private class_6862(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    /** of */
    @SuppressWarnings("unchecked")
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return (class_6862<T>) INTERNED.computeIfAbsent(registry.method_29177() + " / " + id, k -> new class_6862<>(registry, id));
    }

    /** registry */
    public class_5321<? extends class_2378<T>> comp_326() { return registry; }

    /** id */
    public class_2960 comp_327() { return id; }

    @Override
    public String toString() { return "TagKey[" + registry.method_29177() + " / " + id + "]"; }
}
