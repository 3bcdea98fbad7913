// Stand-in for Minecraft's ResourceType (class_3264): which resources a reload listener is for (the client's assets here).
package net.minecraft;

public enum class_3264 {
    field_14188;
}
