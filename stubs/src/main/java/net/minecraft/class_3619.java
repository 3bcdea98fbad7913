// Stand-in for Minecraft's PistonBehavior (class_3619): how pistons treat a block.
package net.minecraft;

public enum class_3619 {
    NORMAL, field_15971, field_15972;
}
