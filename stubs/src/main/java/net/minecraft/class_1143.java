// Stand-in for Minecraft's MusicType (class_1143): the situational music of the title screen and of the game.
package net.minecraft;

public class class_1143 {
    /** MENU */
    public static final class_5195 MENU = new class_5195(class_3417.MUSIC_MENU, 20, 600, true);
    /** GAME */
    public static final class_5195 GAME = new class_5195(class_3417.MUSIC_GAME, 12000, 24000, false);
}
