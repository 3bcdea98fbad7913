// Stand-in for Minecraft's SpawnRestriction (class_1317): the natural-spawn rules per entity type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1317 {
    private static final Map<class_1299<?>, Entry> RESTRICTIONS = new HashMap<>();

    private record Entry(class_9168 location, class_2902.class_2903 heightmap, class_1317.class_4306<?> predicate) {
    }

    /** register: the spawn rule of a type; a type may be registered once. */
    public static <T extends class_1308> void method_20637(class_1299<T> type, class_9168 location,
            class_2902.class_2903 heightmap, class_1317.class_4306<T> predicate) {
        if (RESTRICTIONS.putIfAbsent(type, new Entry(location, heightmap, predicate)) != null) {
            throw new IllegalStateException("Duplicate spawn restriction for " + type);
        }
    }

    /** canSpawn: tests the type's registered predicate; a type without one may always spawn. */
    @SuppressWarnings("unchecked")
    public static <T extends class_1297> boolean method_20638(class_1299<T> type, class_5425 world, class_3730 reason,
            class_2338 pos, class_5819 random) {
        Entry entry = RESTRICTIONS.get(type);
        return entry == null || ((class_1317.class_4306<T>) entry.predicate()).test(type, world, reason, pos, random);
    }

    /** getLocation: the placement type a type spawns with, or null. */
    public static class_9168 method_20639(class_1299<?> type) {
        Entry entry = RESTRICTIONS.get(type);
        return entry == null ? null : entry.location();
    }

    @FunctionalInterface
    public static interface class_4306<T extends class_1297> {
        boolean test(class_1299<T> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random);
    }
}
