// Stand-in for Minecraft's DataTracker (class_2945): an entity's synced values, keyed by TrackedData, with change callbacks.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class class_2945 {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
    private static final int MAX_DATA_VALUE_ID = 254;

    private final class_9221 trackedEntity;
    private final class_2945.class_2946<?>[] entries;
    private boolean dirty;

    class_2945(class_9221 trackedEntity, class_2945.class_2946<?>[] entries) {
        this.trackedEntity = trackedEntity;
        this.entries = entries;
    }

    /** registerData: a new key for a class; ids continue after those of its superclasses. */
    public static <T> class_2940<T> method_12791(Class<? extends class_9221> entityClass, class_2941<T> handler) {
        synchronized (LAST_ID) {
            int id;
            if (LAST_ID.containsKey(entityClass)) {
                id = LAST_ID.get(entityClass) + 1;
            } else {
                int parent = -1;
                for (Class<?> c = entityClass.getSuperclass(); c != null; c = c.getSuperclass()) {
                    if (LAST_ID.containsKey(c)) {
                        parent = LAST_ID.get(c);
                        break;
                    }
                }
                id = parent + 1;
            }
            if (id > MAX_DATA_VALUE_ID) {
                throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is " + MAX_DATA_VALUE_ID + ")");
            }
            LAST_ID.put(entityClass, id);
            return handler.method_12717(id);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> class_2945.class_2946<T> getEntry(class_2940<T> key) {
        int id = key.comp_2327();
        class_2945.class_2946<?> entry = id >= 0 && id < this.entries.length ? this.entries[id] : null;
        if (entry == null) {
            throw new IllegalArgumentException("Tracked data " + key + " was not added to the data tracker of " + this.trackedEntity.getClass().getName());
        }
        return (class_2945.class_2946<T>) entry;
    }

    /** containsKey */
    public boolean method_56689(class_2940<?> key) {
        int id = key.comp_2327();
        return id >= 0 && id < this.entries.length && this.entries[id] != null;
    }

    /** get */
    public <T> T method_12789(class_2940<T> key) {
        return getEntry(key).value;
    }

    /** set: stores a changed value and tells the tracked object. */
    public <T> void method_12778(class_2940<T> key, T value) {
        method_49743(key, value, false);
    }

    /** set: force reports the change even when the value is equal. */
    public <T> void method_49743(class_2940<T> key, T value, boolean force) {
        class_2945.class_2946<T> entry = getEntry(key);
        if (force || !Objects.equals(value, entry.value)) {
            entry.value = value;
            entry.dirty = true;
            this.dirty = true;
            this.trackedEntity.method_5674(key);
        }
    }

    /** isDirty */
    public boolean method_12786() {
        return this.dirty;
    }

    /** getDirtyEntries: the changed values since the last call, or null when none changed. */
    public List<class_2945.class_7834<?>> method_46357() {
        if (!this.dirty) {
            return null;
        }
        List<class_2945.class_7834<?>> list = new ArrayList<>();
        for (class_2945.class_2946<?> entry : this.entries) {
            if (entry != null && entry.dirty) {
                entry.dirty = false;
                list.add(entry.toSerialized());
            }
        }
        this.dirty = false;
        return list;
    }

    /** getChangedEntries: every value that differs from its initial one, or null. */
    public List<class_2945.class_7834<?>> method_46360() {
        List<class_2945.class_7834<?>> list = null;
        for (class_2945.class_2946<?> entry : this.entries) {
            if (entry != null && !entry.isUnchanged()) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(entry.toSerialized());
            }
        }
        return list;
    }

    /** writeUpdatedEntries: applies values received from the other side. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void method_12779(List<class_2945.class_7834<?>> received) {
        for (class_2945.class_7834<?> serialized : received) {
            class_2945.class_2946 entry = this.entries[serialized.comp_1115()];
            if (entry != null && !Objects.equals(entry.value, serialized.comp_1117())) {
                entry.value = serialized.comp_1117();
                this.trackedEntity.method_5674(entry.data);
            }
        }
        this.trackedEntity.method_48850(received);
    }

    /** Entry: a key, its initial value and its current value. */
    public static class class_2946<T> {
        final class_2940<T> data;
        final T initialValue;
        T value;
        boolean dirty;

        public class_2946(class_2940<T> data, T value) {
            this.data = data;
            this.initialValue = value;
            this.value = value;
        }

        /** getData */
        public class_2940<T> method_12797() {
            return this.data;
        }

        /** get */
        public T method_12794() {
            return this.value;
        }

        boolean isUnchanged() {
            return Objects.equals(this.initialValue, this.value);
        }

        class_2945.class_7834<T> toSerialized() {
            return new class_2945.class_7834<>(this.data.comp_2327(), this.data.comp_2328(), this.data.comp_2328().method_12714(this.value));
        }
    }

    /** SerializedEntry: an id, its handler and a value, as sent to the client. */
    public static record class_7834<T>(int comp_1115, class_2941<T> comp_1116, T comp_1117) {
    }

    /** Builder: collects the initial value of each key before the tracker is made. */
    public static class class_9222 {
        private final class_9221 entity;
        private final class_2945.class_2946<?>[] entries;

        public class_9222(class_9221 entity) {
            this.entity = entity;
            int size = 0;
            synchronized (LAST_ID) {
                for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
                    if (LAST_ID.containsKey(c)) {
                        size = LAST_ID.get(c) + 1;
                        break;
                    }
                }
            }
            this.entries = new class_2945.class_2946<?>[size];
        }

        /** add: the initial value of a key; adding a key twice is an error. */
        public <T> class_2945.class_9222 method_56912(class_2940<T> key, T value) {
            int id = key.comp_2327();
            if (id >= this.entries.length) {
                throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is " + this.entries.length + ")");
            }
            if (this.entries[id] != null) {
                throw new IllegalArgumentException("Duplicate id value for " + id + "!");
            }
            this.entries[id] = new class_2945.class_2946<>(key, value);
            return this;
        }

        /** build */
        public class_2945 method_56913() {
            return new class_2945(this.entity, this.entries);
        }
    }
}
