// Stand-in for Minecraft's Util (class_156): small general helpers.
package net.minecraft;

import java.util.function.Consumer;

public class class_156 {
    /** make: hands the object to the initializer and returns it. */
    public static <T> T method_654(T object, Consumer<? super T> initializer) {
        initializer.accept(object);
        return object;
    }

    /** getMeasuringTimeMs: a monotonic clock in milliseconds. */
    public static long method_658() { return System.nanoTime() / 1_000_000L; }
}
