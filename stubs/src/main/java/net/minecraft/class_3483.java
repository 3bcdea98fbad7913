// Stand-in for Minecraft's EntityTypeTags (class_3483).
package net.minecraft;

public class class_3483 {
    public static final class_6862 field_46232 = null;
}
