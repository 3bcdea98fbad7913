// Stand-in for Minecraft's EquipmentHolder (class_9460).
package net.minecraft;

public interface class_9460 {
    default void method_5673(class_1304 a0, class_1799 a1) { throw new UnsupportedOperationException("method_5673"); }
    default void method_5946(class_1304 a0, float a1) { throw new UnsupportedOperationException("method_5946"); }
    default class_1799 method_6118(class_1304 a0) { throw new UnsupportedOperationException("method_6118"); }
}
