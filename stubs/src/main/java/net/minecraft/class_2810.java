// Stand-in for Minecraft's StructureHolder (class_2810).
package net.minecraft;

public interface class_2810 {
    default void method_12182(class_3195 a0, long a1) { throw new UnsupportedOperationException("method_12182"); }
    default void method_12184(class_3195 a0, class_3449 a1) { throw new UnsupportedOperationException("method_12184"); }
}
