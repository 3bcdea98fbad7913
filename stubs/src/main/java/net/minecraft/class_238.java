// Stand-in for Minecraft's Box (class_238): an immutable axis-aligned box of doubles.
package net.minecraft;

import java.util.Optional;

/**
 * Immutable axis-aligned box whose constructor sorts each pair of corners into min and max fields.
 * Its helpers test points and other boxes, return grown, stretched or moved copies, and clip a
 * segment for its entry point.
 */
public class class_238 {
    public final double field_1323;
    public final double field_1322;
    public final double field_1321;
    public final double field_1320;
    public final double field_1325;
    public final double field_1324;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.field_1323 = Math.min(x1, x2);
        this.field_1322 = Math.min(y1, y2);
        this.field_1321 = Math.min(z1, z2);
        this.field_1320 = Math.max(x1, x2);
        this.field_1325 = Math.max(y1, y2);
        this.field_1324 = Math.max(z1, z2);
    }

    /** The unit box of a block. */
    public class_238(class_2338 pos) {
        this(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1);
    }

    public class_238(class_243 a, class_243 b) {
        this(a.field_1352, a.field_1351, a.field_1350, b.field_1352, b.field_1351, b.field_1350);
    }

    /** getCenter */
    public class_243 method_1005() {
        return new class_243((field_1323 + field_1320) / 2, (field_1322 + field_1325) / 2, (field_1321 + field_1324) / 2);
    }

    /** contains: min inclusive, max exclusive. */
    public boolean method_1008(double x, double y, double z) {
        return x >= field_1323 && x < field_1320 && y >= field_1322 && y < field_1325 && z >= field_1321 && z < field_1324;
    }

    public boolean method_1006(class_243 v) { return method_1008(v.field_1352, v.field_1351, v.field_1350); }

    /** intersects */
    public boolean method_1003(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return field_1323 < maxX && field_1320 > minX && field_1322 < maxY && field_1325 > minY && field_1321 < maxZ && field_1324 > minZ;
    }

    public boolean method_994(class_238 o) { return method_1003(o.field_1323, o.field_1322, o.field_1321, o.field_1320, o.field_1325, o.field_1324); }

    /** expand: grows each side by the given amounts (negative shrinks). */
    public class_238 method_1009(double x, double y, double z) {
        return new class_238(field_1323 - x, field_1322 - y, field_1321 - z, field_1320 + x, field_1325 + y, field_1324 + z);
    }

    public class_238 method_1014(double d) { return method_1009(d, d, d); }

    /** stretch: extends the side the vector points to. */
    public class_238 method_1012(double x, double y, double z) {
        double minX = field_1323, minY = field_1322, minZ = field_1321, maxX = field_1320, maxY = field_1325, maxZ = field_1324;
        if (x < 0) minX += x; else maxX += x;
        if (y < 0) minY += y; else maxY += y;
        if (z < 0) minZ += z; else maxZ += z;
        return new class_238(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public class_238 method_18804(class_243 v) { return method_1012(v.field_1352, v.field_1351, v.field_1350); }

    /** offset */
    public class_238 method_989(double x, double y, double z) {
        return new class_238(field_1323 + x, field_1322 + y, field_1321 + z, field_1320 + x, field_1325 + y, field_1324 + z);
    }

    public class_238 method_997(class_243 v) { return method_989(v.field_1352, v.field_1351, v.field_1350); }

    /** raycast: the first point where the segment from {@code from} to {@code to} enters the box, if any. */
    public Optional<class_243> method_992(class_243 from, class_243 to) {
        double[] lo = {field_1323, field_1322, field_1321};
        double[] hi = {field_1320, field_1325, field_1324};
        double[] o = {from.field_1352, from.field_1351, from.field_1350};
        double[] d = {to.field_1352 - from.field_1352, to.field_1351 - from.field_1351, to.field_1350 - from.field_1350};
        double tMin = 0, tMax = 1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-12) {
                if (o[i] < lo[i] || o[i] > hi[i]) return Optional.empty();
                continue;
            }
            double t1 = (lo[i] - o[i]) / d[i];
            double t2 = (hi[i] - o[i]) / d[i];
            tMin = Math.max(tMin, Math.min(t1, t2));
            tMax = Math.min(tMax, Math.max(t1, t2));
            if (tMin > tMax) return Optional.empty();
        }
        if (tMin == 0 && method_1006(from)) return Optional.empty();
        return Optional.of(from.method_1031(d[0] * tMin, d[1] * tMin, d[2] * tMin));
    }

    @Override
    public boolean equals(Object o) {
        // Fields are compared with == in this stub, while Minecraft's Box uses Double.compare. The
        // two differ on NaN, which never equals itself here, and on 0.0 against -0.0, which count
        // as equal here.
        return o instanceof class_238 b && b.field_1323 == field_1323 && b.field_1322 == field_1322 && b.field_1321 == field_1321
                && b.field_1320 == field_1320 && b.field_1325 == field_1325 && b.field_1324 == field_1324;
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(field_1323, field_1322, field_1321, field_1320, field_1325, field_1324); }

    @Override
    public String toString() {
        return "AABB[" + field_1323 + ", " + field_1322 + ", " + field_1321 + "] -> [" + field_1320 + ", " + field_1325 + ", " + field_1324 + "]";
    }
}
