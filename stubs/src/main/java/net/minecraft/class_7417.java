// Stand-in for Minecraft's TextContent (class_7417): what one text node says, before its style and siblings.
package net.minecraft;

public interface class_7417 {
    /** The content as a plain string, translations resolved. */
    String asString();

    /** Plain literal text (Minecraft's PlainTextContent). */
    record Literal(String string) implements class_7417 {
        public static final Literal EMPTY = new Literal("");

        public String asString() { return string; }

        @Override
        public String toString() { return "literal{" + string + "}"; }
    }
}
