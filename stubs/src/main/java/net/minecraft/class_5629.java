// Stand-in for Minecraft's PlayerAssociatedNetworkHandler (class_5629): a network handler that belongs to a player.
package net.minecraft;

public interface class_5629 {
    void method_14364(class_2596<?> packet);

    class_3222 method_32311();
}
