// Stand-in for Minecraft's ToolComponent (class_9424).
package net.minecraft;

public record class_9424(java.util.List comp_2498, float comp_2499) {

    public static record class_9425(java.util.Optional comp_2502, java.util.Optional comp_2503) {
    }
}
