// Stand-in for Minecraft's Properties (class_2741).
package net.minecraft;

public class class_2741 {
    public static final class_2753 field_12481 = null;
    public static final class_2746 field_12508 = null;
    public static final class_2754 field_12529 = null;
    public static final class_2746 field_12537 = null;
    public static final class_2746 field_12548 = null;
}
