// Stand-in for Minecraft's PointOfInterestStorage (class_4153): the points of interest of a world, added and removed as their blocks are placed and replaced.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.object.builder.v1.world.poi.PointOfInterestHelper;

public class class_4153 {
    private final Map<class_2338, class_4156> points = new LinkedHashMap<>();

    /** The type entry of the points a state makes, or null when it makes none. */
    public static class_6880<class_4158> typeOf(class_2680 state) {
        PointOfInterestHelper.Registration registration = PointOfInterestHelper.typeOf(state);
        if (registration != null) {
            class_5321<class_4158> key = class_5321.method_29179(class_7924.field_41212, registration.id());
            Optional<class_6880.class_6883<class_4158>> entry = class_7923.field_41128.method_40264(key);
            if (entry.isPresent()) {
                return entry.get();
            }
            return new class_6880.class_6883<>(class_7923.field_41128, key, registration.type());
        }
        for (class_4158 type : class_7923.field_41128) {
            if (type.contains(state)) {
                return class_7923.field_41128.method_47983(type);
            }
        }
        return null;
    }

    /** Keeps the points in step with a block change at pos. */
    public void onBlockChanged(class_2338 pos, class_2680 oldState, class_2680 newState) {
        class_6880<class_4158> oldType = typeOf(oldState);
        class_6880<class_4158> newType = typeOf(newState);
        if (oldType != null && (newType == null || !sameType(oldType, newType))) {
            points.remove(pos);
        }
        if (newType != null && !points.containsKey(pos)) {
            points.put(pos, new class_4156(pos, newType));
        }
    }

    private static boolean sameType(class_6880<class_4158> a, class_6880<class_4158> b) {
        return a.comp_349() == b.comp_349();
    }

    public void add(class_2338 pos, class_6880<class_4158> type) {
        points.put(pos.method_10062(), new class_4156(pos.method_10062(), type));
    }

    public void remove(class_2338 pos) {
        points.remove(pos);
    }

    private Stream<class_4156> matching(Predicate<class_6880<class_4158>> typePredicate) {
        return new ArrayList<>(points.values()).stream().filter(point -> typePredicate.test(point.method_19142()));
    }

    /** Points within radius (Euclidean) of pos. */
    public Stream<class_4156> method_19125(Predicate<class_6880<class_4158>> typePredicate, class_2338 pos, int radius, class_4153.class_4155 status) {
        double max = (double) radius * radius;
        return matching(typePredicate).filter(point -> point.method_19141().method_10262(pos) <= max);
    }

    /** The position of the nearest matching point within radius of pos. */
    public Optional<class_2338> method_20006(Predicate<class_6880<class_4158>> typePredicate, class_2338 pos, int radius, class_4153.class_4155 status) {
        return method_19125(typePredicate, pos, radius, status)
            .map(class_4156::method_19141)
            .min(Comparator.comparingDouble(p -> p.method_10262(pos)));
    }

    /** Points whose x and z lie within radius of pos (a square column). */
    public Stream<class_4156> method_22383(Predicate<class_6880<class_4158>> typePredicate, class_2338 pos, int radius, class_4153.class_4155 status) {
        return matching(typePredicate).filter(point -> Math.abs(point.method_19141().method_10263() - pos.method_10263()) <= radius
            && Math.abs(point.method_19141().method_10260() - pos.method_10260()) <= radius);
    }

    public List<class_4156> all() {
        return new ArrayList<>(points.values());
    }

    public static enum class_4155 {
        field_18489;
    }
}
