// Stand-in for Minecraft's Text (class_2561): a tree of styled content (literal or translated) with siblings.
package net.minecraft;

import com.google.gson.JsonParser;
import com.mojang.brigadier.Message;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public interface class_2561 extends Message, class_5348 {
    /** getContent */
    class_7417 method_10851();

    /** getStyle */
    class_2583 method_10866();

    /** getSiblings */
    List<class_2561> method_10855();

    /** The whole text as a plain string: the content, then each sibling, translations resolved now. */
    default String getString() {
        StringBuilder out = new StringBuilder();
        forEachPiece(class_2583.field_24360, (style, s) -> out.append(s));
        return out.toString();
    }

    /** Walks the pieces of the text in order, each with its full style (its own parts, then its parents'). */
    default void forEachPiece(class_2583 parent, BiConsumer<class_2583, String> out) {
        class_2583 style = method_10866().method_27702(parent);
        String own = method_10851().asString();
        if (!own.isEmpty()) out.accept(style, own);
        for (class_2561 sibling : method_10855()) sibling.forEachPiece(style, out);
    }

    /** copy: same content and style, a new sibling list. */
    default class_5250 method_27661() {
        return new class_5250(method_10851(), new ArrayList<>(method_10855()), method_10866());
    }

    /** asOrderedText */
    default class_5481 method_30937() {
        List<class_5481> parts = new ArrayList<>();
        forEachPiece(class_2583.field_24360, (style, s) -> parts.add(class_5481.styled(s, style)));
        return visitor -> {
            for (class_5481 p : parts) if (!p.accept(visitor)) return false;
            return true;
        };
    }

    static class_5250 method_43470(String string) { return new class_5250(new class_7417.Literal(string), new ArrayList<>(), class_2583.field_24360); }

    static class_5250 method_43471(String key) { return method_43469(key); }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(new class_2588(key, null, args), new ArrayList<>(), class_2583.field_24360);
    }

    static class_5250 method_48321(String key, String fallback) {
        return new class_5250(new class_2588(key, fallback, new Object[0]), new ArrayList<>(), class_2583.field_24360);
    }

    static class_5250 method_43473() { return new class_5250(class_7417.Literal.EMPTY, new ArrayList<>(), class_2583.field_24360); }

    /** Serialization: text as JSON strings. */
    public static class class_2562 {
        /** toJsonString */
        public static String method_10867(class_2561 text, class_7225.class_7874 registries) {
            return class_8824.field_46597.encodeStart(JsonOps.INSTANCE, text).getOrThrow().toString();
        }

        /** fromJson: null for a JSON null. */
        public static class_5250 method_10877(String json, class_7225.class_7874 registries) {
            var tree = JsonParser.parseString(json);
            if (tree.isJsonNull()) return null;
            return class_8824.field_46597.parse(JsonOps.INSTANCE, tree).getOrThrow().method_27661();
        }
    }
}
