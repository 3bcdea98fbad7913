/*
 * Builds block shapes from pixel boxes written as {x0, y0, z0, x1, y1, z1}. The of method merges
 * the boxes into one shape. The horizontal method builds one merged shape for each facing in
 * class_2350.class_2353.field_11062, rotating every box before merging it.
 */
package dev.remnants.block;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;

/** Tiny multi-box VoxelShape + rotation helper. */
final class Shapes2 {
    private Shapes2() {}

    /** Build a shape from several boxes; each box is {x0,y0,z0,x1,y1,z1} in 0..16 px. */
    static class_265 of(double[]... boxes) {
        // Each box is merged into the running shape with method_1084; with no boxes, the starting
        // method_1073 shape is returned as is.
        class_265 shape = class_259.method_1073();
        for (double[] b : boxes) {
            shape = class_259.method_1084(shape, class_2248.method_9541(b[0], b[1], b[2], b[3], b[4], b[5]));
        }
        return shape;
    }

    /** Boxes authored for NORTH, rotated per horizontal facing. */
    static Map<class_2350, class_265> horizontal(double[]... boxes) {
        Map<class_2350, class_265> out = new EnumMap<>(class_2350.class);
        for (class_2350 facing : class_2350.class_2353.field_11062) {
            // Quarter turns per facing: one for field_11034, two for field_11035, three for
            // field_11039, and none for any other.
            int turns = switch (facing) {
                case field_11034 -> 1;
                case field_11035 -> 2;
                case field_11039 -> 3;
                default -> 0;
            };
            class_265 shape = class_259.method_1073();
            for (double[] b : boxes) {
                // Cloning keeps the caller's arrays unchanged as the same boxes are reused for
                // every facing.
                double[] r = b.clone();
                for (int i = 0; i < turns; i++) {
                    // One turn maps x to 16 - z and z to x and keeps y, swapping the min and max
                    // ends so corners stay ordered. For example, {2,0,0,14,4,3} becomes
                    // {13,0,2,16,4,14}.
                    r = new double[]{16 - r[5], r[1], r[0], 16 - r[2], r[4], r[3]};
                }
                shape = class_259.method_1084(shape, class_2248.method_9541(r[0], r[1], r[2], r[3], r[4], r[5]));
            }
            out.put(facing, shape);
        }
        return out;
    }
}
