// Stand-in for Minecraft's Uuids (class_4844).
package net.minecraft;

public class class_4844 {
    public static final class_9139 field_48453 = null;
}
