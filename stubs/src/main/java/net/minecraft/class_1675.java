// Stand-in for Minecraft's ProjectileUtil (class_1675): what a moving entity would hit this tick, a block or the nearest entity.
package net.minecraft;

import java.util.function.Predicate;

public class class_1675 {
    /** getCollision: a block raycast along the velocity, then the nearest entity crossed before the block. */
    public static class_239 method_49997(class_1297 entity, Predicate<class_1297> predicate) {
        class_243 velocity = entity.method_18798();
        class_1937 world = entity.method_37908();
        class_243 start = entity.method_19538();
        class_243 end = start.method_1019(velocity);
        class_239 hit = world.method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, entity));
        if (hit.method_17783() != class_239.class_240.field_1333) {
            end = hit.method_17784();
        }
        class_3966 entityHit = method_18077(world, entity, start, end, entity.method_5829().method_18804(velocity).method_1014(1.0), predicate);
        return entityHit != null ? entityHit : hit;
    }

    /** getEntityCollision: the closest entity whose box (grown by 0.3) the segment crosses. */
    public static class_3966 method_18077(class_1937 world, class_1297 entity, class_243 start, class_243 end, class_238 box, Predicate<class_1297> predicate) {
        double best = Double.MAX_VALUE;
        class_1297 found = null;
        class_243 foundPos = null;
        for (class_1297 candidate : world.method_8333(entity, box, predicate)) {
            class_238 grown = candidate.method_5829().method_1014(0.3);
            java.util.Optional<class_243> crossing = grown.method_992(start, end);
            if (grown.method_1006(start)) {
                crossing = java.util.Optional.of(start);
            }
            if (crossing.isPresent()) {
                double d = start.method_1025(crossing.get());
                if (d < best) {
                    best = d;
                    found = candidate;
                    foundPos = crossing.get();
                }
            }
        }
        return found == null ? null : new class_3966(found, foundPos);
    }
}
