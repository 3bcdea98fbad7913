// Stand-in for blaze3d's RenderSystem: the renderer's global state switches; the stand-in draws nothing, so they do nothing.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}

    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void defaultBlendFunc() {}

    public static void enableDepthTest() {}

    public static void setShaderColor(float r, float g, float b, float a) {}
}
