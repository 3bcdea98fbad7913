package dev.remnants.client.codex;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.remnants.RemnantsMod;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * The codex chrome's sprite sheet ({@code gui/codex_ui.png}, a 256x128 map): the emblem,
 * one 23px sigil per rank, the card glow and a strip of 9px glyphs.
 */
@Environment(EnvType.CLIENT)
final class CodexAtlas {

    static final class_2960 TEX = RemnantsMod.id("textures/gui/codex_ui.png");
    static final int TW = 256;
    static final int TH = 128;

    /** The large emblem. */
    static final int[] EMBLEM = {0, 0, 40, 40};
    /** The soft card glow. */
    static final int[] GLOW = {40, 0, 32, 32};

    /** The 9px UI glyphs, in atlas order. */
    @Environment(EnvType.CLIENT)
    enum Glyph { CLOSE, HOME, LEFT, RIGHT, INFO, WARN, LOCK, CHECK, ROTATE, DOT }

    /** The sigil for a rank; locked sigils sit on the row below. */
    static int[] sigil(int rank, boolean locked) {
        // Sigils run 23px apart after the 40px emblem row. Unlocked sigils are at y 40 and locked
        // ones at y 63. For example, rank 2 is at x 46.
        return new int[]{23 * rank, locked ? 63 : 40, 23, 23};
    }

    static void blit(class_332 g, int[] r, int x, int y) {
        // Blending is needed for the sheet's transparent pixels.
        RenderSystem.enableBlend();
        g.method_25290(TEX, x, y, r[0], r[1], r[2], r[3], TW, TH);
    }

    /** One glyph, tinted through the shader colour. */
    static void glyph(class_332 g, Glyph glyph, int x, int y, int argb) {
        RenderSystem.enableBlend();
        g.method_51422((argb >> 16 & 0xFF) / 255f, (argb >> 8 & 0xFF) / 255f,
                (argb & 0xFF) / 255f, (argb >>> 24 & 0xFF) / 255f);
        // Glyphs start at x 72, right after the glow, with a 10px pitch for 9px glyphs. For
        // example, CHECK (ordinal 7) is at x 142. The enum order must match the sheet.
        g.method_25290(TEX, x, y, 72 + 10 * glyph.ordinal(), 0f, 9, 9, TW, TH);
        // The colour is reset so later draws aren't tinted.
        g.method_51422(1f, 1f, 1f, 1f);
    }

    private CodexAtlas() {}
}
