// Stand-in for Minecraft's CooldownUpdateS2CPacket (class_2748): an item's use cooldown the server set (or cleared, at 0 ticks) for the player.
package net.minecraft;

public record class_2748(class_1792 item, int cooldown) implements class_2596<class_2602> {
}
