// Stand-in for Minecraft's StringVisitable (class_5348): a text that can be walked piece by piece, each piece with its full style.
package net.minecraft;

import java.util.function.BiConsumer;

@FunctionalInterface
public interface class_5348 {
    /** Feeds each piece of the text, in order, with its style resolved against the parent style. */
    void forEachPiece(class_2583 parent, BiConsumer<class_2583, String> out);

    /** The whole text as one plain string. */
    default String getString() {
        StringBuilder out = new StringBuilder();
        forEachPiece(class_2583.field_24360, (style, s) -> out.append(s));
        return out.toString();
    }

    /** One string in one style. */
    static class_5348 styled(String text, class_2583 style) {
        return (parent, out) -> {
            if (!text.isEmpty()) out.accept(style.method_27702(parent), text);
        };
    }
}
