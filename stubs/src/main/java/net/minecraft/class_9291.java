// Stand-in for Minecraft's LodestoneTrackerComponent (class_9291): the position a compass points at, and whether a lodestone must stay there.
package net.minecraft;

import java.util.Optional;

public record class_9291(Optional<class_4208> comp_2402, boolean comp_2403) {
}
