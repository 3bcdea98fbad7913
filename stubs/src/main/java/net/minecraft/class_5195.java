// Stand-in for Minecraft's MusicSound (class_5195): a situation's music: its sound, the least and most ticks between songs, and whether it cuts in over other music.
package net.minecraft;

public record class_5195(class_6880<class_3414> sound, int minDelay, int maxDelay, boolean replaceCurrentMusic) {
}
