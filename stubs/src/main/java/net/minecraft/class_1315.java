// Stand-in for Minecraft's EntityData (class_1315): data shared between the members of a spawned group.
package net.minecraft;

public interface class_1315 {
}
