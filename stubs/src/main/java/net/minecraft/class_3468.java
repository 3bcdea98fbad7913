// Stand-in for Minecraft's Stats (class_3468): the vanilla stat types.
package net.minecraft;

/**
 * Unlike in Minecraft, these stat types join no registry.
 */
public class class_3468 {
    public static final class_3448<class_2248> field_15427 = new class_3448<>("minecraft:mined");
    public static final class_3448<class_1792> field_15370 = new class_3448<>("minecraft:crafted");
    public static final class_3448<class_1792> field_15372 = new class_3448<>("minecraft:used");
    public static final class_3448<class_1792> field_15383 = new class_3448<>("minecraft:broken");
    public static final class_3448<class_1299<?>> field_15403 = new class_3448<>("minecraft:killed");
}
