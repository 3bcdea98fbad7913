// Stand-in for Minecraft's TooltipData (class_5632): extra data an item hands to its tooltip renderer.
package net.minecraft;

public interface class_5632 {
}
