// Stand-in for Minecraft's Leashable (class_9817): an entity that may be put on a lead.
package net.minecraft;

public interface class_9817 {
    /** canBeLeashed */
    default boolean method_5931() {
        return true;
    }
}
