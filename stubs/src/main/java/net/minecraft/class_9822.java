// Stand-in for Minecraft's StructureLiquidSettings (class_9822): whether placed templates keep existing water.
package net.minecraft;

public enum class_9822 {
    field_52237, APPLY_WATERLOGGING;
}
