// Stand-in for blaze3d's RenderSystem: the renderer's global state; it keeps the shader colour and draws nothing.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static final float[] SHADER_COLOR = {1.0F, 1.0F, 1.0F, 1.0F};
    private static boolean blend;
    private static boolean depthTest;

    private RenderSystem() {}

    public static void enableBlend() { blend = true; }

    public static void disableBlend() { blend = false; }

    public static void defaultBlendFunc() {}

    public static void enableDepthTest() { depthTest = true; }

    public static void disableDepthTest() { depthTest = false; }

    public static void setShaderColor(float r, float g, float b, float a) {
        SHADER_COLOR[0] = r;
        SHADER_COLOR[1] = g;
        SHADER_COLOR[2] = b;
        SHADER_COLOR[3] = a;
    }

    public static float[] getShaderColor() { return SHADER_COLOR.clone(); }

    public static boolean isBlendEnabled() { return blend; }

    public static boolean isDepthTestEnabled() { return depthTest; }
}
