// Stand-in for Minecraft's State (class_2688): one combination of property values of an owner (a block's state).
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class class_2688<O, S> {
    protected final O owner;
    private final Map<class_2769<?>, Comparable<?>> entries;
    /** Every state of the owner, by its entries; shared by all states of one state manager. */
    private Map<Map<class_2769<?>, Comparable<?>>, S> siblings = Collections.emptyMap();

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> entries) {
        this.owner = owner;
        this.entries = Collections.unmodifiableMap(entries);
    }

    void setSiblings(Map<Map<class_2769<?>, Comparable<?>>, S> siblings) {
        this.siblings = siblings;
    }

    public Map<class_2769<?>, Comparable<?>> getEntries() {
        return entries;
    }

    public Collection<class_2769<?>> getProperties() {
        return entries.keySet();
    }

    public <T extends java.lang.Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = entries.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return property.getType().cast(value);
    }

    public <T extends java.lang.Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        Comparable<?> current = entries.get(property);
        if (current == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        if (current.equals(value)) {
            @SuppressWarnings("unchecked")
            S self = (S) this;
            return self;
        }
        if (!property.getValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        }
        Map<class_2769<?>, Comparable<?>> wanted = new java.util.LinkedHashMap<>(entries);
        wanted.put(property, value);
        // The siblings map stays empty until setSiblings is called, so before then any change of
        // value throws IllegalStateException here; Minecraft's state looks the result up in a
        // table filled by its state manager and throws IllegalArgumentException when that lookup
        // finds nothing.
        S state = siblings.get(wanted);
        if (state == null) {
            throw new IllegalStateException("No state " + wanted + " for " + owner);
        }
        return state;
    }

    /** The next value of the property, wrapping around. */
    public <T extends java.lang.Comparable<T>> S cycle(class_2769<T> property) {
        List<T> values = property.getValues();
        int index = values.indexOf(method_11654(property));
        return method_11657(property, values.get((index + 1) % values.size()));
    }

    public <T extends java.lang.Comparable<T>> boolean method_28498(class_2769<T> property) {
        return entries.containsKey(property);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(String.valueOf(owner));
        if (!entries.isEmpty()) {
            text.append('[');
            boolean first = true;
            for (Map.Entry<class_2769<?>, Comparable<?>> entry : entries.entrySet()) {
                if (!first) {
                    text.append(',');
                }
                first = false;
                text.append(entry.getKey().getName()).append('=').append(nameOf(entry.getKey(), entry.getValue()));
            }
            text.append(']');
        }
        return text.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String nameOf(class_2769<T> property, Comparable<?> value) {
        return property.name((T) value);
    }
}
