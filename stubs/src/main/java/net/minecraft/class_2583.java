// Stand-in for Minecraft's Style (class_2583): an immutable colour and text decorations; unset parts inherit from the parent.
package net.minecraft;

import java.util.Objects;

/**
 * Holds only a colour and the five decorations, whereas Minecraft's Style also carries click and
 * hover events, an insertion and a font, which withParent and equals there take into account.
 */
public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null, null);

    private final Integer color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underlined;
    private final Boolean strikethrough;
    private final Boolean obfuscated;

    private class_2583(Integer color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    /** The RGB colour, or null when unset. */
    public Integer getColorRgb() { return color; }

    /** isEmpty */
    public boolean method_10967() { return this.equals(field_24360); }

    /** withColor(Formatting): a null or non-colour formatting clears nothing and sets nothing. */
    public class_2583 method_10977(class_124 formatting) {
        if (formatting == null) return with(null, bold, italic, underlined, strikethrough, obfuscated);
        return formatting.method_543() ? method_36139(formatting.method_532()) : this;
    }

    /** withColor(int rgb) */
    public class_2583 method_36139(int rgb) { return with(rgb & 0xFFFFFF, bold, italic, underlined, strikethrough, obfuscated); }

    public class_2583 method_10978(Boolean italic) { return with(color, bold, italic, underlined, strikethrough, obfuscated); }

    /** withBold */
    public class_2583 method_10982(Boolean bold) { return with(color, bold, italic, underlined, strikethrough, obfuscated); }

    /** withUnderline */
    public class_2583 method_30938(Boolean underlined) { return with(color, bold, italic, underlined, strikethrough, obfuscated); }

    public class_2583 withStrikethrough(Boolean strikethrough) { return with(color, bold, italic, underlined, strikethrough, obfuscated); }

    public class_2583 withObfuscated(Boolean obfuscated) { return with(color, bold, italic, underlined, strikethrough, obfuscated); }

    /** withFormatting: a colour replaces the colour; a style turns that decoration on. */
    public class_2583 withFormatting(class_124 formatting) {
        if (formatting.method_543()) return method_10977(formatting);
        return switch (formatting.method_537()) {
            case "bold" -> method_10982(true);
            case "italic" -> method_10978(true);
            case "underline" -> method_30938(true);
            case "strikethrough" -> withStrikethrough(true);
            case "obfuscated" -> withObfuscated(true);
            // A reset formatting reaches this branch and leaves the style unchanged here, unlike
            // Minecraft's Style, which returns the empty style for reset.
            default -> this;
        };
    }

    /** withParent: the parts this style leaves unset, taken from {@code parent}. */
    public class_2583 method_27702(class_2583 parent) {
        if (this == field_24360) return parent;
        if (parent == field_24360) return this;
        return with(color != null ? color : parent.color, bold != null ? bold : parent.bold, italic != null ? italic : parent.italic,
                underlined != null ? underlined : parent.underlined, strikethrough != null ? strikethrough : parent.strikethrough,
                obfuscated != null ? obfuscated : parent.obfuscated);
    }

    Boolean rawBold() { return bold; }

    Boolean rawItalic() { return italic; }

    Boolean rawUnderlined() { return underlined; }

    Boolean rawStrikethrough() { return strikethrough; }

    Boolean rawObfuscated() { return obfuscated; }

    private static class_2583 with(Integer color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated) {
        if (color == null && bold == null && italic == null && underlined == null && strikethrough == null && obfuscated == null) {
            return field_24360;
        }
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2583 s && Objects.equals(color, s.color) && Objects.equals(bold, s.bold) && Objects.equals(italic, s.italic)
                && Objects.equals(underlined, s.underlined) && Objects.equals(strikethrough, s.strikethrough) && Objects.equals(obfuscated, s.obfuscated);
    }

    @Override
    public int hashCode() { return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated); }

    @Override
    public String toString() {
        return "Style{color=" + (color == null ? null : String.format("#%06X", color)) + ", bold=" + bold + ", italic=" + italic
                + ", underlined=" + underlined + ", strikethrough=" + strikethrough + ", obfuscated=" + obfuscated + "}";
    }
}
