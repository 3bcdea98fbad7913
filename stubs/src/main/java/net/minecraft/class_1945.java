// Stand-in for Minecraft's ModifiableWorld (class_1945).
package net.minecraft;

public interface class_1945 {
    default boolean method_8649(class_1297 a0) { throw new UnsupportedOperationException("method_8649"); }
    default boolean method_8651(class_2338 a0, boolean a1, class_1297 a2) { throw new UnsupportedOperationException("method_8651"); }
    default boolean method_8652(class_2338 a0, class_2680 a1, int a2) { throw new UnsupportedOperationException("method_8652"); }
}
