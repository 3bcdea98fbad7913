// Stand-in for Minecraft's PlayerAssociatedNetworkHandler (class_5629).
package net.minecraft;

public interface class_5629 {
    default void method_14364(class_2596 a0) { throw new UnsupportedOperationException("method_14364"); }
    default class_3222 method_32311() { throw new UnsupportedOperationException("method_32311"); }
}
