// Stand-in for Minecraft's Waterloggable (class_3737): a block that can hold still water (the WATERLOGGED property).
package net.minecraft;

public interface class_3737 {
}
