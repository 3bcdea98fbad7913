// Stand-in for Minecraft's GameMessageS2CPacket (class_7439): a chat or action-bar message sent to a player.
package net.minecraft;

public record class_7439(class_2561 content, boolean overlay) implements class_2596<class_2602> {
}
