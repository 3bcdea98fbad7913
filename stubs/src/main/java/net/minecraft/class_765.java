// Stand-in for Minecraft's LightmapTextureManager (class_765): packs block and sky light (0-15 each) into one int.
package net.minecraft;

public class class_765 {
    /** pack: block light in bits 4-7, sky light in bits 20-23. */
    public static int method_23687(int block, int sky) {
        return block << 4 | sky << 20;
    }

    /** getBlockLightCoordinates */
    public static int method_24186(int light) {
        return (light & 0xFFFF) >> 4;
    }

    /** getSkyLightCoordinates */
    public static int method_24187(int light) {
        return light >>> 20 & 0xFFFF;
    }
}
