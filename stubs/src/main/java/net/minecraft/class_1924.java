// Stand-in for Minecraft's EntityView (class_1924): entity lookups in a world, by box, class, UUID or distance.
package net.minecraft;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

public interface class_1924 {
    List<? extends class_1657> method_18456();

    /** Every entity of the class (and subclasses) whose box intersects the given box and that the predicate accepts. */
    <T extends class_1297> List<T> method_8390(java.lang.Class<T> type, class_238 box, Predicate<? super T> predicate);

    default class_1657 method_18460(class_1297 entity, double maxDistance) {
        return method_8604(entity.method_23317(), entity.method_23318(), entity.method_23321(), maxDistance, e -> !e.method_7325());
    }

    default <T extends class_1297> List<T> method_18467(java.lang.Class<T> type, class_238 box) {
        return method_8390(type, box, e -> !e.method_7325());
    }

    default class_1657 method_18470(UUID uuid) {
        for (class_1657 player : method_18456()) {
            if (player.method_5667().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    /** The closest entity of the class inside the box to (x, y, z) that the target predicate lets the asking entity pick. */
    default <T extends class_1309> T method_21726(java.lang.Class<? extends T> type, class_4051 predicate, class_1309 entity, double x, double y, double z, class_238 box) {
        T closest = null;
        double best = Double.MAX_VALUE;
        for (T candidate : method_8390(type, box, e -> true)) {
            if (!predicate.method_18419(entity, candidate)) {
                continue;
            }
            double distance = candidate.method_5649(x, y, z);
            if (distance < best) {
                best = distance;
                closest = candidate;
            }
        }
        return closest;
    }

    default List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        return method_8390(class_1297.class, box, e -> e != except && predicate.test(e));
    }

    /** The closest player within maxDistance (any distance when negative) that the predicate accepts. */
    default class_1657 method_8604(double x, double y, double z, double maxDistance, Predicate<class_1297> predicate) {
        class_1657 closest = null;
        double best = Double.MAX_VALUE;
        for (class_1657 player : method_18456()) {
            if (predicate != null && !predicate.test(player)) {
                continue;
            }
            double distance = player.method_5649(x, y, z);
            if ((maxDistance < 0 || distance < maxDistance * maxDistance) && distance < best) {
                best = distance;
                closest = player;
            }
        }
        return closest;
    }
}
