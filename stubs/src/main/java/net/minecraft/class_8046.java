// Stand-in for Minecraft's Ownable (class_8046): an entity with an owner entity.
package net.minecraft;

public interface class_8046 {
    /** getOwner */
    class_1297 method_24921();
}
