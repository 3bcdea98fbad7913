// Stand-in for Minecraft's RegistryWrapper (class_7225).
package net.minecraft;

public interface class_7225<T> {

    public static interface class_7874 {
        default class_6903 method_57093(com.mojang.serialization.DynamicOps a0) { throw new UnsupportedOperationException("method_57093"); }
    }
}
