// Stand-in for Minecraft's MapColor (class_3620): the colour a block shows on maps.
package net.minecraft;

public class class_3620 {
    public static final class_3620 CLEAR = new class_3620(0, 0x000000);
    public static final class_3620 field_15977 = new class_3620(26, 0x664C33);
    public static final class_3620 field_15994 = new class_3620(30, 0xFAEE4D);
    public static final class_3620 field_15996 = new class_3620(13, 0x8F7748);
    public static final class_3620 field_16000 = new class_3620(10, 0x976D4D);
    public static final class_3620 field_16005 = new class_3620(6, 0xA7A7A7);
    public static final class_3620 field_16009 = new class_3620(29, 0x191919);
    public static final class_3620 field_16014 = new class_3620(24, 0x7F3FB2);
    public static final class_3620 field_16023 = new class_3620(11, 0x707070);
    public static final class_3620 field_16026 = new class_3620(23, 0x4C7F99);
    public static final class_3620 field_16029 = new class_3620(46, 0x7A4958);
    public static final class_3620 field_33532 = new class_3620(59, 0x646464);

    public final int id;
    public final int color;

    /**
     * Minecraft's map colour also stores itself in a table indexed by id, but this stub keeps no
     * such table.
     */
    private class_3620(int id, int color) {
        this.id = id;
        this.color = color;
    }
}
