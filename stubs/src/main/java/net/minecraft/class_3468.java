// Stand-in for Minecraft's Stats (class_3468).
package net.minecraft;

public class class_3468 {
    public static final class_3448 field_15372 = null;
}
