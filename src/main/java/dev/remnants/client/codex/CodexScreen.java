/*
 * Renders the Soul Codex as a centered panel: a chapter index on the left, a header with
 * breadcrumb and buttons, and a clipped, smoothly scrolled body made of blocks that CodexBlocks
 * builds for the current chapter. rebuild lays those blocks out once into blockY offsets and
 * contentHeight, and both drawing and click handling reuse those offsets minus the rounded scroll.
 * Key and wheel input only move scrollTarget or switch chapters, and each render frame eases
 * scroll, the sidebar marker and the hover weights toward their targets using elapsed
 * milliseconds. Frame fields such as mouseX, px..ph and the tooltip slots are shared with the
 * blocks, which call back into item, lines, entity and setTooltip while being drawn. The last
 * chapter is kept in a static field, so a new instance reopens it.
 */
package dev.remnants.client.codex;

import dev.remnants.SoulResonance;
import dev.remnants.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_1309;
import net.minecraft.class_156;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_5481;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

/**
 * The Soul Codex manual screen.
 *
 * <p>One panel with a chapter sidebar and a scrolling body whose blocks come
 * from {@link CodexBlocks}. Everything is painted from fill primitives and
 * {@link CodexAtlas} glyphs; the open and chapter-switch animations are
 * timed in milliseconds, so they run the same at any framerate.
 */
@Environment(EnvType.CLIENT)
public class CodexScreen extends class_437 {

    /* ── Palette ────────────────────────────────────────────────────────
     * Background dim → panel → sidebar → surfaces.
     * Accent = cyan; gold = rank/reward; warn = red. */
    static final int C_DIM = 0xB00A0812;
    static final int C_PANEL = 0xF5161320;
    static final int C_SIDE = 0xF7110E19;
    static final int C_SURFACE = 0xFF1E1929;
    static final int C_SURFACE_HI = 0xFF2A2340;
    static final int C_BORDER = 0xFF352D49;
    static final int C_BORDER_HI = 0xFF5A4C7E;
    static final int C_ACCENT = 0xFF56E1E6;
    static final int C_ACCENT_DIM = 0xFF2B8791;
    static final int C_GOLD = 0xFFE3B95E;
    static final int C_TEXT = 0xFFEFEAF7;
    static final int C_BODY = 0xFFCEC6DF;
    static final int C_MUTED = 0xFF978EAF;
    static final int C_FAINT = 0xFF655C80;
    static final int C_WARN = 0xFFEB7A6E;

    /**
     * LINE_H is the vertical step per text line in lines(); GAP is the space rebuild leaves
     * between neighbouring blocks and drops after the last one.
     */
    static final int LINE_H = 10;
    static final int GAP = 8;
    private static final int SIDEBAR_W = 108;
    private static final int HEADER_H = 26;
    /**
     * Durations in milliseconds for the open ramp (dim, panel lift, fades) and for the body's fade
     * and slide after a chapter switch.
     */
    private static final int OPEN_MS = 180;
    private static final int SWITCH_MS = 200;

    /** Chapters in sidebar order; the arrow keys step through them in this order. */
    @Environment(EnvType.CLIENT)
    enum Chapter {
        /**
         * Each constant carries the item shown as its sidebar icon and the ARGB color of its
         * marker stripe and header pip; ordinal order also fixes the row position through rowY.
         */
        HOME(ModItems.SOUL_CODEX, 0xFF9B74C9),
        DEATH(ModItems.SPECTRAL_COMPASS, 0xFF3FB0BF),
        BATTLE(class_1802.field_8371, 0xFFD45C57),
        FRAGMENTS(ModItems.SOUL_FRAGMENT, 0xFF5D8FE0),
        GRAVES(ModItems.SOUL_DOWSER, 0xFFB99560),
        CHRONICLE(ModItems.EPITAPH, 0xFFA79BBE),
        RELICS(ModItems.SOUL_WARD, 0xFF6DB46A),
        KING(ModItems.SOUL_KING_HEART, 0xFFE0A650),
        ARSENAL(ModItems.SOUL_KING_ARSENAL, 0xFF98A4C2),
        CRAFT(ModItems.RITUAL_HAMMER, 0xFF5FBFC4),
        CRYPTS(ModItems.OSSUARY_KEY, 0xFF8F86B8),
        ARCHIVE(ModItems.ARCHIVIST_QUILL, 0xFFC9A86A),
        PATH(ModItems.REMNANT_CROWN, 0xFFCB76C3);

        final class_1799 icon;
        final int color;

        Chapter(class_1792 icon, int color) {
            this.icon = new class_1799(icon);
            this.color = color;
        }

        /**
         * Lower-cased constant name, e.g. CHRONICLE gives chronicle, which is the segment of every
         * translation key built for a chapter, including the .desc breadcrumb in renderHeader.
         */
        String key() {
            return name().toLowerCase(Locale.ROOT);
        }

        class_2561 title() {
            return class_2561.method_43471("codex.remnants.chapter." + key());
        }

        class_2561 shortTitle() {
            return class_2561.method_43471("codex.remnants.chapter." + key() + ".short");
        }
    }

    /** The chapter the player left open last; the codex re-opens there. */
    private static Chapter remembered = Chapter.HOME;

    /** Chronicle version the current build saw — rebuild only on change. */
    private int chronicleVersion = -1;

    /**
     * Created in method_25426 and advanced once per method_25393 call.
     */
    final CodexPortraits portraits = new CodexPortraits();
    private Chapter chapter = Chapter.HOME;
    /**
     * blocks and blockY are parallel: blockY[i] is the top of block i measured from the start of
     * the body, before scrolling.
     */
    private List<CodexBlocks.Block> blocks = new ArrayList<>();
    private int[] blockY = new int[0];
    private int contentHeight;
    /**
     * scroll is the offset actually drawn and scrollTarget is where input wants it; both stay
     * within 0..maxScroll, and render eases the first toward the second.
     */
    private float scroll;
    private float scrollTarget;

    private long openedAt;     // ms — open ramp
    private long switchedAt;   // ms — content rewrite ramp
    private long lastFrame;    // ms — framerate-independent tweens
    /**
     * A negative value means no frame has placed the marker yet, so the first render snaps it to
     * the active row instead of sliding in from above.
     */
    private float markerY = -1f;
    /**
     * Per-chapter hover weight 0..1, indexed by ordinal and eased every frame so row highlights
     * fade in and out.
     */
    private final float[] hover = new float[Chapter.values().length];
    /**
     * True while a press on the scrollbar is held; checked before block drags in method_25403.
     */
    private boolean draggingBar;
    /** The block holding mouse focus (drags route here), or {@code null}. */
    private CodexBlocks.Block dragging;

    // Frame-scoped render context (valid inside render/build calls).
    int ticks;
    float partialTick;
    int mouseX, mouseY;
    int px, py, pw, ph;
    /**
     * Both tooltip slots are reset at the start of each render; text lines win over an item stack
     * when both are set.
     */
    private List<class_2561> tooltip;
    private class_1799 tooltipStack = class_1799.field_8037;

    public CodexScreen() {
        super(class_2561.method_43471("item.remnants_of_the_past.soul_codex"));
    }

    public static void open() {
        class_310.method_1551().method_1507(new CodexScreen());
    }

    /**
     * Centers a panel of at most 430 by 256, keeping 8 and 6 pixels of margin per side on smaller
     * sizes. Only the first call stamps openedAt, restores the remembered chapter and plays the
     * open sound; every call re-creates portraits and rebuilds, so layout follows the current
     * size.
     */
    @Override
    protected void method_25426() {
        pw = Math.min(430, field_22789 - 16);
        ph = Math.min(256, field_22790 - 12);
        px = (field_22789 - pw) / 2;
        py = (field_22790 - ph) / 2;
        portraits.create(field_22787);
        if (openedAt == 0) {
            openedAt = class_156.method_658();
            chapter = remembered;
            field_22787.method_1483().method_4873(
                    class_1109.method_4757(class_3417.field_17481, 1.1f, 0.6f));
        }
        rebuild();
    }

    class_327 font() {
        return field_22793;
    }

    // ── Layout metrics ──────────────────────────────────────────────────

    int contentX() {
        // With pw 430 and ph 256 the body is 430-108-12-14 = 296 wide and 256-26-14 = 216 tall;
        // the trailing 14 in the width leaves room for the scrollbar at barX.
        return px + SIDEBAR_W + 12;
    }

    int contentY() {
        return py + HEADER_H + 8;
    }

    int contentW() {
        return pw - SIDEBAR_W - 12 - 14;
    }

    int contentH() {
        return ph - HEADER_H - 14;
    }

    // ── Body lifecycle ──────────────────────────────────────────────────

    private void rebuild() {
        // The version is stamped first so method_25393 does not rebuild again until
        // ClientChronicle changes.
        chronicleVersion = ClientChronicle.version();
        blocks = CodexBlocks.build(this, chapter);
        blockY = new int[blocks.size()];
        // Stacks blocks top to bottom: each layout call returns the block's height at the current
        // body width, and GAP separates neighbours.
        int y = 0;
        for (int i = 0; i < blocks.size(); i++) {
            blockY[i] = y;
            y += blocks.get(i).layout(this, contentW()) + GAP;
        }
        // The trailing GAP is removed; an empty chapter gives y 0 and a height of 0 rather than
        // -8.
        contentHeight = Math.max(0, y - GAP);
        // Both offsets are re-clamped because new content may be shorter than the old, which would
        // leave the view past the end.
        scrollTarget = class_3532.method_15363(scrollTarget, 0, maxScroll());
        scroll = class_3532.method_15363(scroll, 0, maxScroll());
    }

    /**
     * Zero when the content fits, which also hides the scrollbar and disables its grab strip; e.g.
     * 600 pixels of content in a 216 view gives 384.
     */
    private float maxScroll() {
        return Math.max(0, contentHeight - contentH());
    }

    void openChapter(Chapter c) {
        // Re-selecting the current chapter does nothing, so edge keys at HOME or PATH and repeated
        // clicks play no sound and keep the scroll.
        if (c == chapter) return;
        chapter = c;
        remembered = c;
        // Restarts the switch ramp in renderContent and zeroes scroll before rebuild so the new
        // chapter opens at its top.
        switchedAt = class_156.method_658();
        scroll = 0;
        scrollTarget = 0;
        rebuild();
        field_22787.method_1483().method_4873(
                class_1109.method_4757(class_3417.field_15015.comp_349(), 1.6f, 0.25f));
    }

    // ── Input ───────────────────────────────────────────────────────────

    @Override
    public boolean method_25404(int key, int scan, int mods) {
        // Scroll keys move only scrollTarget, by 30 pixels or by a page minus 20 so a strip of the
        // previous page stays visible; chapter keys clamp at the ends of the enum instead of
        // wrapping.
        Chapter[] all = Chapter.values();
        switch (key) {
            case GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_UP ->
                    scrollTarget = class_3532.method_15363(scrollTarget - 30, 0, maxScroll());
            case GLFW.GLFW_KEY_S, GLFW.GLFW_KEY_DOWN ->
                    scrollTarget = class_3532.method_15363(scrollTarget + 30, 0, maxScroll());
            case GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_LEFT ->
                    openChapter(all[Math.max(0, chapter.ordinal() - 1)]);
            case GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_RIGHT ->
                    openChapter(all[Math.min(all.length - 1, chapter.ordinal() + 1)]);
            case GLFW.GLFW_KEY_PAGE_UP ->
                    scrollTarget = class_3532.method_15363(scrollTarget - contentH() + 20, 0, maxScroll());
            case GLFW.GLFW_KEY_SPACE, GLFW.GLFW_KEY_PAGE_DOWN ->
                    scrollTarget = class_3532.method_15363(scrollTarget + contentH() - 20, 0, maxScroll());
            case GLFW.GLFW_KEY_HOME, GLFW.GLFW_KEY_BACKSPACE -> openChapter(Chapter.HOME);
            // Any other key goes to super and its result is returned; handled keys return true.
            default -> {
                return super.method_25404(key, scan, mods);
            }
        }
        return true;
    }

    @Override
    public boolean method_25401(double mx, double my, double sx, double sy) {
        // Analog "rate" idiom: the wheel pushes the target, never the value.
        scrollTarget = class_3532.method_15363(scrollTarget - (float) sy * 28, 0, maxScroll());
        return true;
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Only the primary button is handled here.
        if (button != 0) return super.method_25402(mx, my, button);

        // Hit tests run in a fixed order (close, home when off HOME, sidebar rows, resonance card,
        // scrollbar, body blocks), and the first match consumes the click.
        if (inside(mx, my, closeX(), py + 7, 13, 13)) {
            method_25419();
            return true;
        }
        if (chapter != Chapter.HOME && inside(mx, my, closeX() - 17, py + 7, 13, 13)) {
            openChapter(Chapter.HOME);
            return true;
        }
        for (Chapter c : Chapter.values()) {
            int ry = rowY(c);
            if (inside(mx, my, px + 4, ry, SIDEBAR_W - 8, rowH())) {
                openChapter(c);
                return true;
            }
        }
        if (showResonanceCard() && inside(mx, my, px + 4, py + ph - 42, SIDEBAR_W - 8, 36)) {
            openChapter(Chapter.PATH);
            return true;
        }
        // Scrollbar grab.
        if (maxScroll() > 0 && inside(mx, my, barX() - 2, contentY(), 7, contentH())) {
            draggingBar = true;
            dragBar(my);
            return true;
        }
        // Content blocks; a block that takes the click also receives the drags.
        if (inside(mx, my, contentX(), contentY(), contentW(), contentH())) {
            for (int i = 0; i < blocks.size(); i++) {
                // Same position formula as renderContent but without the switch slide, so clicks
                // target the block's resting place.
                int by = contentY() + blockY[i] - Math.round(scroll);
                CodexBlocks.Block b = blocks.get(i);
                if (b.click(this, contentX(), by, contentW(), mx, my)) {
                    // The block that accepted the press gets every method_25403 delta until
                    // method_25406 clears it.
                    dragging = b;
                    return true;
                }
            }
        }
        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25403(double mx, double my, int button, double dx, double dy) {
        if (draggingBar) {
            dragBar(my);
            return true;
        }
        if (dragging != null) {
            dragging.drag(dx, dy);
            return true;
        }
        return super.method_25403(mx, my, button, dx, dy);
    }

    @Override
    public boolean method_25406(double mx, double my, int button) {
        // Any release clears both drag targets, so later drags without a new accepted press go to
        // super.
        draggingBar = false;
        dragging = null;
        return super.method_25406(mx, my, button);
    }

    private void dragBar(double my) {
        // Maps the pointer's fraction of the track onto the content and centers the view there;
        // e.g. halfway down with 600 pixels of content and a 216 view gives 0.5*600-108 = 192,
        // inside 0..384.
        float ratio = (float) ((my - contentY()) / contentH());
        scrollTarget = class_3532.method_15363(ratio * contentHeight - contentH() / 2f, 0, maxScroll());
    }

    /**
     * Half-open rectangle test: the left and top edges count as inside, x + w and y + h do not.
     */
    boolean inside(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /**
     * The close button sits 20 pixels in from the panel's right edge and the home button 17 pixels
     * left of it; click and draw code both derive from this.
     */
    private int closeX() {
        return px + pw - 20;
    }

    /** Whether the bottom sidebar shows the resonance card below the index. */
    private boolean showResonanceCard() {
        // The card shows only when the sidebar body left after header, margins and a 38 pixel
        // reserve gives each chapter row at least 17 pixels.
        int bodyH = ph - (HEADER_H + 22) - 38; // sidebar body height
        return bodyH / Chapter.values().length >= 17;
    }

    private int rowH() {
        // Rows share the space between the index top and the bottom margin (48 with the card, 6
        // without), clamped to 14..22; e.g. ph 256 without the card gives (250-38)/13 = 16.
        int bottom = ph - (showResonanceCard() ? 48 : 6);
        return class_3532.method_15340((bottom - (HEADER_H + 12)) / Chapter.values().length, 14, 22);
    }

    private int rowY(Chapter c) {
        return py + HEADER_H + 12 + c.ordinal() * rowH();
    }

    /** Cuts text at the end with an ellipsis so it fits in {@code maxPx}. */
    class_2561 fit(class_2561 text, int maxPx) {
        // Text that fits is returned as is; longer text keeps the widest prefix that leaves room
        // for the ellipsis, drops trailing spaces so the dots sit on the last word, and both
        // pieces keep the original style.
        if (font().method_27525(text) <= maxPx) return text;
        class_2561 dots = class_2561.method_43470("…").method_27696(text.method_10866());
        String head = font().method_1714(text, maxPx - font().method_27525(dots)).getString();
        return class_2561.method_43470(head.stripTrailing()).method_27696(text.method_10866()).method_10852(dots);
    }

    private int barX() {
        return px + pw - 8;
    }

    // ── Tween machinery ─────────────────────────────────────────────────

    @Override
    public void method_25393() {
        // ticks drives the sidebar glow; only the CHRONICLE view rebuilds when ClientChronicle
        // reports a new version.
        ticks++;
        portraits.tick();
        if (chapter == Chapter.CHRONICLE && chronicleVersion != ClientChronicle.version()) {
            rebuild();
        }
    }

    @Override
    public void method_25432() {
        // Keeps the static choice in step with the chapter this instance ends on.
        remembered = chapter;
    }

    @Override
    public boolean method_25421() {
        return true;
    }

    /**
     * Cubic ease-out on a clamped 0..1 input, fast at first and flat at the end; 0.5 maps to 1 -
     * 0.5^3 = 0.875.
     */
    static float easeOut(float t) {
        t = class_3532.method_15363(t, 0f, 1f);
        return 1f - (1f - t) * (1f - t) * (1f - t);
    }

    /** Scales a color's alpha by {@code a} (0..1), keeps RGB — fade ramps. */
    static int fade(int argb, float a) {
        // Alpha is scaled and then floored at 5, so a fully faded color still draws with alpha 5;
        // e.g. C_DIM's 0xB0 (176) at a = 0.5 becomes 88.
        int alpha = Math.round((argb >>> 24 & 0xFF) * class_3532.method_15363(a, 0f, 1f));
        return Math.max(alpha, 5) << 24 | (argb & 0x00FFFFFF);
    }

    /** Lerp two ARGB colors channel-wise. */
    static int mix(int a, int b, float t) {
        // All four 8-bit channels, alpha included, are interpolated and rounded; halfway from 0x00
        // to 0xFF gives 128.
        t = class_3532.method_15363(t, 0f, 1f);
        int r = 0;
        for (int s = 0; s < 32; s += 8) {
            int ca = a >>> s & 0xFF, cb = b >>> s & 0xFF;
            r |= Math.round(ca + (cb - ca) * t) << s;
        }
        return r;
    }

    // ── Drawing primitives ──────────────────────────────────────────────

    /** Solid bezel-cropped box: four clipped corner pixels. */
    static void box(class_332 g, int x, int y, int w, int h, int color) {
        // The centre fill spans the full height while the side columns stop one pixel short at
        // each end, leaving the four corner pixels unpainted.
        g.method_25294(x + 1, y, x + w - 1, y + h, color);
        g.method_25294(x, y + 1, x + 1, y + h - 1, color);
        g.method_25294(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    /** 1px bezeled outline. */
    static void outline(class_332 g, int x, int y, int w, int h, int color) {
        g.method_25294(x + 1, y, x + w - 1, y + 1, color);
        g.method_25294(x + 1, y + h - 1, x + w - 1, y + h, color);
        g.method_25294(x, y + 1, x + 1, y + h - 1, color);
        g.method_25294(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    /** Chamfered card: fill + border + a lighter top lip. */
    static void card(class_332 g, int x, int y, int w, int h, int fill, int border) {
        // The fill is a 1 pixel inset over the border box, and the lip is the single row at y + 1
        // blended 6 percent toward white.
        box(g, x, y, w, h, border);
        box(g, x + 1, y + 1, w - 2, h - 2, fill);
        g.method_25294(x + 2, y + 1, x + w - 2, y + 2, mix(fill, 0xFFFFFFFF, 0.06f));
    }

    // ── Screen layers ───────────────────────────────────────────────────

    /** Replaces the vanilla background: a dim that ramps in with the open. */
    @Override
    public void method_25420(class_332 g, int mx, int my, float pt) {
        // open runs from 0 to 1 over OPEN_MS after openedAt and fades both ends of the vertical
        // gradient.
        float open = easeOut((class_156.method_658() - openedAt) / (float) OPEN_MS);
        g.method_25296(0, 0, field_22789, field_22790, fade(C_DIM, open), fade(0xD8050409, open));
    }

    @Override
    public void method_25394(class_332 g, int mx, int my, float pt) {
        // These frame fields and the cleared tooltip slots must be set before any block draws,
        // since blocks read them through the helpers below.
        mouseX = mx;
        mouseY = my;
        partialTick = pt;
        tooltip = null;
        tooltipStack = class_1799.field_8037;

        long now = class_156.method_658();
        // dt is seconds since the last frame, 0.016 on the first and capped at 0.1; the scroll
        // factor dt*14 is 0.224 at 16 ms and reaches 1 from about 71 ms, which jumps straight to
        // the target.
        float dt = lastFrame == 0 ? 0.016f : Math.min(0.1f, (now - lastFrame) / 1000f);
        lastFrame = now;
        scroll += (scrollTarget - scroll) * Math.min(1f, dt * 14f);
        // Snaps within 0.3 pixels so the exponential approach settles on an exact value.
        if (Math.abs(scrollTarget - scroll) < 0.3f) scroll = scrollTarget;

        method_25420(g, mx, my, pt);

        float open = easeOut((now - openedAt) / (float) OPEN_MS);
        int lift = Math.round((1f - open) * 10f); // panel slides up into place

        // py carries the lift for the whole frame so every layer placed from py slides together;
        // input handlers always see the unshifted value.
        int savedY = py;
        py += lift;
        // Ground shadow + panel + sidebar.
        box(g, px - 2, py - 1, pw + 4, ph + 4, fade(0x60000000, open));
        card(g, px, py, pw, ph, fade(C_PANEL, open), fade(C_BORDER, open));
        renderSidebar(g, mx, my, dt, open);
        renderHeader(g, mx, my, open);
        renderContent(g, mx, my, now, open);
        py = savedY; // frame-scoped contexts end here; py is screen state

        // Tooltips come last so they sit over the panel; text lines from a block or header button
        // win over an item stack.
        if (tooltip != null) {
            g.method_51434(field_22793, tooltip, mx, my);
        } else if (!tooltipStack.method_7960()) {
            g.method_51446(field_22793, tooltipStack, mx, my);
        }
    }

    private void renderSidebar(class_332 g, int mx, int my, float dt, float open) {
        int x = px + 1, y = py + 1;
        g.method_25294(x + 1, y + 1, x + SIDEBAR_W - 1, y + ph - 2, fade(C_SIDE, open));
        g.method_25294(x + SIDEBAR_W - 1, y + 1, x + SIDEBAR_W, y + ph - 2, fade(C_BORDER, open));

        // Living title: a slow glow pulse behind the codex icon.
        float glow = 0.35f + 0.15f * class_3532.method_15374((ticks + partialTick) * 0.07f);
        CodexAtlas.glyph(g, CodexAtlas.Glyph.DOT, x + 7, y + 10,
                fade(C_ACCENT, open * glow * 2));
        // Item icons are drawn only once the open ramp passes 0.5; they take no fade value.
        if (open > 0.5f) g.method_51445(new class_1799(ModItems.SOUL_CODEX), x + 7, y + 7);
        g.method_51439(field_22793, class_2561.method_43471("codex.remnants.cover"), x + 28, y + 11,
                fade(C_TEXT, open), false);
        g.method_25294(x + 6, y + 30, x + SIDEBAR_W - 7, y + 31, fade(C_BORDER, open));

        int rh = rowH();
        // Marker tween: ease the highlight toward the active row every frame.
        float target = rowY(chapter);
        // markerY eases toward the active row with factor dt*16, about 0.26 at 16 ms.
        markerY = markerY < 0 ? target : markerY + (target - markerY) * Math.min(1f, dt * 16f);
        box(g, px + 4, Math.round(markerY), SIDEBAR_W - 9, rh, fade(C_SURFACE_HI, open));
        g.method_25294(px + 4, Math.round(markerY) + 3, px + 6, Math.round(markerY) + rh - 3,
                fade(chapter.color, open));

        // Rows shorter than 18 pixels use 12 pixel icons (16 * 0.75); with rowH 16 the icon sits 2
        // pixels below the row top.
        float iconScale = rh >= 18 ? 1f : 0.75f;
        int iconSize = Math.round(16 * iconScale);

        for (Chapter c : Chapter.values()) {
            int ry = rowY(c);
            boolean over = inside(mx, my, px + 4, ry, SIDEBAR_W - 8, rh);
            // Same exponential approach as the marker; weights below 0.02 skip the box, and the
            // active row gets no hover box because the marker covers it.
            hover[c.ordinal()] += ((over ? 1f : 0f) - hover[c.ordinal()]) * Math.min(1f, dt * 18f);
            if (c != chapter && hover[c.ordinal()] > 0.02f) {
                box(g, px + 4, ry, SIDEBAR_W - 9, rh, fade(C_SURFACE, open * hover[c.ordinal()]));
            }

            if (open > 0.5f) {
                // Push, translate, scale and pop keep the icon scaling local to this one item.
                g.method_51448().method_22903();
                g.method_51448().method_46416(px + 10, ry + (rh - iconSize) / 2f, 0f);
                g.method_51448().method_22905(iconScale, iconScale, 1f);
                g.method_51445(c.icon, 0, 0);
                g.method_51448().method_22909();
            }
            int color = c == chapter ? C_TEXT : mix(C_MUTED, C_TEXT, hover[c.ordinal()]);
            // Titles are ellipsized to the column width.
            g.method_51439(field_22793, fit(c.shortTitle(), 72), px + 14 + iconSize, ry + (rh - 8) / 2, fade(color, open), false);
        }

        if (!showResonanceCard()) return;
        // Resonance card, shown only when the sidebar has room for it.
        int fy = py + ph - 42;
        boolean over = inside(mx, my, px + 4, fy, SIDEBAR_W - 8, 36);
        card(g, px + 5, fy, SIDEBAR_W - 10, 36, fade(over ? C_SURFACE_HI : C_SURFACE, open),
                fade(over ? C_BORDER_HI : C_BORDER, open));
        int points = ClientResonance.get().points();
        int rank = SoulResonance.rankOf(points);
        CodexAtlas.blit(g, CodexAtlas.sigil(rank, false), px + 9, fy + 4);
        int tw = 64;
        g.method_51439(field_22793, fit(class_2561.method_43471("resonance.remnants.rank." + rank), tw), px + 35, fy + 6, fade(C_GOLD, open), false);
        g.method_51439(field_22793, fit(class_2561.method_43469("codex.remnants.ui.resonance_short", points), tw), px + 35, fy + 17, fade(C_MUTED, open), false);
        // Progress bar to the next rank (full at cap).
        float frac = progressToNext(points);
        g.method_25294(px + 9, fy + 29, px + SIDEBAR_W - 9, fy + 31, fade(C_BORDER, open));
        // The filled width is also scaled by open, so the bar sweeps in with the panel.
        g.method_25294(px + 9, fy + 29, px + 9 + Math.round((SIDEBAR_W - 18) * frac * open), fy + 31,
                fade(C_ACCENT, open));
    }

    /** 0..1 progress from the current rank's start to the next rank's
     *  threshold; 1 at the cap. */
    static float progressToNext(int points) {
        // A rank at or past the THRESHOLDS length is the top rank and reads as full; otherwise the
        // fraction runs from the previous threshold (0 for rank 0) to THRESHOLDS[rank], so points
        // halfway between them give 0.5.
        int rank = SoulResonance.rankOf(points);
        if (rank >= SoulResonance.THRESHOLDS.length) return 1f;
        int prev = rank == 0 ? 0 : SoulResonance.THRESHOLDS[rank - 1];
        return (float) (points - prev) / (SoulResonance.THRESHOLDS[rank] - prev);
    }

    private void renderHeader(class_332 g, int mx, int my, float open) {
        int x = contentX(), y = py + 8;
        // Breadcrumb: accent pip + chapter + ONE muted subtitle.
        g.method_25294(x, y + 1, x + 3, y + 9, fade(chapter.color, open));
        g.method_51439(field_22793, chapter.title(), x + 7, y + 1, fade(C_TEXT, open), false);
        // The breadcrumb starts 8 pixels after the title and is drawn only when at least 40 pixels
        // remain before the header buttons; it is then trimmed to the remaining width.
        int crumbX = x + 7 + font().method_27525(chapter.title()) + 8;
        class_2561 crumb = class_2561.method_43471("codex.remnants.chapter." + chapter.key() + ".desc");
        if (crumbX + 40 < closeX() - 22) {
            String s = font().method_27523(crumb.getString(), closeX() - 24 - crumbX);
            g.method_51433(field_22793, s, crumbX, y + 1, fade(C_FAINT, open), false);
        }

        headerButton(g, CodexAtlas.Glyph.CLOSE, closeX(), py + 7, mx, my, open, "codex.remnants.ui.close");
        if (chapter != Chapter.HOME) {
            headerButton(g, CodexAtlas.Glyph.HOME, closeX() - 17, py + 7, mx, my, open,
                    "codex.remnants.ui.home");
        }
        // The divider spans only the body side, from the sidebar edge to the panel's right border.
        g.method_25294(px + SIDEBAR_W + 1, py + HEADER_H, px + pw - 1, py + HEADER_H + 1,
                fade(C_BORDER, open));
    }

    private void headerButton(class_332 g, CodexAtlas.Glyph glyph, int x, int y,
                              int mx, int my, float open, String tip) {
        // Hovering highlights the button and sets the text tooltip for this frame; the 13 pixel
        // square matches the one the click handler tests.
        boolean over = inside(mx, my, x, y, 13, 13);
        if (over) {
            box(g, x, y, 13, 13, fade(C_SURFACE_HI, open));
            tooltip = List.of(class_2561.method_43471(tip));
        }
        CodexAtlas.glyph(g, glyph, x + 2, y + 2, fade(over ? C_TEXT : C_MUTED, open));
    }

    private void renderContent(class_332 g, int mx, int my, long now, float open) {
        // Content rewrite ramp: new text fades and slides in after a chapter switch.
        float sw = switchedAt == 0 ? 1f : easeOut((now - switchedAt) / (float) SWITCH_MS);
        float a = open * sw;
        int slide = Math.round((1f - sw) * 10f);
        int cx = contentX() + slide;
        int cy = contentY(), cw = contentW(), ch = contentH();

        // The clip uses contentX rather than the slid cx so the slide does not move the visible
        // window; it ends before the edge fades and scrollbar are drawn.
        g.method_44379(contentX(), cy, contentX() + cw + 1, cy + ch);
        int sc = Math.round(scroll);
        for (int i = 0; i < blocks.size(); i++) {
            int by = cy + blockY[i] - sc;
            CodexBlocks.Block b = blocks.get(i);
            // Blocks wholly above or below the window are skipped; the last argument tells a block
            // whether the pointer is vertically inside the body, which canHover needs.
            if (by + b.height < cy || by > cy + ch) continue; // culled
            b.render(this, g, cx, by, cw, mx, my, a, my >= cy && my < cy + ch);
        }
        g.method_44380();

        // Edge fades hint at content above/below the view.
        if (sc > 0) g.method_25296(contentX(), cy, contentX() + cw, cy + 8,
                fade(C_PANEL, open), C_PANEL & 0x00FFFFFF);
        if (sc < maxScroll()) g.method_25296(contentX(), cy + ch - 10, contentX() + cw, cy + ch,
                C_PANEL & 0x00FFFFFF, fade(C_PANEL, open));

        // Scrollbar — 2px track with a draggable thumb.
        if (maxScroll() > 0) {
            int bx = barX();
            g.method_25294(bx, cy, bx + 2, cy + ch, fade(C_BORDER, open));
            // Thumb length is the view's share of the content, at least 18; e.g. 216*216/600 =
            // 77.76 rounds to 78, and its top moves through the remaining track in proportion to
            // scroll.
            int thumb = Math.max(18, Math.round((float) (ch * ch) / contentHeight));
            int ty = cy + Math.round((ch - thumb) * (scroll / maxScroll()));
            // The thumb stays highlighted while dragged even after the pointer leaves the 7 pixel
            // grab strip.
            boolean over = draggingBar || inside(mx, my, bx - 2, cy, 7, ch);
            g.method_25294(bx, ty, bx + 2, ty + thumb, fade(over ? C_ACCENT : C_ACCENT_DIM, open));
        }
    }

    // ── Block-facing helpers (callbacks only pass structure) ────────────

    boolean canHover(boolean inView) {
        // Item and block hovers stay off until the open ramp has finished and whenever the pointer
        // is outside the body.
        return inView && class_156.method_658() - openedAt > OPEN_MS;
    }

    void setTooltip(List<class_2561> lines) {
        tooltip = lines;
    }

    void item(class_332 g, class_1799 stack, int x, int y, boolean inView) {
        // Empty stacks draw nothing and never claim the tooltip; otherwise the stack is drawn and
        // its 16 pixel square becomes the hover area.
        if (stack.method_7960()) return;
        g.method_51445(stack, x, y);
        g.method_51431(field_22793, stack, x, y);
        if (canHover(inView) && inside(mouseX, mouseY, x, y, 16, 16)) {
            tooltipStack = stack;
        }
    }

    void lines(class_332 g, List<class_5481> lines, int x, int y, int color) {
        for (int i = 0; i < lines.size(); i++) {
            // Each line sits LINE_H pixels below the previous one, starting at y.
            g.method_51430(field_22793, lines.get(i), x, y + i * LINE_H, color, false);
        }
    }

    /**
     * Draws an entity portrait clipped to the given box, turned by
     * {@code yaw} instead of following the cursor; the entity's rotations
     * are restored afterwards.
     */
    void entity(class_332 g, class_1309 living, int x0, int y0, int x1, int y1, float scale, float yaw) {
        if (living == null) return;
        g.method_44379(x0, y0, x1, y1);
        // The figure is centered in the clip box and anchored at half its height.
        float cx = (x0 + x1) / 2f;
        float cy = (y0 + y1) / 2f;
        // pose turns the model a half turn about Z and then applies the same small X tilt that is
        // also passed as the camera rotation.
        Quaternionf pose = new Quaternionf().rotateZ((float) Math.PI);
        Quaternionf camera = new Quaternionf().rotateX(-0.13962634f);
        pose.mul(camera);
        // Five rotation values are saved here; the body, yaw and both head fields are set to 180 +
        // yaw with pitch 0 for the draw, and each is put back right after it.
        float body = living.field_6283;
        float rot = living.method_36454();
        float pitch = living.method_36455();
        float head = living.field_6241;
        float headO = living.field_6259;
        living.field_6283 = 180f + yaw;
        living.method_36456(180f + yaw);
        living.method_36457(0f);
        living.field_6241 = living.method_36454();
        living.field_6259 = living.method_36454();
        class_490.method_48472(g, cx, cy, scale, new Vector3f(0, living.method_17682() / 2f, 0),
                pose, camera, living);
        living.field_6283 = body;
        living.method_36456(rot);
        living.method_36457(pitch);
        living.field_6241 = head;
        living.field_6259 = headO;
        g.method_44380();
    }
}
