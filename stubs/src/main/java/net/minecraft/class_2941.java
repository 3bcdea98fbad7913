// Stand-in for Minecraft's TrackedDataHandler (class_2941): how one kind of synced value is copied.
package net.minecraft;

public interface class_2941<T> {
    /** copy: an independent copy of the value (item stacks are copied, immutable values returned as is). */
    default T method_12714(T value) {
        return value;
    }

    /** create: a key of this kind. */
    default class_2940<T> method_12717(int id) {
        return new class_2940<>(id, this);
    }

    static <T> class_2941<T> of() {
        return new class_2941<T>() {
        };
    }
}
