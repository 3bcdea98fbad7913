// Stand-in for Minecraft's TrackedDataHandlerRegistry (class_2943).
package net.minecraft;

public class class_2943 {
    public static final class_2941 field_13313 = null;
    public static final class_2941 field_13320 = null;
    public static final class_2941 field_13322 = null;
    public static final class_2941 field_13323 = null;
    public static final class_2941 field_13326 = null;
    public static final class_2941 field_13327 = null;
    public static final class_2941 field_39965 = null;
}
