// Stand-in for Minecraft's Angerable (class_5354).
package net.minecraft;

public interface class_5354 {
    default class_1309 method_5968() { throw new UnsupportedOperationException("method_5968"); }
    default void method_5980(class_1309 a0) { throw new UnsupportedOperationException("method_5980"); }
    default class_1309 method_6065() { throw new UnsupportedOperationException("method_6065"); }
}
