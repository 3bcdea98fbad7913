// Stand-in for Minecraft's VoxelShapes (class_259): makes and combines block shapes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_259 {
    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 FULL_CUBE = new class_265(List.<double[]>of(new double[]{0, 0, 0, 1, 1, 1}));

    /** A view with nothing but air, for shapes asked for without a world. */
    static final class_1922 EMPTY_VIEW = new class_1922() {
        @Override
        public class_2680 method_8320(class_2338 pos) {
            return class_2246.field_10124.method_9564();
        }

        @Override
        public class_2586 method_8321(class_2338 pos) {
            return null;
        }
    };

    public static class_265 method_1073() {
        return EMPTY;
    }

    public static class_265 fullCube() {
        return FULL_CUBE;
    }

    /** A box shape in block units; an empty box gives the empty shape. */
    public static class_265 cuboid(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        if (maxX - minX < 1.0E-7 || maxY - minY < 1.0E-7 || maxZ - minZ < 1.0E-7) {
            return EMPTY;
        }
        return new class_265(List.<double[]>of(new double[]{minX, minY, minZ, maxX, maxY, maxZ}));
    }

    public static class_265 method_1084(class_265 first, class_265 second) {
        if (first.method_1110()) {
            return second;
        }
        if (second.method_1110()) {
            return first;
        }
        List<double[]> boxes = new ArrayList<>(first.boxes());
        boxes.addAll(second.boxes());
        return new class_265(boxes);
    }

    public static class_265 method_17786(class_265 first, class_265... others) {
        class_265 result = first;
        for (class_265 other : others) {
            result = method_1084(result, other);
        }
        return result;
    }
}
