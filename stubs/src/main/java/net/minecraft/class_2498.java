// Stand-in for Minecraft's BlockSoundGroup (class_2498).
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_11526 = null;
    public static final class_2498 field_11529 = null;
    public static final class_2498 field_11531 = null;
    public static final class_2498 field_11544 = null;
    public static final class_2498 field_11547 = null;
    public static final class_2498 field_17734 = null;
    public static final class_2498 field_24119 = null;
    public static final class_2498 field_27198 = null;
    public static final class_2498 field_27204 = null;
    public static final class_2498 field_29034 = null;
    public static final class_2498 field_29036 = null;
    public static final class_2498 field_42771 = null;
}
