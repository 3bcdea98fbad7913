// Stand-in for Minecraft's VehicleInventory (class_7265): an entity with an inventory, such as a chest boat.
package net.minecraft;

public interface class_7265 {
    /** getPos */
    class_243 method_19538();

    /** isRemoved */
    boolean method_31481();

    /** getWorld */
    class_1937 method_37908();

    /** getBoundingBox */
    class_238 method_5829();
}
