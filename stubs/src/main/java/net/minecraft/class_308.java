// Stand-in for Minecraft's DiffuseLighting (class_308): shading setup for the GPU; nothing to set up here.
package net.minecraft;

public class class_308 {
    /** enableGuiDepthLighting */
    public static void method_24211() {
    }
}
