// Stand-in for Minecraft's EnumProperty (class_2754): a block-state property over the constants of a StringIdentifiable enum.
package net.minecraft;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

public class class_2754<T extends java.lang.Enum<T> & class_3542> extends class_2769<T> {
    private final List<T> values;

    protected class_2754(String name, Class<T> type, Collection<T> values) {
        super(name, type);
        if (values.isEmpty()) {
            throw new IllegalArgumentException("No values for " + name);
        }
        // Repeated constants are kept and values sharing a name are not refused, both unlike
        // Minecraft's EnumProperty.
        this.values = List.copyOf(values);
    }

    public static <T extends java.lang.Enum<T> & class_3542> class_2754<T> method_11850(java.lang.String name, java.lang.Class<T> type) {
        return new class_2754<>(name, type, Arrays.asList(type.getEnumConstants()));
    }

    public static <T extends java.lang.Enum<T> & class_3542> class_2754<T> of(String name, Class<T> type, Predicate<T> filter) {
        return new class_2754<>(name, type, Arrays.stream(type.getEnumConstants()).filter(filter).toList());
    }

    @SafeVarargs
    public static <T extends java.lang.Enum<T> & class_3542> class_2754<T> of(String name, Class<T> type, T... values) {
        return new class_2754<>(name, type, Arrays.asList(values));
    }

    @Override
    public List<T> getValues() {
        return values;
    }

    @Override
    public String name(T value) {
        return value.method_15434();
    }
}
