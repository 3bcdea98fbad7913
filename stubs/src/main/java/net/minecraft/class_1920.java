// Stand-in for Minecraft's BlockRenderView (class_1920): a block view that also answers light levels for drawing.
package net.minecraft;

public interface class_1920 extends class_1922 {
    /** Block light: the stand-in's blocks give off no light, so only what a caller adds (burning) lights an entity. */
    default int blockLight(class_2338 pos) {
        return 0;
    }

    /** Sky light: 15 where only air stands between the position and the top of the world, else 0. */
    default int skyLight(class_2338 pos) {
        for (int y = Math.max(pos.method_10264() + 1, method_31607()); y < method_31600(); y++) {
            if (!method_8320(new class_2338(pos.method_10263(), y, pos.method_10260())).method_26215()) return 0;
        }
        return 15;
    }
}
