// Stand-in for Minecraft's Blocks (class_2246).
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10033 = null;
    public static final class_2248 field_10102 = null;
    public static final class_2248 field_10124 = null;
    public static final class_2248 field_10132 = null;
    public static final class_2248 field_10219 = null;
    public static final class_2248 field_10225 = null;
    public static final class_2248 field_10255 = null;
    public static final class_2248 field_10340 = null;
    public static final class_2248 field_10382 = null;
    public static final class_2248 field_10428 = null;
    public static final class_2248 field_10479 = null;
    public static final class_2248 field_10500 = null;
    public static final class_2248 field_10504 = null;
    public static final class_2248 field_10534 = null;
    public static final class_2248 field_10535 = null;
    public static final class_2248 field_10566 = null;
    public static final class_2248 field_16330 = null;
    public static final class_2248 field_17350 = null;
    public static final class_2248 field_27097 = null;
    public static final class_2248 field_27099 = null;
    public static final class_2248 field_28681 = null;
    public static final class_2248 field_28888 = null;
    public static final class_2248 field_37576 = null;
    public static final class_2248 field_42728 = null;
    public static final class_2248 field_43227 = null;
}
