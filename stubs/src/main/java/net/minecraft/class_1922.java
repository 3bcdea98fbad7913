// Stand-in for Minecraft's BlockView (class_1922): read access to block states, fluids and block entities, with block raycasts.
package net.minecraft;

public interface class_1922 extends class_5539 {
    /** Walks the blocks along the segment and returns the first shape hit, or a miss at the end. */
    default class_3965 method_17742(class_3959 context) {
        class_243 start = context.getStart();
        class_243 end = context.getEnd();
        double dx = end.field_1352 - start.field_1352;
        double dy = end.field_1351 - start.field_1351;
        double dz = end.field_1350 - start.field_1350;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        int steps = Math.max(1, (int) Math.ceil(length * 4));
        java.util.Set<Long> seen = new java.util.HashSet<>();
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            int x = (int) Math.floor(start.field_1352 + dx * t);
            int y = (int) Math.floor(start.field_1351 + dy * t);
            int z = (int) Math.floor(start.field_1350 + dz * t);
            // Check the cell and its neighbours once each, so a ray grazing a corner still sees the block.
            for (int ox = -1; ox <= 1; ox++) {
                for (int oy = -1; oy <= 1; oy++) {
                    for (int oz = -1; oz <= 1; oz++) {
                        seen.add((((long) (x + ox)) & 0x3FFFFFFL) << 38 | (((long) (z + oz)) & 0x3FFFFFFL) << 12 | (((long) (y + oy)) & 0xFFFL));
                    }
                }
            }
        }
        class_3965 best = null;
        double bestDistance = Double.MAX_VALUE;
        // Minecraft's raycast walks block by block in order and stops at the first block or fluid
        // it hits. This stub instead gathers sampled cells and their neighbours, then keeps the
        // block-shape hit nearest the start. It never checks fluid shapes, whatever the context
        // asks.
        for (long key : seen) {
            int x = (int) (key >> 38);
            int y = (int) (key << 52 >> 52);
            int z = (int) (key << 26 >> 38);
            class_2338 pos = new class_2338(x, y, z);
            class_2680 state = method_8320(pos);
            if (state.method_26215()) {
                continue;
            }
            class_3965 hit = context.getBlockShape(state, this, pos).method_1092(start, end, pos);
            if (hit != null) {
                double distance = hit.method_17784().method_1025(start);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = hit;
                }
            }
        }
        if (best != null) {
            return best;
        }
        class_243 back = new class_243(-dx, -dy, -dz);
        return class_3965.createMissed(end, directionOf(back), class_2338.method_49638(end));
    }

    private static class_2350 directionOf(class_243 v) {
        double ax = Math.abs(v.field_1352);
        double ay = Math.abs(v.field_1351);
        double az = Math.abs(v.field_1350);
        if (ax >= ay && ax >= az) {
            return v.field_1352 >= 0 ? class_2350.field_11034 : class_2350.field_11039;
        }
        if (ay >= az) {
            return v.field_1351 >= 0 ? class_2350.field_11036 : class_2350.field_11033;
        }
        return v.field_1350 >= 0 ? class_2350.field_11035 : class_2350.field_11043;
    }

    default class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }

    class_2680 method_8320(class_2338 pos);

    class_2586 method_8321(class_2338 pos);
}
