// Stand-in for Minecraft's VehicleInventory (class_7265).
package net.minecraft;

public interface class_7265 {
    default class_243 method_19538() { throw new UnsupportedOperationException("method_19538"); }
    default boolean method_31481() { throw new UnsupportedOperationException("method_31481"); }
    default class_1937 method_37908() { throw new UnsupportedOperationException("method_37908"); }
    default class_238 method_5829() { throw new UnsupportedOperationException("method_5829"); }
}
