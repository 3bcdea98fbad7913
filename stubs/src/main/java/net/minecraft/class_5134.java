// Stand-in for Minecraft's EntityAttributes (class_5134).
package net.minecraft;

public class class_5134 {
    public static final class_6880 field_23716 = null;
    public static final class_6880 field_23717 = null;
    public static final class_6880 field_23718 = null;
    public static final class_6880 field_23719 = null;
    public static final class_6880 field_23720 = null;
    public static final class_6880 field_23721 = null;
    public static final class_6880 field_23723 = null;
    public static final class_6880 field_23724 = null;
    public static final class_6880 field_23725 = null;
    public static final class_6880 field_47761 = null;
    public static final class_6880 field_49079 = null;
    public static final class_6880 field_51581 = null;
}
