// Stand-in for Minecraft's TextRenderer (class_327): measures, wraps and trims text with a fixed table of glyph advances; draws nothing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures, trims and wraps text from a fixed per-character advance table, treating every style
 * alike; only the widths and lines it returns carry meaning.
 */
public class class_327 {
    /** fontHeight */
    public final int field_2000 = 9;

    /** How far one code point moves the pen, in GUI pixels. */
    public int advance(int codePoint) {
        // Advances come from this fixed table, unlike Minecraft, which takes them from the glyphs
        // of the loaded fonts, so a resource pack's font changes nothing here.
        switch (codePoint) {
            case '!', '\'', ',', '.', ':', ';', 'i', '|':
                return 2;
            case '`', 'l':
                return 3;
            case ' ', 'I', 't', '[', ']', '(', ')', '{', '}', '"', '*':
                return 4;
            case 'f', 'k', '<', '>':
                return 5;
            case '@', '~':
                return 7;
            default:
                return codePoint < 32 ? 0 : 6;
        }
    }

    private int width(String s) {
        int w = 0;
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            // Style is never consulted, so bold text measures the same as plain, unlike Minecraft,
            // where a bold glyph advances one pixel further.
            w += advance(cp);
            i += Character.charCount(cp);
        }
        return w;
    }

    /** getWidth(String) */
    public int method_1727(String text) {
        return text == null ? 0 : width(text);
    }

    /** getWidth(StringVisitable) */
    public int method_27525(class_5348 text) {
        int[] w = {0};
        text.forEachPiece(class_2583.field_24360, (style, s) -> w[0] += width(s));
        return w[0];
    }

    /** getWidth(OrderedText) */
    public int method_30880(class_5481 text) {
        int[] w = {0};
        text.accept((index, style, cp) -> {
            w[0] += advance(cp);
            return true;
        });
        return w[0];
    }

    /** trimToWidth(String, int): the longest head of the string that fits. */
    public String method_27523(String text, int maxWidth) {
        int w = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            w += advance(cp);
            if (w > maxWidth) return text.substring(0, i);
            i += Character.charCount(cp);
        }
        return text;
    }

    /** trimToWidth(StringVisitable, int): the styled head of the text that fits. */
    public class_5348 method_1714(class_5348 text, int maxWidth) {
        List<class_2583> styles = new ArrayList<>();
        List<String> parts = new ArrayList<>();
        int[] left = {maxWidth};
        text.forEachPiece(class_2583.field_24360, (style, s) -> {
            if (left[0] < 0) return;
            String head = method_27523(s, left[0]);
            if (!head.isEmpty()) {
                styles.add(style);
                parts.add(head);
            }
            left[0] = head.length() < s.length() ? -1 : left[0] - width(s);
        });
        return (parent, out) -> {
            for (int i = 0; i < parts.size(); i++) out.accept(styles.get(i).method_27702(parent), parts.get(i));
        };
    }

    /** wrapLines: breaks the text into lines no wider than maxWidth, at spaces where it can and at newlines always. */
    public List<class_5481> method_1728(class_5348 text, int maxWidth) {
        List<int[]> cps = new ArrayList<>();
        List<class_2583> styles = new ArrayList<>();
        text.forEachPiece(class_2583.field_24360, (style, s) -> {
            for (int i = 0; i < s.length(); ) {
                int cp = s.codePointAt(i);
                cps.add(new int[]{cp});
                styles.add(style);
                i += Character.charCount(cp);
            }
        });
        List<class_5481> lines = new ArrayList<>();
        int start = 0;
        int n = cps.size();
        while (start <= n) {
            int w = 0;
            int lastSpace = -1;
            int end = start;
            int next;
            while (true) {
                if (end >= n) {
                    next = n + 1;
                    break;
                }
                int cp = cps.get(end)[0];
                if (cp == '\n') {
                    next = end + 1;
                    break;
                }
                if (cp == ' ') lastSpace = end;
                w += advance(cp);
                if (w > maxWidth && end > start) {
                    if (lastSpace > start) {
                        end = lastSpace;
                        next = lastSpace + 1;
                    } else {
                        next = end;
                    }
                    break;
                }
                end++;
            }
            lines.add(line(cps, styles, start, end));
            if (next > n) break;
            start = next;
        }
        return lines;
    }

    private static class_5481 line(List<int[]> cps, List<class_2583> styles, int from, int to) {
        int[] points = new int[to - from];
        class_2583[] st = new class_2583[to - from];
        for (int i = from; i < to; i++) {
            points[i - from] = cps.get(i)[0];
            st[i - from] = styles.get(i);
        }
        return visitor -> {
            for (int i = 0; i < points.length; i++) {
                if (!visitor.accept(i, st[i], points[i])) return false;
            }
            return true;
        };
    }

    /** draw(Text, ...) into the world: draws nothing; returns the x where the text ends. */
    public int method_30882(class_2561 text, float x, float y, int color, boolean shadow, org.joml.Matrix4f matrix,
                            class_4597 vertexConsumers, class_327.class_6415 layerType, int backgroundColor, int light) {
        int[] w = {0};
        text.forEachPiece(class_2583.field_24360, (style, s) -> w[0] += width(s));
        return (int) x + w[0] + (shadow ? 1 : 0);
    }

    /** draw(OrderedText, ...) into the world: draws nothing; returns the x where the text ends. */
    public int method_22942(class_5481 text, float x, float y, int color, boolean shadow, org.joml.Matrix4f matrix,
                            class_4597 vertexConsumers, class_327.class_6415 layerType, int backgroundColor, int light) {
        return (int) x + method_30880(text) + (shadow ? 1 : 0);
    }

    /** The plain string an OrderedText spells. */
    public static String plain(class_5481 text) {
        StringBuilder out = new StringBuilder();
        text.accept((index, style, cp) -> {
            out.appendCodePoint(cp);
            return true;
        });
        return out.toString();
    }

    /** TextLayerType */
    public static enum class_6415 {
        field_33993, field_33994, field_33995;
    }
}
