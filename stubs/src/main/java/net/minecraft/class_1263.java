// Stand-in for Minecraft's Inventory (class_1263).
package net.minecraft;

public interface class_1263 extends class_3829 {
    default int method_18861(class_1792 a0) { throw new UnsupportedOperationException("method_18861"); }
    default void method_5431() { throw new UnsupportedOperationException("method_5431"); }
    default class_1799 method_5438(int a0) { throw new UnsupportedOperationException("method_5438"); }
    default int method_5439() { throw new UnsupportedOperationException("method_5439"); }
    default class_1799 method_5441(int a0) { throw new UnsupportedOperationException("method_5441"); }
    default boolean method_5442() { throw new UnsupportedOperationException("method_5442"); }
    default void method_5447(int a0, class_1799 a1) { throw new UnsupportedOperationException("method_5447"); }
}
