// Stand-in for Minecraft's PersistentState (class_18): saved data that belongs to a world.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries);

    /** markDirty: the stand-in's worlds live in memory and are never written out, so nothing waits on it. */
    public void method_80() {
    }

    /** How a state is made fresh and read back; the data fixer type is unused here. */
    public record class_8645<T extends class_18>(Supplier<T> constructor,
            BiFunction<class_2487, class_7225.class_7874, T> deserializer, Object type) {
    }
}
