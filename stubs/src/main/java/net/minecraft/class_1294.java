// Stand-in for Minecraft's StatusEffects (class_1294).
package net.minecraft;

public class class_1294 {
    public static final class_6880 field_38092 = null;
    public static final class_6880 field_5902 = null;
    public static final class_6880 field_5904 = null;
    public static final class_6880 field_5905 = null;
    public static final class_6880 field_5907 = null;
    public static final class_6880 field_5909 = null;
    public static final class_6880 field_5910 = null;
    public static final class_6880 field_5912 = null;
    public static final class_6880 field_5924 = null;
}
