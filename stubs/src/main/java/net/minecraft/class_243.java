// Stand-in for Minecraft's Vec3d (class_243): an immutable double vector.
package net.minecraft;

public class class_243 implements class_2374 {
    public static final class_243 field_1353 = new class_243(0, 0, 0);

    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    public class_243(org.joml.Vector3f v) { this(v.x(), v.y(), v.z()); }

    public double method_10216() { return field_1352; }

    public double method_10214() { return field_1351; }

    public double method_10215() { return field_1350; }

    /** add */
    public class_243 method_1019(class_243 v) { return method_1031(v.field_1352, v.field_1351, v.field_1350); }

    public class_243 method_1031(double x, double y, double z) { return new class_243(field_1352 + x, field_1351 + y, field_1350 + z); }

    /** subtract */
    public class_243 method_1020(class_243 v) { return method_1023(v.field_1352, v.field_1351, v.field_1350); }

    public class_243 method_1023(double x, double y, double z) { return method_1031(-x, -y, -z); }

    /** multiply */
    public class_243 method_1021(double f) { return method_18805(f, f, f); }

    public class_243 method_18805(double x, double y, double z) { return new class_243(field_1352 * x, field_1351 * y, field_1350 * z); }

    public double method_1022(class_243 v) { return Math.sqrt(method_1025(v)); }

    public double method_1025(class_243 v) { return method_1028(v.field_1352, v.field_1351, v.field_1350); }

    /** squaredDistanceTo(x, y, z) */
    public double method_1028(double x, double y, double z) {
        double dx = x - field_1352, dy = y - field_1351, dz = z - field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    /** dotProduct */
    public double method_1026(class_243 v) { return field_1352 * v.field_1352 + field_1351 * v.field_1351 + field_1350 * v.field_1350; }

    /** crossProduct */
    public class_243 method_1036(class_243 v) {
        return new class_243(field_1351 * v.field_1350 - field_1350 * v.field_1351,
                field_1350 * v.field_1352 - field_1352 * v.field_1350,
                field_1352 * v.field_1351 - field_1351 * v.field_1352);
    }

    public double method_1027() { return field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350; }

    public double method_1033() { return Math.sqrt(method_1027()); }

    public double method_37268() { return field_1352 * field_1352 + field_1350 * field_1350; }

    public double method_37267() { return Math.sqrt(method_37268()); }

    /** normalize: the zero vector for a (nearly) zero length. */
    public class_243 method_1029() {
        double len = method_1033();
        return len < 1.0E-5 ? field_1353 : new class_243(field_1352 / len, field_1351 / len, field_1350 / len);
    }

    /** rotateY, by an angle in radians. */
    public class_243 method_1024(float angle) {
        // This uses exact double Math.cos and Math.sin, while the game takes float sine and cosine
        // from a lookup table, so results can differ slightly in the last digits.
        double c = Math.cos(angle), s = Math.sin(angle);
        return new class_243(field_1352 * c + field_1350 * s, field_1351, field_1350 * c - field_1352 * s);
    }

    /** lerp */
    public class_243 method_35590(class_243 to, double delta) {
        return new class_243(field_1352 + (to.field_1352 - field_1352) * delta, field_1351 + (to.field_1351 - field_1351) * delta,
                field_1350 + (to.field_1350 - field_1350) * delta);
    }

    /** withAxis */
    public class_243 method_38499(class_2350.class_2351 axis, double value) {
        return switch (axis) {
            case field_11048 -> new class_243(value, field_1351, field_1350);
            case field_11052 -> new class_243(field_1352, value, field_1350);
            case field_11051 -> new class_243(field_1352, field_1351, value);
        };
    }

    /** fromPolar: the unit look vector for a pitch and yaw in degrees. */
    public static class_243 method_1030(float pitch, float yaw) {
        // The stub computes in double with Math.sin and Math.cos, while the game uses float
        // arithmetic and its table-based sine and cosine, so the look vector can differ slightly
        // from the game's.
        double yawRad = -yaw * (Math.PI / 180) - Math.PI;
        double pitchRad = -pitch * (Math.PI / 180);
        double horizontal = -Math.cos(pitchRad);
        return new class_243(Math.sin(yawRad) * horizontal, Math.sin(pitchRad), Math.cos(yawRad) * horizontal);
    }

    /** ofCenter */
    public static class_243 method_24953(class_2382 v) { return new class_243(v.method_10263() + 0.5, v.method_10264() + 0.5, v.method_10260() + 0.5); }

    /** of */
    public static class_243 method_24954(class_2382 v) { return new class_243(v.method_10263(), v.method_10264(), v.method_10260()); }

    /** ofBottomCenter */
    public static class_243 method_24955(class_2382 v) { return new class_243(v.method_10263() + 0.5, v.method_10264(), v.method_10260() + 0.5); }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_243 v && Double.compare(v.field_1352, field_1352) == 0
                && Double.compare(v.field_1351, field_1351) == 0 && Double.compare(v.field_1350, field_1350) == 0;
    }

    @Override
    public int hashCode() {
        // Objects.hash starts its sum at 1, so the value equals the game's 31-based hash of the
        // three doubles plus 31 cubed (29791), and the two never match.
        return java.util.Objects.hash(field_1352, field_1351, field_1350);
    }

    @Override
    public String toString() { return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")"; }
}
