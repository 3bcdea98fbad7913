/*
 * Shows the player's anchors from an AnchorListPayload and sends a jump request when one is
 * picked. On init a centred panel is sized to the number of entries. Each frame draws a header
 * with cost and count, then a clipped, scrollable list of rows, then a footer with the cooldown or
 * a hint. Clicking a row that is neither the anchor at data.from() nor marked absent sends an
 * AnchorJumpPayload from that anchor to the row's position and closes the screen. Rendering,
 * clicking and scrolling share px, py, ph, scroll and ROW, so hit tests line up with what is
 * drawn.
 */
package dev.remnants.client.codex;

import dev.remnants.net.AnchorJumpPayload;
import dev.remnants.net.AnchorListPayload;
import dev.remnants.registry.ModItems;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_746;

/** The teleport list. */
@Environment(EnvType.CLIENT)
public class AnchorScreen extends class_437 {

    /**
     * Fixed panel width in pixels.
     */
    private static final int W = 240;
    /**
     * Row pitch: each row card is ROW - 4 = 22 px tall, followed by a 4 px gap.
     */
    private static final int ROW = 26;

    private final AnchorListPayload data;
    /**
     * Set when the screen is constructed; the fade-in progress is measured from this time.
     */
    private final long opened = System.currentTimeMillis();

    private int px, py, ph;
    private float scroll;
    private float open;

    public AnchorScreen(AnchorListPayload data) {
        super(class_2561.method_43471("screen.remnants.anchors"));
        this.data = data;
    }

    @Override
    protected void method_25426() {
        // Height is 46 px plus one ROW per anchor plus 26, capped at the screen height minus 40.
        // Math.max(1, …) keeps one row of room when the list is empty. For example, 3 anchors give
        // 46 + 78 + 26 = 150.
        ph = Math.min(this.field_22790 - 40, 46 + Math.max(1, data.anchors().size()) * ROW + 26);
        px = (this.field_22789 - W) / 2;
        py = (this.field_22790 - ph) / 2;
    }

    /**
     * The list area starts 38 px below the panel top and ends 24 px above its bottom. Render,
     * click and scroll all read these bounds.
     */
    private int listTop() { return py + 38; }
    private int listBottom() { return py + ph - 24; }

    @Override
    public void method_25420(class_332 g, int mx, int my, float partial) {
        // The full-screen dim uses the same fade progress as the panel, so both fade in together.
        g.method_25294(0, 0, this.field_22789, this.field_22790, CodexScreen.fade(CodexScreen.C_DIM, open));
    }

    @Override
    public void method_25394(class_332 g, int mx, int my, float delta) {
        // open rises from 0 to 1 over 160 ms after construction; at 80 ms it is 0.5. It is
        // recomputed here before anything reads it.
        open = class_3532.method_15363((System.currentTimeMillis() - opened) / 160f, 0f, 1f);
        super.method_25394(g, mx, my, delta);
        float a = open;

        CodexScreen.card(g, px, py, W, ph, CodexScreen.fade(CodexScreen.C_PANEL, a), CodexScreen.fade(CodexScreen.C_BORDER, a));
        g.method_51427(new class_1799(ModItems.SOUL_ANCHOR), px + 8, py + 8);
        g.method_51439(this.field_22793, this.field_22785, px + 30, py + 9, CodexScreen.fade(CodexScreen.C_TEXT, a), false);
        // A cost of zero or less shows the "free" line instead of the cost.
        class_2561 sub = data.cost() > 0
                ? class_2561.method_43469("screen.remnants.anchors.cost", data.cost())
                : class_2561.method_43471("screen.remnants.anchors.free");
        g.method_51439(this.field_22793, sub, px + 30, py + 20, CodexScreen.fade(CodexScreen.C_MUTED, a), false);
        // The anchor count out of the maximum is right-aligned 22 px from the panel's right edge,
        // which leaves room for the close box.
        String count = data.anchors().size() + "/" + data.max();
        g.method_51433(this.field_22793, count, px + W - 22 - this.field_22793.method_1727(count), py + 9,
                CodexScreen.fade(CodexScreen.C_MUTED, a), false);

        class_746 player = class_310.method_1551().field_1724;
        int top = listTop(), bottom = listBottom();
        // The scissor clips rows to the list area. Rows start at the list top, shifted up by the
        // scroll offset.
        g.method_44379(px + 4, top, px + W - 4, bottom);
        int y = top - Math.round(scroll);

        for (AnchorListPayload.Entry e : data.anchors()) {
            // here marks the anchor the list was opened from. Only usable rows, which are not here
            // and are present, can be hovered or clicked.
            boolean here = e.pos().equals(data.from());
            boolean usable = !here && e.present();
            // The row's vertical bounds are clamped to the list area, so a row partly scrolled out
            // of view cannot be hovered outside the clip.
            boolean over = usable && mx >= px + 8 && mx < px + W - 8
                    && my >= Math.max(top, y) && my < Math.min(bottom, y + ROW - 4);
            CodexScreen.card(g, px + 8, y, W - 16, ROW - 4,
                    CodexScreen.fade(over ? CodexScreen.C_SURFACE_HI : CodexScreen.C_SURFACE, a),
                    CodexScreen.fade(over ? CodexScreen.C_ACCENT : here ? CodexScreen.C_GOLD : CodexScreen.C_BORDER, a));

            // An empty name falls back to a translated label built from the anchor's X and Z.
            class_2561 name = e.name().isEmpty()
                    ? class_2561.method_43469("message.remnants.anchor.unnamed",
                    e.pos().method_10263(), e.pos().method_10260())
                    : class_2561.method_43470(e.name());
            g.method_51439(this.field_22793, name, px + 14, y + 3,
                    CodexScreen.fade(here ? CodexScreen.C_GOLD : e.present() ? CodexScreen.C_TEXT : CodexScreen.C_MUTED, a), false);
            String coords = e.pos().method_10263() + " " + e.pos().method_10264() + " " + e.pos().method_10260();
            g.method_51433(this.field_22793, coords, px + 14, y + 12, CodexScreen.fade(CodexScreen.C_MUTED, a), false);

            class_2561 right;
            int color;
            if (here) {
                right = class_2561.method_43471("screen.remnants.anchors.here");
                color = CodexScreen.C_GOLD;
            } else if (!e.present()) {
                right = class_2561.method_43471("screen.remnants.anchors.gone");
                color = CodexScreen.C_WARN;
            } else {
                // Distance is the square root of the squared distance from the player's block
                // position, truncated to whole blocks; it is 0 when there is no player. An offset
                // of (30, 0, 40) shows 50.
                double d = player == null ? 0 : Math.sqrt(player.method_24515().method_10262(e.pos()));
                right = class_2561.method_43469("astrolabe.remnants.distance", (int) d);
                color = over ? CodexScreen.C_ACCENT : CodexScreen.C_MUTED;
            }
            g.method_51439(this.field_22793, right, px + W - 14 - this.field_22793.method_27525(right), y + 7,
                    CodexScreen.fade(color, a), false);

            y += ROW;
        }
        g.method_44380();

        // The lonely message appears when there are zero or one anchors. It is drawn after the
        // scissor is disabled, near the list's bottom.
        if (data.anchors().size() <= 1) {
            g.method_27534(this.field_22793,
                    class_2561.method_43471("screen.remnants.anchors.lonely"),
                    px + W / 2, bottom - 12, CodexScreen.fade(CodexScreen.C_MUTED, a));
        }

        if (data.cooldown() > 0) {
            // Ticks are shown as whole seconds, rounded up. For example, 30 ticks show 2.
            class_2561 cd = class_2561.method_43469("message.remnants.anchor.cooldown", (data.cooldown() + 19) / 20);
            g.method_51439(this.field_22793, cd, px + 10, py + ph - 16, CodexScreen.fade(CodexScreen.C_WARN, a), false);
        } else {
            g.method_51439(this.field_22793, class_2561.method_43471("screen.remnants.anchors.hint"),
                    px + 10, py + ph - 16, CodexScreen.fade(CodexScreen.C_MUTED, a), false);
        }

        // The close box drawn here is the same 13x13 square that the click handler tests.
        CodexScreen.card(g, px + W - 18, py + 4, 13, 13,
                CodexScreen.fade(CodexScreen.C_SURFACE, a), CodexScreen.fade(CodexScreen.C_BORDER_HI, a));
        g.method_51433(this.field_22793, "x", px + W - 14, py + 6, CodexScreen.fade(CodexScreen.C_MUTED, a), false);
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Hit test for the close box at px+W-18 to px+W-5 and py+4 to py+17.
        if (mx >= px + W - 18 && mx < px + W - 5 && my >= py + 4 && my < py + 17) {
            method_25419();
            return true;
        }
        int top = listTop(), bottom = listBottom();
        if (my >= top && my < bottom && mx >= px + 8 && mx < px + W - 8) {
            // The row index comes from the mouse offset into the scrolled content. With my = top +
            // 60 and scroll = 10, the index is 70 / 26 = 2, the third row. The 4 px gap below a
            // card counts as part of that card's row.
            int i = (int) ((my - top + scroll) / ROW);
            if (i >= 0 && i < data.anchors().size()) {
                AnchorListPayload.Entry e = data.anchors().get(i);
                // Applies the same usable rule as rendering, so here and absent rows ignore
                // clicks.
                if (!e.pos().equals(data.from()) && e.present()) {
                    ClientPlayNetworking.send(new AnchorJumpPayload(data.from(), e.pos()));
                    method_25419();
                    return true;
                }
            }
        }
        // Any click outside the close box and the usable rows goes to the default handling.
        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25401(double mx, double my, double dx, double dy) {
        // Scroll is clamped between 0 and content height minus view height; when the content fits,
        // the maximum is 0. Each wheel unit moves 14 px, and the event is always consumed.
        int content = data.anchors().size() * ROW;
        int view = listBottom() - listTop();
        scroll = class_3532.method_15363(scroll - (float) dy * 14f, 0, Math.max(0, content - view));
        return true;
    }

    @Override
    public boolean method_25421() { return false; }
}
