// Stand-in for Minecraft's ParticleFactory (class_707).
package net.minecraft;

public interface class_707<T extends class_2394> {
    default class_703 method_3090(class_2394 a0, class_638 a1, double a2, double a3, double a4, double a5, double a6, double a7) { throw new UnsupportedOperationException("method_3090"); }
}
