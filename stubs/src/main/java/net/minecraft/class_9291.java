// Stand-in for Minecraft's LodestoneTrackerComponent (class_9291).
package net.minecraft;

public record class_9291(java.util.Optional comp_2402) {
}
