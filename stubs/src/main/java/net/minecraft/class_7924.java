// Stand-in for Minecraft's RegistryKeys (class_7924).
package net.minecraft;

public class class_7924 {
    public static final class_5321 field_41212 = null;
    public static final class_5321 field_41223 = null;
    public static final class_5321 field_41236 = null;
    public static final class_5321 field_41245 = null;
    public static final class_5321 field_41246 = null;
    public static final class_5321 field_41249 = null;
    public static final class_5321 field_41254 = null;
    public static final class_5321 field_41265 = null;
    public static final class_5321 field_41266 = null;
    public static final class_5321 field_50079 = null;
}
