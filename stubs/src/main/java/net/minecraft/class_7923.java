// Stand-in for Minecraft's Registries (class_7923).
package net.minecraft;

public class class_7923 {
    public static final class_2378 field_41144 = null;
    public static final class_2378 field_41172 = null;
    public static final class_7922 field_41175 = null;
    public static final class_7922 field_41177 = null;
    public static final class_7922 field_41178 = null;
    public static final class_2378 field_41180 = null;
    public static final class_2378 field_41181 = null;
    public static final class_2378 field_41189 = null;
    public static final class_2378 field_44687 = null;
    public static final class_2378 field_48976 = null;
    public static final class_2378 field_49658 = null;
}
