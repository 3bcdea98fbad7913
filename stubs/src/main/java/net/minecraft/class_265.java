// Stand-in for Minecraft's VoxelShape (class_265): a block shape, kept as a list of boxes in block units (0..1).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_265 {
    /** Each box is {minX, minY, minZ, maxX, maxY, maxZ}. */
    private final List<double[]> boxes;

    class_265(List<double[]> boxes) {
        this.boxes = Collections.unmodifiableList(new ArrayList<>(boxes));
    }

    List<double[]> boxes() {
        return boxes;
    }

    public boolean method_1110() {
        return boxes.isEmpty();
    }

    /** The boxes as Minecraft boxes, in block units. */
    public List<class_238> getBoundingBoxes() {
        List<class_238> result = new ArrayList<>();
        for (double[] b : boxes) {
            result.add(new class_238(b[0], b[1], b[2], b[3], b[4], b[5]));
        }
        return result;
    }

    /** The smallest {minX, minY, minZ, maxX, maxY, maxZ} that holds every box; null when empty. */
    double[] bounds() {
        if (boxes.isEmpty()) {
            return null;
        }
        double[] bounds = boxes.get(0).clone();
        for (double[] b : boxes) {
            for (int i = 0; i < 3; i++) {
                bounds[i] = Math.min(bounds[i], b[i]);
                bounds[i + 3] = Math.max(bounds[i + 3], b[i + 3]);
            }
        }
        return bounds;
    }

    /** True when one box fills the whole block. */
    boolean isFullCube() {
        for (double[] b : boxes) {
            if (b[0] <= 0 && b[1] <= 0 && b[2] <= 0 && b[3] >= 1 && b[4] >= 1 && b[5] >= 1) {
                return true;
            }
        }
        return false;
    }

    /** True when one box covers the whole face of the block on that side. */
    boolean isFaceFull(class_2350 side) {
        for (double[] b : boxes) {
            boolean covers = switch (side.method_10166()) {
                case field_11048 -> b[1] <= 0 && b[4] >= 1 && b[2] <= 0 && b[5] >= 1;
                case field_11052 -> b[0] <= 0 && b[3] >= 1 && b[2] <= 0 && b[5] >= 1;
                case field_11051 -> b[0] <= 0 && b[3] >= 1 && b[1] <= 0 && b[4] >= 1;
            };
            if (!covers) {
                continue;
            }
            boolean touches;
            if (side == class_2350.field_11033) {
                touches = b[1] <= 0;
            } else if (side == class_2350.field_11036) {
                touches = b[4] >= 1;
            } else if (side == class_2350.field_11043) {
                touches = b[2] <= 0;
            } else if (side == class_2350.field_11035) {
                touches = b[5] >= 1;
            } else if (side == class_2350.field_11039) {
                touches = b[0] <= 0;
            } else {
                touches = b[3] >= 1;
            }
            if (touches) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first hit of the segment start -> end (world coordinates) on this shape placed at pos,
     * or null if the segment misses every box.
     */
    public class_3965 method_1092(class_243 start, class_243 end, class_2338 pos) {
        if (boxes.isEmpty()) {
            return null;
        }
        double[] from = {start.field_1352 - pos.method_10263(), start.field_1351 - pos.method_10264(), start.field_1350 - pos.method_10260()};
        double[] delta = {end.field_1352 - start.field_1352, end.field_1351 - start.field_1351, end.field_1350 - start.field_1350};
        double best = Double.MAX_VALUE;
        int bestAxis = -1;
        boolean bestPositive = false;
        for (double[] b : boxes) {
            double enter = 0;
            double exit = 1;
            int enterAxis = -1;
            boolean enterPositive = false;
            boolean miss = false;
            for (int axis = 0; axis < 3 && !miss; axis++) {
                double min = b[axis];
                double max = b[axis + 3];
                if (Math.abs(delta[axis]) < 1.0E-9) {
                    if (from[axis] < min || from[axis] > max) {
                        miss = true;
                    }
                    continue;
                }
                double t1 = (min - from[axis]) / delta[axis];
                double t2 = (max - from[axis]) / delta[axis];
                // The ray enters through the min face when moving up the axis, otherwise through the max face.
                boolean positiveFace = delta[axis] < 0;
                double near = Math.min(t1, t2);
                double far = Math.max(t1, t2);
                if (near > enter) {
                    enter = near;
                    enterAxis = axis;
                    enterPositive = positiveFace;
                }
                exit = Math.min(exit, far);
                if (enter > exit) {
                    miss = true;
                }
            }
            if (!miss && enter < best) {
                best = enter;
                bestAxis = enterAxis;
                bestPositive = enterPositive;
            }
        }
        if (best == Double.MAX_VALUE) {
            return null;
        }
        class_243 hit = new class_243(start.field_1352 + delta[0] * best, start.field_1351 + delta[1] * best, start.field_1350 + delta[2] * best);
        if (bestAxis < 0) {
            // The start lies inside a box.
            return new class_3965(hit, class_2350.field_11036, pos, true);
        }
        class_2350 side = switch (bestAxis) {
            case 0 -> bestPositive ? class_2350.field_11034 : class_2350.field_11039;
            case 1 -> bestPositive ? class_2350.field_11036 : class_2350.field_11033;
            default -> bestPositive ? class_2350.field_11035 : class_2350.field_11043;
        };
        return new class_3965(hit, side, pos, false);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("VoxelShape[");
        for (double[] b : boxes) {
            text.append(java.util.Arrays.toString(b));
        }
        return text.append(']').toString();
    }
}
