// Stand-in for Minecraft's TextCodecs (class_8824).
package net.minecraft;

public class class_8824 {
    public static final com.mojang.serialization.Codec field_46597 = null;
    public static final class_9139 field_49666 = null;
}
