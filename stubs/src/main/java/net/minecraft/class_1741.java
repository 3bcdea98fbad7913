// Stand-in for Minecraft's ArmorMaterial (class_1741).
package net.minecraft;

public final class class_1741 {

    public static class class_9196 {
    }
}
