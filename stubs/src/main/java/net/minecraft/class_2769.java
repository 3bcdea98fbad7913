// Stand-in for Minecraft's Property (class_2769): a named block-state property with a finite, ordered set of values.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public abstract class class_2769<T extends java.lang.Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Class<T> getType() {
        return type;
    }

    /** Every value, in order; the first is the default. */
    public abstract List<T> getValues();

    /** The value's name as written in block-state strings. */
    public abstract String name(T value);

    public Optional<T> parse(String valueName) {
        for (T value : getValues()) {
            if (name(value).equals(valueName)) {
                return Optional.of(value);
            }
        }
        return Optional.empty();
    }

    @Override
    public String toString() {
        return name;
    }
}
