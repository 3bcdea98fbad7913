// Stand-in for Minecraft's OrderedText (class_5481): a text flattened to styled code points, walked by a visitor.
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    /** Feeds each code point with its style to the visitor, stopping when it returns false; true if the walk ended. */
    boolean accept(CharacterVisitor visitor);

    /** One string in one style. */
    static class_5481 styled(String text, class_2583 style) {
        return visitor -> {
            for (int i = 0; i < text.length(); ) {
                int cp = text.codePointAt(i);
                if (!visitor.accept(i, style, cp)) return false;
                i += Character.charCount(cp);
            }
            return true;
        };
    }

    /** Minecraft's CharacterVisitor. */
    @FunctionalInterface
    interface CharacterVisitor {
        boolean accept(int index, class_2583 style, int codePoint);
    }
}
