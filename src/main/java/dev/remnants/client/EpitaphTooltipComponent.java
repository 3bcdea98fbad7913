/*
 * Shows an epitaph record as a tooltip: wrapped, centred lines on a stone slab drawn from filled
 * rects. The constructor resolves all text once: heading, name, cause, day and position, then
 * dimension and rank. Each piece is wrapped to 150 pixels, and every line keeps its colour and the
 * gap above it. Width and height are fixed from that list. The draw method then paints the slab,
 * the inset panel and the shadowed lines, stepping through the lines with the same spacing the
 * height was summed from.
 */
package dev.remnants.client;

import dev.remnants.item.EpitaphData;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5481;
import net.minecraft.class_5684;

/** The keepsake tooltip: a carved stone slab drawn from plain rects. */
@Environment(EnvType.CLIENT)
public class EpitaphTooltipComponent implements class_5684 {
    private static final int STONE    = 0xFF3B3546;
    private static final int STONE_HI = 0xFF5B536A;
    private static final int STONE_LO = 0xFF1F1B27;
    private static final int STONE_IN = 0xFF2E2938;
    private static final int CARVED   = 0xFFD9D1E6;
    private static final int CARVED_DIM = 0xFF9C93B0;
    private static final int GOLD     = 0xFFE3BC6A;
    private static final int SHADOW   = 0xFF15121B;

    private static final int PAD = 9;
    private static final int MAX_TEXT = 150;

    /**
     * gapBefore is the number of extra pixels above a line. Only the first wrapped line of each
     * piece gets it.
     */
    private record Line(class_5481 text, int color, int gapBefore) {}

    private final List<Line> lines = new ArrayList<>();
    private final int width;
    private final int height;

    public EpitaphTooltipComponent(EpitaphData data) {
        class_310 mc = class_310.method_1551();
        class_327 font = mc.field_1772;

        add(font, class_2561.method_43471(data.unknown() ? "epitaph.remnants.forgotten" : "epitaph.remnants.here_lies"),
                CARVED_DIM, 0);
        add(font, class_2561.method_43470(data.name()), GOLD, 2);

        // The cause is wrapped here directly, not through add, so only its first line carries the
        // 4-pixel gap.
        boolean first = true;
        for (class_5481 l : font.method_1728(data.cause(), MAX_TEXT)) {
            lines.add(new Line(l, CARVED, first ? 4 : 0));
            first = false;
        }

        class_2561 when = data.unknown() ? class_2561.method_43471("epitaph.remnants.long_ago")
                : class_2561.method_43469("epitaph.remnants.day", data.day());
        add(font, class_2561.method_43469("epitaph.remnants.where", when,
                data.pos().method_10263(), data.pos().method_10264(), data.pos().method_10260()), CARVED_DIM, 7);

        class_2960 dim = class_2960.method_12829(data.dimension());
        // A dimension string that does not parse falls back to "overworld". Only the path is kept,
        // so "minecraft:the_nether" becomes the key "the_nether".
        String dimKey = dim == null ? "overworld" : dim.method_12832();
        // If the key has no translation, the raw path is shown instead.
        class_2561 place = class_2561.method_48321("epitaph.remnants.dim." + dimKey, dimKey);
        // Only a rank above 0 names a rank; 0 or less uses the tail without one.
        class_2561 tail = data.rank() > 0
                ? class_2561.method_43469("epitaph.remnants.tail", place, data.levels(),
                        class_2561.method_43471("entity.remnants_of_the_past.echo_rank." + data.rank()))
                : class_2561.method_43469("epitaph.remnants.tail_unknown", place, data.levels());
        add(font, tail, CARVED_DIM, 0);

        int w = 0;
        for (Line l : lines) w = Math.max(w, font.method_30880(l.text()));
        // The width is at least 110. For example, a widest line of 80 gives 80 + 18 = 98, so 110
        // is used.
        this.width = Math.max(110, w + PAD * 2);

        // The height is 15, plus 10 per line, plus each gap, plus PAD - 2. With 5 lines and gaps
        // 2, 4 and 7 that is 15 + 50 + 13 + 7 = 85.
        int h = 15;
        for (Line l : lines) h += l.gapBefore() + 10;
        this.height = h + PAD - 2;
    }

    private void add(class_327 font, class_2561 text, int color, int gap) {
        for (class_5481 l : font.method_1728(text, MAX_TEXT)) {
            lines.add(new Line(l, color, gap));
            // Clearing the gap puts the continuation lines of one piece directly 10 pixels apart.
            gap = 0;
        }
    }

    @Override
    public int method_32661() {
        // This reports 4 more than the slab, because drawing shifts down by 2 and leaves room
        // below.
        return height + 4;
    }

    @Override
    public int method_32664(class_327 font) {
        return width;
    }

    @Override
    public void method_32666(class_327 font, int x, int y, class_332 g) {
        int w = width;
        int h = height;
        y += 2;

        // rounded top: per-row insets
        int[] inset = {7, 4, 3, 2, 1, 1};
        // Rows 0 to 5 are inset by 7, 4, 3, 2, 1 and 1 pixels, which rounds the top corners. Every
        // later row is full width.
        for (int r = 0; r < h; r++) {
            int in = r < inset.length ? inset[r] : 0;
            // For row 0, "above" is set to half the width, so the whole top edge is highlighted.
            // Other rows use the previous row's inset.
            int above = r == 0 ? w / 2 : (r - 1 < inset.length ? inset[r - 1] : 0);
            g.method_25294(x + in, y + r, x + w - in, y + r + 1, STONE);
            g.method_25294(x + in, y + r, x + in + 1, y + r + 1, STONE_HI);
            g.method_25294(x + w - in - 1, y + r, x + w - in, y + r + 1, STONE_LO);
            // For example, row 1 has in = 4 and above = 7, so pixels 4 to 7 are lit on the left
            // and mirrored on the right. This is capped at the middle so the two halves never
            // cross.
            if (above > in) {  // highlight the step between this row and the one above
                g.method_25294(x + in, y + r, x + Math.min(above, w / 2), y + r + 1, STONE_HI);
                g.method_25294(x + Math.max(w - above, w / 2), y + r, x + w - in - 1, y + r + 1, STONE_HI);
            }
        }
        g.method_25294(x, y + h - 1, x + w, y + h, STONE_LO);

        // the carved panel, set back from the edge like inset stone
        int px = x + PAD - 5;
        g.method_25294(px, y + PAD - 3, x + w - PAD + 5, y + h - PAD + 5, STONE_IN);
        g.method_25294(px, y + PAD - 3, x + w - PAD + 5, y + PAD - 2, STONE_LO);
        g.method_25294(px, y + h - PAD + 4, x + w - PAD + 5, y + h - PAD + 5, STONE_HI);

        // Text starts PAD + 2 below the top. Each line then moves down by its gap plus 10,
        // matching the height sum.
        int ty = y + PAD + 2;
        for (Line l : lines) {
            ty += l.gapBefore();
            int tx = x + (w - font.method_30880(l.text())) / 2;
            // The shadow is drawn first, 1 pixel right and down, so the coloured text covers it.
            g.method_51430(font, l.text(), tx + 1, ty + 1, SHADOW, false);
            g.method_51430(font, l.text(), tx, ty, l.color(), false);
            ty += 10;
        }
    }
}
