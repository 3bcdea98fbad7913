// Stand-in for Minecraft's BlockPos (class_2338): an immutable integer block position.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * Immutable integer block position with offset helpers, long packing, a codec that writes three
 * ints, and box iteration; the nested mutable form keeps its coordinates in its own fields and
 * passes zeros to the parent.
 */
public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);
    /** Written as a list of three ints [x, y, z]. */
    public static final Codec<class_2338> field_25064 = Codec.INT.listOf().comapFlatMap(
            l -> l.size() == 3 ? DataResult.success(new class_2338(l.get(0), l.get(1), l.get(2)))
                    : DataResult.error(() -> "Block position needs 3 ints, got " + l),
            p -> List.of(p.method_10263(), p.method_10264(), p.method_10260()));

    public class_2338(int x, int y, int z) { super(x, y, z); }

    public class_2338(class_2382 v) { this(v.method_10263(), v.method_10264(), v.method_10260()); }

    /** add */
    public class_2338 method_10069(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this
                : new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    public class_2338 method_10081(class_2382 v) { return method_10069(v.method_10263(), v.method_10264(), v.method_10260()); }

    /** subtract */
    public class_2338 method_10059(class_2382 v) { return method_10069(-v.method_10263(), -v.method_10264(), -v.method_10260()); }

    /** toImmutable */
    public class_2338 method_10062() { return this; }

    public class_2338 method_10084() { return method_10086(1); }

    public class_2338 method_10086(int n) { return method_10079(class_2350.field_11036, n); }

    public class_2338 method_10074() { return method_10087(1); }

    public class_2338 method_10087(int n) { return method_10079(class_2350.field_11033, n); }

    public class_2338 method_10076(int n) { return method_10079(class_2350.field_11043, n); }

    public class_2338 method_10077(int n) { return method_10079(class_2350.field_11035, n); }

    public class_2338 method_10088(int n) { return method_10079(class_2350.field_11039, n); }

    public class_2338 method_10089(int n) { return method_10079(class_2350.field_11034, n); }

    public class_2338 method_10093(class_2350 d) { return method_10079(d, 1); }

    public class_2338 method_10079(class_2350 d, int n) {
        return method_10069(d.method_10148() * n, d.method_10164() * n, d.method_10165() * n);
    }

    /** withY */
    public class_2338 method_33096(int y) { return new class_2338(method_10263(), y, method_10260()); }

    /** mutableCopy */
    public class_2338.class_2339 method_25503() { return new class_2339(method_10263(), method_10264(), method_10260()); }

    /** toCenterPos */
    public class_243 method_46558() { return class_243.method_24953(this); }

    /** asLong: 26 bits x, 26 bits z, 12 bits y. */
    public long method_10063() {
        return ((long) method_10263() & 0x3FFFFFFL) << 38 | ((long) method_10260() & 0x3FFFFFFL) << 12 | ((long) method_10264() & 0xFFFL);
    }

    /** fromLong */
    public static class_2338 method_10092(long packed) {
        return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static class_2338 method_49638(class_2374 p) { return method_49637(p.method_10216(), p.method_10214(), p.method_10215()); }

    /** iterate: every position of the box between the two corners, x fastest, then y, then z. */
    public static Iterable<class_2338> method_10094(int x1, int y1, int z1, int x2, int y2, int z2) {
        int minX = Math.min(x1, x2), minY = Math.min(y1, y2), minZ = Math.min(z1, z2);
        int maxX = Math.max(x1, x2), maxY = Math.max(y1, y2), maxZ = Math.max(z1, z2);
        return () -> new java.util.Iterator<>() {
            int x = minX, y = minY, z = minZ;

            public boolean hasNext() { return z <= maxZ; }

            public class_2338 next() {
                if (!hasNext()) throw new java.util.NoSuchElementException();
                // Each step builds a new immutable position in this stub, while Minecraft's
                // iterate hands out one mutable position that it moves in place, so code written
                // against Minecraft copies it before keeping it.
                class_2338 p = new class_2338(x, y, z);
                if (++x > maxX) {
                    x = minX;
                    if (++y > maxY) {
                        y = minY;
                        z++;
                    }
                }
                return p;
            }
        };
    }

    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
        return method_10094(a.method_10263(), a.method_10264(), a.method_10260(), b.method_10263(), b.method_10264(), b.method_10260());
    }

    /** stream */
    public static Stream<class_2338> method_23627(class_3341 box) {
        // This stub collects the whole box into a list of new positions before streaming, unlike
        // Minecraft's stream, which is lazy and reuses one mutable position.
        List<class_2338> all = new ArrayList<>();
        method_10094(box.method_35415(), box.method_35416(), box.method_35417(), box.method_35418(), box.method_35419(), box.method_35420())
                .forEach(all::add);
        return all.stream();
    }

    /** Mutable: a position that can be moved in place. */
    public static class class_2339 extends class_2338 {
        private int mx;
        private int my;
        private int mz;

        public class_2339() { this(0, 0, 0); }

        public class_2339(int x, int y, int z) {
            super(0, 0, 0);
            this.mx = x;
            this.my = y;
            this.mz = z;
        }

        @Override public int method_10263() { return mx; }

        @Override public int method_10264() { return my; }

        @Override public int method_10260() { return mz; }

        /** set */
        public class_2338.class_2339 method_10103(int x, int y, int z) {
            mx = x;
            my = y;
            mz = z;
            return this;
        }

        /** move */
        public class_2338.class_2339 method_10100(int dx, int dy, int dz) { return method_10103(mx + dx, my + dy, mz + dz); }

        @Override public class_2338 method_10069(int dx, int dy, int dz) {
            return new class_2338(mx + dx, my + dy, mz + dz);
        }

        @Override public class_2338 method_10062() { return new class_2338(mx, my, mz); }
    }
}
