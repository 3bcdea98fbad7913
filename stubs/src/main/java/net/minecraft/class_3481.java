// Stand-in for Minecraft's BlockTags (class_3481).
package net.minecraft;

public class class_3481 {
    public static final class_6862 field_15466 = null;
    public static final class_6862 field_15468 = null;
    public static final class_6862 field_15475 = null;
    public static final class_6862 field_15486 = null;
    public static final class_6862 field_15503 = null;
    public static final class_6862 field_17619 = null;
    public static final class_6862 field_23799 = null;
    public static final class_6862 field_29822 = null;
}
