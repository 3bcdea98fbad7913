// Stand-in for Minecraft's CollisionView (class_1941): asks whether boxes are free of block collisions.
package net.minecraft;

public interface class_1941 extends class_1922 {
    default boolean method_18026(class_238 box) {
        return method_8587(null, box);
    }

    /** True when no block's collision shape intersects the box. */
    default boolean method_8587(class_1297 entity, class_238 box) {
        // Only block shapes are tested and the entity goes unused, unlike Minecraft, which also
        // checks entity collisions and the world border.
        int minX = (int) Math.floor(box.field_1323) - 1;
        int minY = (int) Math.floor(box.field_1322) - 1;
        int minZ = (int) Math.floor(box.field_1321) - 1;
        int maxX = (int) Math.floor(box.field_1320) + 1;
        int maxY = (int) Math.floor(box.field_1325) + 1;
        int maxZ = (int) Math.floor(box.field_1324) + 1;
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    class_2680 state = method_8320(pos);
                    if (state.method_26215()) {
                        continue;
                    }
                    for (class_238 part : state.method_26220(this, pos).getBoundingBoxes()) {
                        if (part.method_997(new class_243(x, y, z)).method_994(box)) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }
}
