// Stand-in for Minecraft's DataComponentTypes (class_9334).
package net.minecraft;

public class class_9334 {
    public static final class_9331 field_49609 = null;
    public static final class_9331 field_49614 = null;
    public static final class_9331 field_49628 = null;
    public static final class_9331 field_49631 = null;
    public static final class_9331 field_49632 = null;
    public static final class_9331 field_49633 = null;
    public static final class_9331 field_49636 = null;
    public static final class_9331 field_49641 = null;
    public static final class_9331 field_49643 = null;
    public static final class_9331 field_50072 = null;
    public static final class_9331 field_50073 = null;
    public static final class_9331 field_50077 = null;
    public static final class_9331 field_50239 = null;
}
