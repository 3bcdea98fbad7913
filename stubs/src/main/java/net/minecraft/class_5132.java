// Stand-in for Minecraft's DefaultAttributeContainer (class_5132): the attributes an entity type starts with, and their base values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class class_5132 {
    private static final Map<class_1299<?>, class_5132> VANILLA = new LinkedHashMap<>();
    /** Where modded types' containers come from (Fabric's default attribute registry sets this). */
    private static Function<class_1299<?>, class_5132> extraLookup = type -> null;

    private final Map<class_6880<class_1320>, Double> baseValues;

    class_5132(Map<class_6880<class_1320>, Double> baseValues) {
        this.baseValues = baseValues;
    }

    /** builder */
    public static class_5132.class_5133 method_26861() {
        return new class_5132.class_5133();
    }

    /** has */
    public boolean method_27310(class_6880<class_1320> attribute) {
        return this.baseValues.containsKey(attribute);
    }

    /** getBaseValue */
    public double method_26864(class_6880<class_1320> attribute) {
        Double value = this.baseValues.get(attribute);
        if (value == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.method_40230());
        }
        return value;
    }

    /** The attributes this container holds, with their base values. */
    public Map<class_6880<class_1320>, Double> baseValues() {
        return java.util.Collections.unmodifiableMap(this.baseValues);
    }

    /** Sets the lookup for types without vanilla attributes. */
    public static void setLookup(Function<class_1299<?>, class_5132> lookup) {
        extraLookup = lookup;
    }

    /** get: the container of a type (DefaultAttributeRegistry.get), or null when it has none. */
    public static class_5132 forType(class_1299<?> type) {
        class_5132 found = extraLookup.apply(type);
        if (found == null) {
            class_5132.class_5133 builder = net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry.get(type);
            if (builder != null) {
                found = builder.method_26866();
            }
        }
        if (found == null) {
            synchronized (VANILLA) {
                if (VANILLA.isEmpty()) {
                    VANILLA.put(class_1299.field_6051, class_1642.method_26940().method_26866());
                    VANILLA.put(class_1299.field_6076, class_1639.method_26905().method_26866());
                    VANILLA.put(class_1299.field_6093, class_1452.method_26882().method_26866());
                    VANILLA.put(class_1299.field_6097, class_1657.method_26956().method_26866());
                }
                found = VANILLA.get(type);
            }
        }
        return found;
    }

    /** Builder */
    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> baseValues = new LinkedHashMap<>();

        public class_5133() {
        }

        /** add: an attribute at its default value. */
        public class_5132.class_5133 method_26867(class_6880<class_1320> attribute) {
            return method_26868(attribute, attribute.comp_349().method_6169());
        }

        /** add: an attribute with a base value. */
        public class_5132.class_5133 method_26868(class_6880<class_1320> attribute, double baseValue) {
            this.baseValues.put(attribute, baseValue);
            return this;
        }

        /** build */
        public class_5132 method_26866() {
            return new class_5132(new LinkedHashMap<>(this.baseValues));
        }
    }
}
