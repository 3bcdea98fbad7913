// Stand-in for Minecraft's MutableText (class_5250): a text node whose style and siblings can be changed.
package net.minecraft;

import java.util.List;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final class_7417 content;
    private final List<class_2561> siblings;
    private class_2583 style;

    public class_5250(class_7417 content, List<class_2561> siblings, class_2583 style) {
        this.content = content;
        this.siblings = siblings;
        this.style = style;
    }

    public class_7417 method_10851() { return content; }

    public class_2583 method_10866() { return style; }

    public List<class_2561> method_10855() { return siblings; }

    /** append */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27693(String string) { return method_10852(class_2561.method_43470(string)); }

    /** setStyle */
    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    /** styled */
    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) { return method_10862(styleUpdater.apply(style)); }

    /** fillStyle: the given style fills what this style leaves unset. */
    public class_5250 method_27696(class_2583 styleOverride) { return method_10862(style.method_27702(styleOverride)); }

    /** formatted */
    public class_5250 method_27692(class_124 formatting) { return method_10862(style.withFormatting(formatting)); }

    public class_5250 method_27695(class_124... formattings) {
        class_2583 s = style;
        for (class_124 f : formattings) s = s.withFormatting(f);
        return method_10862(s);
    }

    /** withColor(rgb) */
    public class_5250 method_54663(int rgb) { return method_10862(style.method_36139(rgb)); }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 t && t.content.equals(content) && t.style.equals(style) && t.siblings.equals(siblings);
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(content, style, siblings); }

    /**
     * Both style and siblings are always printed, whereas the game's text prints a bracketed part
     * only when the style is not empty or there are siblings.
     */
    @Override
    public String toString() { return content + "[style=" + style + ", siblings=" + siblings + "]"; }
}
