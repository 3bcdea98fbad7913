// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244).
package net.minecraft;

public class class_3244 extends class_8609 implements class_2602 {
    public class_3222 field_14140;
}
