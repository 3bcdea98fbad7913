package dev.remnants.client.bossbar;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.remnants.RemnantsMod;
import dev.remnants.bossbar.BossStyle;
import dev.remnants.client.mixin.BossHealthOverlayAccessor;
import dev.remnants.net.BossStylePayload;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1259;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_337;
import net.minecraft.class_345;
import net.minecraft.class_3532;

/**
 * Styled boss bars. Bars that {@link BossStylePayload} has given a style are drawn with themed
 * textures: the lead boss as a full plate, the others as compact plates. {@link #render} returns
 * false when no active bar carries a style, so the caller runs vanilla rendering.
 */
@Environment(EnvType.CLIENT)
public final class BossBars {

    /**
     * Keyed by bar UUID and filled only by BossStylePayload. Entries are cleared on disconnect and
     * pruned in render() once there are more than 64.
     */
    private static final Map<UUID, BossStyle> STYLES = new HashMap<>();
    /** Per-bar damage-trail state (afterimage that slides down after a hit). */
    private static final Map<UUID, Trail> TRAILS = new HashMap<>();

    /**
     * Fill loops cut every draw at multiples of this width, so no blit ever reads past the
     * texture's right edge.
     */
    private static final int FILL_W = 64;   // fill textures are tiled in 64 px wide segments
    private static final int GLOW_FRAMES = 4;
    private static final int INK = 0xFF_0D_09_14;
    /** Compact plates: the frame art is cut 4/3 px around the bar area. */
    private static final int COMPACT_PAD_X = 4;
    private static final int COMPACT_PAD_Y = 3;
    /** Vertical step of a compact plate: name line plus the cut-out bar. */
    private static final int COMPACT_SPAN = 25;
    /** Vertical step of a vanilla bar (name + bar). */
    private static final int VANILLA_SPAN = 19;

    /** Texture-agnostic layout: every strip is the same three layers (frame/fill/front)
     *  plus a glow strip, so one metrics record positions all of them. */
    @Environment(EnvType.CLIENT)
    record Layout(BossStyle style, int w, int h, int tx, int ty, int tw, int th,
                  int nameY, int nameColor, class_1259.class_1260... rows) {

        class_2960 tex(String layer) {
            return RemnantsMod.id("textures/gui/bossbar/" + style.id() + "_" + layer + ".png");
        }

        int row(class_1259.class_1260 color) {
            // A colour not listed in rows falls back to row 0, the first fill row.
            for (int i = 0; i < rows.length; i++) if (rows[i] == color) return i;
            return 0;
        }

        /** Vertical footprint including the name line when it lies below the plate. */
        int span() {
            // The name needs 10 px below nameY. For example, KING (h 50, nameY 50) spans 60, and
            // POISE (nameY -1) spans just its 13 px plate.
            return nameY >= 0 ? Math.max(h, nameY + 10) : h;
        }
    }

    private static final Map<BossStyle, Layout> LAYOUTS = new EnumMap<>(BossStyle.class);

    static {
        // Arguments are plate size w×h, bar area tx,ty,tw,th inside it, name offset, name RGB,
        // then the bar colours in the order of the fill texture's rows.
        put(new Layout(BossStyle.KING, 236, 50, 27, 33, 182, 6, 50, 0xF5_BF_44,
                class_1259.class_1260.field_5783, class_1259.class_1260.field_5780, class_1259.class_1260.field_5784));
        put(new Layout(BossStyle.WARDEN, 236, 58, 27, 28, 182, 6, 50, 0xE9_DF_CA,
                class_1259.class_1260.field_5786, class_1259.class_1260.field_5784));
        put(new Layout(BossStyle.ARCHIVIST, 240, 54, 29, 30, 182, 6, 50, 0xEF_DC_B4,
                class_1259.class_1260.field_5783, class_1259.class_1260.field_5780, class_1259.class_1260.field_5784));
        put(new Layout(BossStyle.ECHO, 232, 50, 25, 32, 182, 6, 48, 0xAA_E1_FF,
                class_1259.class_1260.field_5780, class_1259.class_1260.field_5783, class_1259.class_1260.field_5784));
        put(new Layout(BossStyle.NIGHT, 228, 54, 23, 22, 182, 6, 50, 0xC8_A0_FF,
                class_1259.class_1260.field_5783));
        put(new Layout(BossStyle.POISE, 128, 13, 18, 5, 104, 3, -1, 0xFF_FF_FF,
                class_1259.class_1260.field_5786));
    }

    private static void put(Layout l) { LAYOUTS.put(l.style(), l); }

    private BossBars() {
    }

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(BossStylePayload.TYPE, (payload, context) -> {
            // An unknown ordinal yields null and is ignored, so that bar keeps vanilla rendering.
            BossStyle style = BossStyle.byOrdinal(payload.style());
            if (style != null) {
                STYLES.put(payload.bar(), style);
            }
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            STYLES.clear();
            TRAILS.clear();
        });
    }

    /** Direct access to the vanilla boss bar map (accessor on the boss health overlay). */
    static Map<UUID, class_345> events() {
        return ((BossHealthOverlayAccessor) class_310.method_1551().field_1705.method_1740()).remnants$events();
    }

    /** The style the music should follow: the lowest-ordinal active style that has music. */
    public static BossStyle musicStyle() {
        BossStyle best = null;
        for (UUID id : events().keySet()) {
            BossStyle s = STYLES.get(id);
            if (s != null && s.music != null && (best == null || s.ordinal() < best.ordinal())) {
                best = s;
            }
        }
        return best;
    }

    /**
     * Render the vanilla boss bars when any active bar carries a style. Returns true when the
     * styled path was taken; false when the caller should run vanilla rendering untouched.
     */
    public static boolean render(class_332 context, class_337 hud) {
        Map<UUID, class_345> events = ((BossHealthOverlayAccessor) hud).remnants$events();
        // With no styled bar present, nothing here runs and vanilla draws everything.
        if (events.isEmpty() || events.keySet().stream().noneMatch(STYLES::containsKey)) {
            return false;
        }
        // drop styles/trails of bars that are gone, but only once the map has grown large;
        // everything is cleared on disconnect anyway
        if (STYLES.size() > 64) {
            STYLES.keySet().removeIf(id -> !events.containsKey(id));
            TRAILS.keySet().removeIf(id -> !events.containsKey(id));
        }

        class_310 client = class_310.method_1551();
        long now = class_156.method_658();
        int width = context.method_51421();
        // bars use at most a third of the screen height (at least 70 px); the rest become "+N"
        int limit = Math.max(context.method_51443() / 3, 70);

        // the lead boss gets the full plate, the others are drawn compact
        pickLead(events, now);
        class_345 leadEvent = lead != null ? events.get(lead) : null;
        // a Poise bar directly following the lead bar is drawn as a full strip under it;
        // other Poise bars are not drawn
        class_345 leadPoise = null;
        {
            class_345 prev = null;
            for (class_345 e : events.values()) {
                // This depends on the map's iteration order: only the Poise bar coming right after
                // the lead in that order is paired with it.
                if (prev != null && prev == leadEvent && STYLES.get(e.method_5407()) == BossStyle.POISE) {
                    leadPoise = e;
                }
                prev = e;
            }
        }
        List<class_345> order = new ArrayList<>(events.size());
        if (leadEvent != null) {
            order.add(leadEvent);
            if (leadPoise != null) {
                order.add(leadPoise);
            }
        }
        for (class_345 e : events.values()) {
            // Unpaired Poise bars are left out of order, so they are neither drawn nor counted in
            // "+N".
            if (e != leadEvent && e != leadPoise && STYLES.get(e.method_5407()) != BossStyle.POISE) {
                order.add(e);
            }
        }

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        int y = 2;
        for (int i = 0; i < order.size(); i++) {
            class_345 event = order.get(i);
            Layout l = LAYOUTS.get(STYLES.get(event.method_5407()));
            // The only Poise bar that can reach this point is the lead's paired one, so it always
            // gets the full strip.
            boolean full = l != null && (event == leadEvent || l.style() == BossStyle.POISE);
            // For example, a full KING plate steps 61 px (span 60 + 1), a compact plate 25 and a
            // vanilla bar 19.
            int span = l == null ? VANILLA_SPAN : full ? l.span() + 1 : COMPACT_SPAN;
            // The first bar is always drawn even if it alone exceeds the limit. "+N" counts this
            // bar and all later ones.
            if (i > 0 && y + span > limit) {
                String more = "+" + (order.size() - i);
                context.method_25303(client.field_1772, more,
                    width / 2 - client.field_1772.method_1727(more) / 2, y, 0xFF_B8_B8_C8);
                break;
            }
            if (l == null) {
                class_2561 name = event.method_5414();
                context.method_27535(client.field_1772, name,
                    width / 2 - client.field_1772.method_27525(name) / 2, y + 1, 0xFF_FF_FF);
                ((BossHealthOverlayAccessor) hud).remnants$drawBar(context, width / 2 - 91, y + 11, event);
            } else if (full) {
                // the Poise strip is tucked two pixels up under the plate above it
                if (l.style() == BossStyle.POISE) {
                    // Because y is shifted before the later y += span, every bar after the strip
                    // also moves up two pixels.
                    y -= 2;
                }
                draw(context, client.field_1772, l, event, width / 2 - l.w() / 2, y, now);
            } else {
                drawCompact(context, client.field_1772, l, event, width / 2, y, now);
            }
            y += span;
        }

        // Restores tint and blend so HUD drawing after this is unaffected.
        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
        RenderSystem.disableBlend();
        return true;
    }

    /** Bar currently shown as the full plate. */
    private static UUID lead;

    private static void pickLead(Map<UUID, class_345> events, long now) {
        UUID best = null;
        BossStyle bestStyle = null;
        long bestHit = Long.MIN_VALUE;
        for (class_345 e : events.values()) {
            BossStyle s = STYLES.get(e.method_5407());
            // Poise bars never lead
            if (s == null || s == BossStyle.POISE) continue;
            // This advances the bar's trail for this frame, so the trail() calls during drawing
            // return early on the same timestamp.
            long hit = trailOf(e.method_5407(), class_3532.method_15363(e.method_5412(), 0f, 1f), now).lastHit;
            // The lowest style ordinal wins. Among bars of that style, the most recently hit wins.
            if (best == null || s.ordinal() < bestStyle.ordinal()
                || (s == bestStyle && hit > bestHit)) {
                best = e.method_5407();
                bestStyle = s;
                bestHit = hit;
            }
        }
        // the current lead keeps its place unless a bar of the same style was hit more recently
        if (best != null && lead != null && events.containsKey(lead)
            && STYLES.get(lead) == bestStyle && TRAILS.get(lead).lastHit >= bestHit) {
            return;
        }
        // This is null when no styled non-Poise bar exists, and then everything is drawn compact
        // or vanilla.
        lead = best;
    }

    /** Compact plate: name above, then the frame cut out around the bar with its fill and trail. */
    private static void drawCompact(class_332 context, class_327 font, Layout l,
                                    class_345 event, int cx, int y, long now) {
        String name = event.method_5414().getString();
        context.method_51433(font, name, cx - font.method_1727(name) / 2, y,
            0xFF_00_00_00 | l.nameColor(), true);

        // The cut is grown by the pads around the bar area. For KING this is u 23, v 30, 190×12.
        int u = l.tx() - COMPACT_PAD_X;
        int v = l.ty() - COMPACT_PAD_Y;
        int w = l.tw() + COMPACT_PAD_X * 2;
        int h = l.th() + COMPACT_PAD_Y * 2;
        int x = cx - w / 2;
        int top = y + 10;
        // The source region is a sub-rectangle, but the full texture size l.w×l.h is passed so UVs
        // map correctly.
        context.method_25290(l.tex("frame"), x, top, u, v, w, h, l.w(), l.h());

        float p = class_3532.method_15363(event.method_5412(), 0f, 1f);
        // For example, tw 182 at p 0.5 fills 91 px.
        int filled = Math.round(l.tw() * p);
        int trail = Math.round(l.tw() * trail(event.method_5407(), p, now));
        int bx = x + COMPACT_PAD_X;
        int by = top + COMPACT_PAD_Y;
        if (trail > filled) {
            context.method_25294(bx + filled, by, bx + trail, by + l.th(), 0xB4_FF_F0_E0);
        }
        int row = Math.min(l.row(event.method_5420()), l.rows().length - 1);
        // The compact fill does not scroll; u starts from dx, so segments align with the texture
        // from the bar's left edge.
        for (int dx = 0; dx < filled; ) {
            int fu = dx % FILL_W;
            int seg = Math.min(FILL_W - fu, filled - dx);
            // The v offset row*th picks the colour row. The texture's height is th times the
            // number of rows.
            context.method_25290(l.tex("fill"), bx + dx, by, fu, row * l.th(), seg, l.th(),
                FILL_W, l.th() * l.rows().length);
            dx += seg;
        }
    }

    private static void draw(class_332 context, class_327 font, Layout l, class_345 event,
                             int x, int y, long now) {
        // 1) frame backdrop
        context.method_25290(l.tex("frame"), x, y, 0, 0, l.w(), l.h(), l.w(), l.h());

        float p = class_3532.method_15363(event.method_5412(), 0f, 1f);
        int filled = Math.round(l.tw() * p);
        int trail = Math.round(l.tw() * trail(event.method_5407(), p, now));
        int bx = x + l.tx();
        int by = y + l.ty();

        // 2) damage trail (afterimage between new and displayed percent)
        if (trail > filled) {
            context.method_25294(bx + filled, by, bx + trail, by + l.th(), 0xB4_FF_F0_E0);
        }

        int row = Math.min(l.row(event.method_5420()), l.rows().length - 1);

        // Poise's fill is tinted gold while its bar has this color
        if (l.style() == BossStyle.POISE && event.method_5420() == class_1259.class_1260.field_5782) {
            RenderSystem.setShaderColor(1F, 0.85F, 0.45F, 1F);
        }
        // 3) fill, scrolling over time
        int scroll = (int) ((now / 60) % FILL_W);
        for (int dx = 0; dx < filled; ) {
            // For example, with scroll 50 the first segment is 14 px from u 50, then u wraps to 0.
            int u = (scroll + dx) % FILL_W;
            int seg = Math.min(FILL_W - u, filled - dx);
            context.method_25290(l.tex("fill"), bx + dx, by, u, row * l.th(), seg, l.th(),
                FILL_W, l.th() * l.rows().length);
            dx += seg;
        }
        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);

        // bright edge at the end of the fill
        if (filled > 0 && filled < l.tw()) {
            // Drawn inside the last filled column, and skipped when the bar is empty or full.
            context.method_25294(bx + filled - 1, by, bx + filled, by + l.th(), 0x9C_FF_FF_FF);
        }

        // 4) front layer on top of the fill
        context.method_25290(l.tex("front"), x, y, 0, 0, l.w(), l.h(), l.w(), l.h());

        // 5) animated glow, one frame every 150 ms
        int frame = (int) ((now / 150) % GLOW_FRAMES);
        // Glow frames are stacked vertically in one texture, l.h tall each.
        context.method_25290(l.tex("glow"), x, y, 0, frame * l.h(), l.w(), l.h(), l.w(), l.h() * GLOW_FRAMES);

        // 6) name with a dark outline, when the layout has a name position
        if (l.nameY() >= 0) {
            String name = event.method_5414().getString();
            int nx = x + l.w() / 2 - font.method_1727(name) / 2;
            int ny = y + l.nameY();
            // Four one-pixel offsets in ink form the outline; the coloured pass goes last so it
            // sits on top.
            context.method_51433(font, name, nx - 1, ny, INK, false);
            context.method_51433(font, name, nx + 1, ny, INK, false);
            context.method_51433(font, name, nx, ny - 1, INK, false);
            context.method_51433(font, name, nx, ny + 1, INK, false);
            // nameColor holds RGB only, so full alpha is OR'd in.
            context.method_51433(font, name, nx, ny, 0xFF_00_00_00 | l.nameColor(), false);
        }
    }

    private static float trail(UUID id, float p, long now) {
        return trailOf(id, p, now).value;
    }

    /** Advances a bar's damage trail: after a hit it holds briefly, then slides down to the
     *  current value. */
    private static Trail trailOf(UUID id, float p, long now) {
        // A new bar starts with value and last both at p, so no trail shows on its first frame.
        Trail t = TRAILS.computeIfAbsent(id, k -> new Trail(p, now));
        if (t.time == now) return t;  // one advance per frame even with duplicate bars
        // Capping the step at 0.25 s keeps the trail from jumping after a stall or pause.
        float dt = Math.min(0.25f, (now - t.time) / 1000f);
        t.time = now;
        // The small margin keeps float noise from counting as a hit and restarting the hold.
        if (p < t.last - 0.0001f) {
            t.hold = now + 550;       // hit: display sits at the old value a beat, then drops
            t.lastHit = now;
        }
        t.last = p;
        if (p >= t.value) {
            t.value = p;              // healed back over the trail => snap up
        } else if (now > t.hold) {
            t.value = Math.max(p, t.value - dt * 0.45f); // ~2.2 s slide from full
        }
        return t;
    }

    @Environment(EnvType.CLIENT)
    private static final class Trail {
        float value, last;
        long hold, time;
        /** Time of the last hit; pickLead uses it as a tie-break. */
        long lastHit = Long.MIN_VALUE;

        Trail(float p, long now) {
            this.value = p;
            this.last = p;
            this.time = now;
        }
    }
}
