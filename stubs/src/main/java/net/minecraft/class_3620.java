// Stand-in for Minecraft's MapColor (class_3620).
package net.minecraft;

public class class_3620 {
    public static final class_3620 field_15977 = null;
    public static final class_3620 field_15994 = null;
    public static final class_3620 field_15996 = null;
    public static final class_3620 field_16000 = null;
    public static final class_3620 field_16005 = null;
    public static final class_3620 field_16009 = null;
    public static final class_3620 field_16014 = null;
    public static final class_3620 field_16023 = null;
    public static final class_3620 field_16026 = null;
    public static final class_3620 field_16029 = null;
    public static final class_3620 field_33532 = null;
}
