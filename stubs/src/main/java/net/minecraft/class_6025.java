// Stand-in for Minecraft's Tameable (class_6025): an entity that may have an owner.
package net.minecraft;

public interface class_6025 {
    /** getOwnerUuid */
    java.util.UUID method_6139();
}
