// Stand-in for Minecraft's Recipe (class_1860).
package net.minecraft;

public interface class_1860<T extends class_9695> {
    default class_1799 method_8110(class_7225.class_7874 a0) { throw new UnsupportedOperationException("method_8110"); }
    default boolean method_8113(int a0, int a1) { throw new UnsupportedOperationException("method_8113"); }
    default boolean method_8115(class_9695 a0, class_1937 a1) { throw new UnsupportedOperationException("method_8115"); }
    default class_1799 method_8116(class_9695 a0, class_7225.class_7874 a1) { throw new UnsupportedOperationException("method_8116"); }
    default class_2371 method_8117() { throw new UnsupportedOperationException("method_8117"); }
    default class_1865 method_8119() { throw new UnsupportedOperationException("method_8119"); }
}
