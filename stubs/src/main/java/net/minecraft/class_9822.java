// Stand-in for Minecraft's StructureLiquidSettings (class_9822).
package net.minecraft;

public enum class_9822 {
    field_52237;
}
