// Stand-in for Minecraft's ColorHelper (class_5253): packing and unpacking of ARGB colours.
package net.minecraft;

public class class_5253 {
    /** Argb: colours as 0xAARRGGBB ints. */
    public static class class_5254 {
        public static int method_27762(int argb) { return argb >>> 24; }

        public static int method_27764(int alpha, int red, int green, int blue) {
            return (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
        }

        /** withAlpha: the colour's RGB with a new alpha. */
        public static int method_58144(int alpha, int argb) { return (alpha & 0xFF) << 24 | argb & 0xFFFFFF; }
    }
}
