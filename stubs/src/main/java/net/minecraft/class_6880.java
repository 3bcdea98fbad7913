// Stand-in for Minecraft's RegistryEntry (class_6880): a handle on a value, either bare (Direct) or registered (Reference, with key and tags).
package net.minecraft;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public interface class_6880<T> {
    T comp_349();

    boolean method_40220(class_6862<T> tag);

    boolean method_40225(class_5321<T> key);

    Optional<class_5321<T>> method_40230();

    /** of: wraps a value that is not registered. */
    static <T> class_6880<T> method_40223(T value) {
        return new class_6881<>(value);
    }

    /** A value with no registry behind it: no key and no tags. */
    public static record class_6881<T>(T comp_349) implements class_6880<T> {
        public boolean method_40220(class_6862<T> tag) { return false; }

        public boolean method_40225(class_5321<T> key) { return false; }

        public Optional<class_5321<T>> method_40230() { return Optional.empty(); }
    }

    /** A registered value: it knows its registry, its key and the tags it was bound to. */
    public static class class_6883<T> implements class_6880<T> {
        private final class_2378<T> owner;
        private final class_5321<T> key;
        private T value;
        private final Set<class_6862<T>> boundTags = new HashSet<>();

        public class_6883(class_2378<T> owner, class_5321<T> key, T value) {
            this.owner = owner;
            this.key = key;
            this.value = value;
        }

        public T comp_349() {
            if (this.value == null) {
                throw new IllegalStateException("Trying to access unbound value '" + this.key + "'");
            }
            return this.value;
        }

        public boolean method_40220(class_6862<T> tag) {
            return this.boundTags.contains(tag) || this.owner.isInTag(this, tag);
        }

        public boolean method_40225(class_5321<T> key) {
            return this.key == key || this.key.equals(key);
        }

        public Optional<class_5321<T>> method_40230() {
            return Optional.of(this.key);
        }

        /** registryKey: the key of this entry. */
        public class_5321<T> method_40237() {
            return this.key;
        }

        /** Binds an extra tag to this entry, besides those read from data files. */
        public void bindTag(class_6862<T> tag) {
            this.boundTags.add(tag);
        }

        void setValue(T value) {
            this.value = value;
        }

        public String toString() {
            return "Reference{" + this.key + "=" + this.value + "}";
        }
    }
}
