// Stand-in for Minecraft's LootContextParameterSet (class_8567): the world, parameters and luck of one loot roll.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;

public class class_8567 {
    private final class_3218 world;
    private final Map<class_169<?>, Object> parameters;
    private final float luck;

    class_8567(class_3218 world, Map<class_169<?>, Object> parameters, float luck) {
        this.world = world;
        this.parameters = parameters;
        this.luck = luck;
    }

    /** getWorld */
    public class_3218 method_51863() {
        return this.world;
    }

    /** has */
    public boolean method_51867(class_169<?> parameter) {
        return this.parameters.containsKey(parameter);
    }

    /** getOptional: the value, or null. */
    @SuppressWarnings("unchecked")
    public <T> T method_51868(class_169<T> parameter) {
        return (T) this.parameters.get(parameter);
    }

    /** getLuck */
    public float method_51866() {
        return this.luck;
    }

    public static class class_8568 {
        private final class_3218 world;
        private final Map<class_169<?>, Object> parameters = new IdentityHashMap<>();
        private float luck;

        public class_8568(class_3218 world) {
            this.world = world;
        }

        public class_8567.class_8568 method_51871(float luck) {
            this.luck = luck;
            return this;
        }

        public <T> class_8567.class_8568 method_51874(class_169<T> parameter, T value) {
            this.parameters.put(parameter, value);
            return this;
        }

        /** addOptional: a null value is left out. */
        public <T> class_8567.class_8568 method_51877(class_169<T> parameter, T value) {
            if (value != null) {
                this.parameters.put(parameter, value);
            }
            return this;
        }

        /** build: every parameter the type requires must be present. */
        public class_8567 method_51875(class_176 type) {
            // Only the required parameters are checked here; Minecraft's build also throws when a
            // parameter is present that the type does not allow, which this stub accepts.
            for (class_169<?> required : type.method_777()) {
                if (!this.parameters.containsKey(required)) {
                    throw new IllegalArgumentException("Missing required loot parameter " + required + " for " + type);
                }
            }
            return new class_8567(this.world, new IdentityHashMap<>(this.parameters), this.luck);
        }
    }
}
