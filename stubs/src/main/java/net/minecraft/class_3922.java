// Stand-in for Minecraft's CampfireBlock (class_3922).
package net.minecraft;

public class class_3922 extends class_2237 {
    public static final class_2746 field_17352 = null;
}
