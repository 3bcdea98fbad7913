// Stand-in for Minecraft's Random (class_5819): a seedable source of random numbers.
package net.minecraft;

public interface class_5819 {
    /** create: a random generator with a fresh seed. */
    static class_5819 method_43047() { return new Simple(System.nanoTime() ^ Double.doubleToLongBits(Math.random())); }

    /** create(seed) */
    static class_5819 method_43049(long seed) { return new Simple(seed); }

    void method_43052(long seed);

    /** nextInt */
    int method_43054();

    int method_43048(int bound);

    /** nextLong */
    long method_43055();

    boolean method_43056();

    float method_43057();

    double method_43058();

    double method_43059();

    /** Backed by java.util.Random. */
    final class Simple implements class_5819 {
        /**
         * This random is backed by java.util.Random, which allows use from several threads, while
         * Minecraft's default random checks for such use.
         */
        private final java.util.Random random;

        Simple(long seed) { this.random = new java.util.Random(seed); }

        public void method_43052(long seed) { random.setSeed(seed); }

        public int method_43054() { return random.nextInt(); }

        public int method_43048(int bound) { return random.nextInt(bound); }

        public long method_43055() { return random.nextLong(); }

        public boolean method_43056() { return random.nextBoolean(); }

        public float method_43057() { return random.nextFloat(); }

        public double method_43058() { return random.nextDouble(); }

        public double method_43059() { return random.nextGaussian(); }
    }
}
