// Stand-in for Minecraft's ComponentMap (class_9323): a read-only map from component types to values.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public interface class_9323 {
    class_9323 field_50234 = new Simple(Map.of());

    <T> T method_57829(class_9331<? extends T> type);

    /** getTypes */
    Set<class_9331<?>> method_57831();

    default <T> T method_57830(class_9331<? extends T> type, T fallback) {
        T value = method_57829(type);
        return value != null ? value : fallback;
    }

    default boolean method_57832(class_9331<?> type) {
        return method_57829(type) != null;
    }

    static class_9323.Builder method_57827() {
        return new Builder();
    }

    /** Builds an immutable component map; a null value removes the type. */
    public static class Builder {
        private final Map<class_9331<?>, Object> values = new LinkedHashMap<>();

        public <T> Builder method_57840(class_9331<T> type, T value) {
            if (value == null) {
                this.values.remove(type);
            } else {
                this.values.put(type, value);
            }
            return this;
        }

        public class_9323 method_57838() {
            return new Simple(this.values);
        }
    }

    /** An immutable map-backed component map. */
    public static final class Simple implements class_9323 {
        private final Map<class_9331<?>, Object> values;

        Simple(Map<class_9331<?>, Object> values) {
            this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
        }

        @SuppressWarnings("unchecked")
        public <T> T method_57829(class_9331<? extends T> type) {
            return (T) this.values.get(type);
        }

        public Set<class_9331<?>> method_57831() {
            return this.values.keySet();
        }

        public boolean equals(Object o) {
            return o instanceof Simple s && s.values.equals(this.values);
        }

        public int hashCode() {
            return this.values.hashCode();
        }

        public String toString() {
            return this.values.toString();
        }
    }
}
