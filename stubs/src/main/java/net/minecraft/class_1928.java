// Stand-in for Minecraft's GameRules (class_1928): named boolean rules with their values.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class class_1928 {
    /**
     * Only four rules are registered here, while Minecraft's game rules hold many more; every
     * other rule is missing from this stub.
     */
    private static final Map<class_1928.class_4313<?>, Supplier<? extends class_1928.class_4315<?>>> RULE_TYPES = new LinkedHashMap<>();

    public static final class_1928.class_4313<class_1928.class_4310> field_19389 = registerBoolean("keepInventory", false);
    public static final class_1928.class_4313<class_1928.class_4310> DO_DAYLIGHT_CYCLE = registerBoolean("doDaylightCycle", true);
    public static final class_1928.class_4313<class_1928.class_4310> DO_TILE_DROPS = registerBoolean("doTileDrops", true);
    public static final class_1928.class_4313<class_1928.class_4310> DO_MOB_SPAWNING = registerBoolean("doMobSpawning", true);

    private final Map<class_1928.class_4313<?>, class_1928.class_4315<?>> rules = new HashMap<>();

    public class_1928() {
        RULE_TYPES.forEach((key, factory) -> rules.put(key, factory.get()));
    }

    private static class_1928.class_4313<class_1928.class_4310> registerBoolean(String name, boolean defaultValue) {
        class_1928.class_4313<class_1928.class_4310> key = new class_1928.class_4313<>(name);
        RULE_TYPES.put(key, () -> new class_1928.class_4310(defaultValue));
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_1928.class_4315<T>> T method_20746(class_1928.class_4313<T> key) {
        return (T) rules.get(key);
    }

    public boolean method_8355(class_1928.class_4313<class_1928.class_4310> key) {
        return method_20746(key).get();
    }

    /** A boolean rule. */
    public static class class_4310 extends class_1928.class_4315<class_1928.class_4310> {
        private boolean value;

        class_4310(boolean value) {
            this.value = value;
        }

        public boolean get() {
            return value;
        }

        /**
         * The server argument is ignored in this stub: it only stores the value, while Minecraft's
         * boolean rule also notifies the server's listeners of the change.
         */
        public void method_20758(boolean value, net.minecraft.server.MinecraftServer server) {
            this.value = value;
        }

        @Override
        public String toString() {
            return Boolean.toString(value);
        }
    }

    /** The name of a rule. */
    public static final class class_4313<T extends class_1928.class_4315<T>> {
        private final String name;

        class_4313(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** A rule's value. */
    public static abstract class class_4315<T extends class_1928.class_4315<T>> {
    }
}
