// Stand-in for Minecraft's LootContextParameters (class_181).
package net.minecraft;

public class class_181 {
    public static final class_169 field_1226 = null;
    public static final class_169 field_24424 = null;
}
