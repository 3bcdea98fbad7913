// Stand-in for Minecraft's OverlayTexture (class_4608): packs the hurt-flash overlay coordinates.
package net.minecraft;

public class class_4608 {
    /** DEFAULT_UV: no white flash, no red tint (u 0, v 10). */
    public static final int field_21444 = packUv(0, 10);

    /** u from 0 to 15 (white flash strength), v 3 for the red hurt tint or 10 for none. */
    public static int packUv(int u, int v) {
        return u | v << 16;
    }
}
