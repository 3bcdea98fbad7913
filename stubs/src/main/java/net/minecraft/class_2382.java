// Stand-in for Minecraft's Vec3i (class_2382): an immutable integer vector, ordered by y, then z, then x.
package net.minecraft;

public class class_2382 implements Comparable<class_2382> {
    /**
     * Final here, whereas the game gives these fields protected setters that its mutable block
     * position uses, so a game vector can change after it is made.
     */
    private final int x;
    private final int y;
    private final int z;

    public class_2382(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() { return x; }

    public int method_10264() { return y; }

    public int method_10260() { return z; }

    public int compareTo(class_2382 o) {
        if (method_10264() != o.method_10264()) return Integer.compare(method_10264(), o.method_10264());
        if (method_10260() != o.method_10260()) return Integer.compare(method_10260(), o.method_10260());
        return Integer.compare(method_10263(), o.method_10263());
    }

    /** getSquaredDistance */
    public double method_10262(class_2382 o) {
        double dx = method_10263() - o.method_10263();
        double dy = method_10264() - o.method_10264();
        double dz = method_10260() - o.method_10260();
        return dx * dx + dy * dy + dz * dz;
    }

    /** getManhattanDistance */
    public int method_19455(class_2382 o) {
        return Math.abs(method_10263() - o.method_10263()) + Math.abs(method_10264() - o.method_10264()) + Math.abs(method_10260() - o.method_10260());
    }

    /** toShortString */
    public String method_23854() { return method_10263() + ", " + method_10264() + ", " + method_10260(); }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2382 v && v.method_10263() == method_10263() && v.method_10264() == method_10264() && v.method_10260() == method_10260();
    }

    @Override
    public int hashCode() { return (method_10264() + method_10260() * 31) * 31 + method_10263(); }

    @Override
    public String toString() { return (this instanceof class_2338 ? "BlockPos" : "Vec3i") + "{x=" + method_10263() + ", y=" + method_10264() + ", z=" + method_10260() + "}"; }
}
