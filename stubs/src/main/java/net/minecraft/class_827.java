// Stand-in for Minecraft's BlockEntityRenderer (class_827).
package net.minecraft;

public interface class_827<T extends class_2586> {
    default int method_33893() { throw new UnsupportedOperationException("method_33893"); }
    default boolean method_3563(class_2586 a0) { throw new UnsupportedOperationException("method_3563"); }
    default void method_3569(class_2586 a0, float a1, class_4587 a2, class_4597 a3, int a4, int a5) { throw new UnsupportedOperationException("method_3569"); }
}
