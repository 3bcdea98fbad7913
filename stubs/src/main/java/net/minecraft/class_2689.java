// Stand-in for Minecraft's StateManager (class_2689): every state of an owner (a block), built from its properties.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class class_2689<O, S extends class_2688<O, S>> {
    private final O owner;
    private final List<class_2769<?>> properties;
    private final List<S> states;

    private class_2689(O owner, List<class_2769<?>> properties, class_2689.class_2691<O, S> factory) {
        this.owner = owner;
        // Properties keep the order they were added in; Minecraft's StateManager sorts them by
        // name, which also sets the order of the states.
        this.properties = List.copyOf(properties);
        List<Map<class_2769<?>, Comparable<?>>> combinations = new ArrayList<>();
        combinations.add(new LinkedHashMap<>());
        for (class_2769<?> property : this.properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> combination : combinations) {
                for (Comparable<?> value : property.getValues()) {
                    Map<class_2769<?>, Comparable<?>> extended = new LinkedHashMap<>(combination);
                    extended.put(property, value);
                    next.add(extended);
                }
            }
            combinations = next;
        }
        Map<Map<class_2769<?>, Comparable<?>>, S> byEntries = new HashMap<>();
        List<S> built = new ArrayList<>();
        for (Map<class_2769<?>, Comparable<?>> combination : combinations) {
            S state = factory.create(owner, combination);
            byEntries.put(state.getEntries(), state);
            built.add(state);
        }
        Map<Map<class_2769<?>, Comparable<?>>, S> shared = Collections.unmodifiableMap(byEntries);
        for (S state : built) {
            state.setSiblings(shared);
        }
        this.states = Collections.unmodifiableList(built);
    }

    /** The first state: every property at its first value. */
    public S method_11664() {
        return states.get(0);
    }

    public List<S> getStates() {
        return states;
    }

    public O getOwner() {
        return owner;
    }

    public List<class_2769<?>> getProperties() {
        return properties;
    }

    public class_2769<?> getProperty(String name) {
        for (class_2769<?> property : properties) {
            if (property.getName().equals(name)) {
                return property;
            }
        }
        return null;
    }

    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final Map<String, class_2769<?>> properties = new LinkedHashMap<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        public class_2689.class_2690<O, S> method_11667(class_2769<?>... added) {
            for (class_2769<?> property : added) {
                // Only repeated names are refused here; Minecraft's builder also refuses malformed
                // names and properties with fewer than two values.
                if (properties.containsKey(property.getName())) {
                    throw new IllegalArgumentException(owner + " has a property named " + property.getName() + " twice");
                }
                properties.put(property.getName(), property);
            }
            return this;
        }

        /**
         * defaultStateGetter is ignored here; Minecraft builds the states' codec from it.
         */
        public class_2689<O, S> build(Function<O, S> defaultStateGetter, class_2689.class_2691<O, S> factory) {
            return new class_2689<>(owner, new ArrayList<>(properties.values()), factory);
        }
    }

    /** Makes one state of an owner from its property values. */
    public interface class_2691<O, S> {
        S create(O owner, Map<class_2769<?>, Comparable<?>> entries);
    }
}
