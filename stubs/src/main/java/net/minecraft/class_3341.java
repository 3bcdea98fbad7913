// Stand-in for Minecraft's BlockBox (class_3341): an integer box, both corners inclusive.
package net.minecraft;

/**
 * Holds an integer box whose constructor sorts each pair of corner coordinates, so each min getter
 * never exceeds its max, with containment, value equality and a readable string built from the six
 * bounds.
 */
public class class_3341 {
    private final int minX;
    private final int minY;
    private final int minZ;
    private final int maxX;
    private final int maxY;
    private final int maxZ;

    public class_3341(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = Math.min(minX, maxX);
        this.minY = Math.min(minY, maxY);
        this.minZ = Math.min(minZ, maxZ);
        this.maxX = Math.max(minX, maxX);
        this.maxY = Math.max(minY, maxY);
        this.maxZ = Math.max(minZ, maxZ);
    }

    /** A one-block box. */
    public class_3341(class_2338 pos) { this(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263(), pos.method_10264(), pos.method_10260()); }

    /** infinite */
    public static class_3341 method_14665() {
        return new class_3341(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /** create: the box spanned by two corners. */
    public static class_3341 method_34390(class_2382 a, class_2382 b) {
        return new class_3341(a.method_10263(), a.method_10264(), a.method_10260(), b.method_10263(), b.method_10264(), b.method_10260());
    }

    public boolean method_14662(class_2382 v) {
        return v.method_10263() >= minX && v.method_10263() <= maxX && v.method_10264() >= minY && v.method_10264() <= maxY
                && v.method_10260() >= minZ && v.method_10260() <= maxZ;
    }

    public int method_35415() { return minX; }

    public int method_35416() { return minY; }

    public int method_35417() { return minZ; }

    public int method_35418() { return maxX; }

    public int method_35419() { return maxY; }

    public int method_35420() { return maxZ; }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_3341 b && b.minX == minX && b.minY == minY && b.minZ == minZ && b.maxX == maxX && b.maxY == maxY && b.maxZ == maxZ;
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(minX, minY, minZ, maxX, maxY, maxZ); }

    @Override
    public String toString() { return "BlockBox[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
