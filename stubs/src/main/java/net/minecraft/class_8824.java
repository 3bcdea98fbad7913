// Stand-in for Minecraft's TextCodecs (class_8824): reads and writes texts in the JSON text shape, over any DynamicOps.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_8824 {
    /** A plain unstyled literal is a string; anything else a map ("text"/"translate", "with", style keys, "extra"); a list is a text and its siblings. */
    public static final Codec<class_2561> field_46597 = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_2561 text) {
            return DataResult.success(encode(ops, text));
        }

        public <T> DataResult<class_2561> parse(DynamicOps<T> ops, T input) {
            return decode(ops, input);
        }

        public String toString() { return "Text"; }
    };

    /** The packet codec for texts: the codec's NBT form, with no size limit. */
    public static final class_9139<class_9129, class_2561> field_49666 = class_9135.method_56896(field_46597);

    private static <T> T encode(DynamicOps<T> ops, class_2561 text) {
        class_7417 content = text.method_10851();
        class_2583 style = text.method_10866();
        if (content instanceof class_7417.Literal lit && style.method_10967() && text.method_10855().isEmpty()) {
            return ops.createString(lit.string());
        }
        Map<String, T> map = new LinkedHashMap<>();
        if (content instanceof class_2588 tr) {
            map.put("translate", ops.createString(tr.method_11022()));
            if (tr.method_48323() != null) map.put("fallback", ops.createString(tr.method_48323()));
            if (tr.method_11023().length > 0) {
                List<T> with = new ArrayList<>();
                for (Object arg : tr.method_11023()) with.add(encodeArg(ops, arg));
                map.put("with", ops.createList(with.stream()));
            }
        } else {
            map.put("text", ops.createString(content.asString()));
        }
        // Only the color and the five flags are written here; Minecraft's text codec also writes a
        // style's font, insertion and click and hover events.
        if (style.getColorRgb() != null) map.put("color", ops.createString(colorName(style.getColorRgb())));
        putFlag(ops, map, "bold", style.rawBold());
        putFlag(ops, map, "italic", style.rawItalic());
        putFlag(ops, map, "underlined", style.rawUnderlined());
        putFlag(ops, map, "strikethrough", style.rawStrikethrough());
        putFlag(ops, map, "obfuscated", style.rawObfuscated());
        if (!text.method_10855().isEmpty()) {
            List<T> extra = new ArrayList<>();
            for (class_2561 sibling : text.method_10855()) extra.add(encode(ops, sibling));
            map.put("extra", ops.createList(extra.stream()));
        }
        return ops.createMap(map);
    }

    private static <T> T encodeArg(DynamicOps<T> ops, Object arg) {
        if (arg instanceof class_2561 t) return encode(ops, t);
        if (arg instanceof Boolean b) return ops.createBoolean(b);
        if (arg instanceof Integer || arg instanceof Short || arg instanceof Byte) return ops.createInt(((Number) arg).intValue());
        if (arg instanceof Long l) return ops.createLong(l);
        if (arg instanceof Float f) return ops.createFloat(f);
        if (arg instanceof Double d) return ops.createDouble(d);
        return ops.createString(String.valueOf(arg));
    }

    private static <T> void putFlag(DynamicOps<T> ops, Map<String, T> map, String key, Boolean value) {
        if (value != null) map.put(key, ops.createBoolean(value));
    }

    /**
     * The name is recovered from the RGB value alone, so a hex color equal to a named formatting
     * color is written under that name; Minecraft writes a color made from hex back as hex.
     */
    private static String colorName(int rgb) {
        for (class_124 f : class_124.values()) if (f.method_543() && f.method_532() == rgb) return f.method_537();
        return String.format("#%06X", rgb);
    }

    private static DataResult<Integer> parseColor(String name) {
        if (name.startsWith("#")) {
            try {
                // Any int that parses is accepted here, for example "#1234567"; Minecraft rejects
                // a value outside 0 to 0xFFFFFF as out of range.
                return DataResult.success(Integer.parseInt(name.substring(1), 16));
            } catch (NumberFormatException e) {
                return DataResult.error(() -> "Invalid color: " + name);
            }
        }
        class_124 f = class_124.method_533(name);
        return f != null && f.method_543() ? DataResult.success(f.method_532()) : DataResult.error(() -> "Unknown color: " + name);
    }

    private static <T> DataResult<class_2561> decode(DynamicOps<T> ops, T input) {
        DataResult<String> asString = ops.getStringValue(input);
        if (asString.isSuccess()) return DataResult.success(class_2561.method_43470(asString.getOrThrow()));
        DataResult<Map<String, T>> asMap = ops.getMap(input);
        if (asMap.isError()) {
            return ops.getList(input).flatMap(list -> {
                if (list.isEmpty()) return DataResult.error(() -> "Empty text list");
                DataResult<class_2561> first = decode(ops, list.get(0));
                if (first.isError()) return first;
                class_5250 out = first.getOrThrow().method_27661();
                for (int i = 1; i < list.size(); i++) {
                    DataResult<class_2561> next = decode(ops, list.get(i));
                    if (next.isError()) return next;
                    out.method_10852(next.getOrThrow());
                }
                return DataResult.success(out);
            });
        }
        Map<String, T> map = asMap.getOrThrow();
        class_5250 text;
        if (map.containsKey("translate")) {
            DataResult<String> key = ops.getStringValue(map.get("translate"));
            if (key.isError()) return DataResult.error(() -> "Bad translate key: " + map.get("translate"));
            String fallback = map.containsKey("fallback") ? ops.getStringValue(map.get("fallback")).result().orElse(null) : null;
            List<Object> args = new ArrayList<>();
            if (map.containsKey("with")) {
                DataResult<List<T>> with = ops.getList(map.get("with"));
                if (with.isError()) return DataResult.error(() -> "Bad translation arguments: " + map.get("with"));
                for (T arg : with.getOrThrow()) {
                    DataResult<String> s = ops.getStringValue(arg);
                    DataResult<Number> n = ops.getNumberValue(arg);
                    if (s.isSuccess()) {
                        args.add(s.getOrThrow());
                    } else if (n.isSuccess()) {
                        args.add(n.getOrThrow());
                    } else {
                        DataResult<class_2561> t = decode(ops, arg);
                        if (t.isError()) return t;
                        args.add(t.getOrThrow());
                    }
                }
            }
            text = new class_5250(new class_2588(key.getOrThrow(), fallback, args.toArray()), new ArrayList<>(), class_2583.field_24360);
        } else if (map.containsKey("text")) {
            DataResult<String> s = ops.getStringValue(map.get("text"));
            if (s.isError()) return DataResult.error(() -> "Bad text: " + map.get("text"));
            text = class_2561.method_43470(s.getOrThrow());
        } else {
            // A map holding another kind of content, such as a keybind, score, selector or NBT
            // content, ends here as an error, where Minecraft reads it; style keys other than
            // color and the five flags are ignored.
            return DataResult.error(() -> "A text needs \"text\" or \"translate\": " + input);
        }
        class_2583 style = class_2583.field_24360;
        if (map.containsKey("color")) {
            DataResult<Integer> color = ops.getStringValue(map.get("color")).flatMap(class_8824::parseColor);
            if (color.isError()) return DataResult.error(() -> color.error().get().message());
            style = style.method_36139(color.getOrThrow());
        }
        Boolean bold = flag(ops, map, "bold");
        Boolean italic = flag(ops, map, "italic");
        Boolean underlined = flag(ops, map, "underlined");
        Boolean strikethrough = flag(ops, map, "strikethrough");
        Boolean obfuscated = flag(ops, map, "obfuscated");
        style = style.method_10982(bold).method_10978(italic).method_30938(underlined).withStrikethrough(strikethrough).withObfuscated(obfuscated);
        text.method_10862(style);
        if (map.containsKey("extra")) {
            DataResult<List<T>> extra = ops.getList(map.get("extra"));
            if (extra.isError()) return DataResult.error(() -> "Bad extra: " + map.get("extra"));
            for (T e : extra.getOrThrow()) {
                DataResult<class_2561> sibling = decode(ops, e);
                if (sibling.isError()) return sibling;
                text.method_10852(sibling.getOrThrow());
            }
        }
        return DataResult.success(text);
    }

    private static <T> Boolean flag(DynamicOps<T> ops, Map<String, T> map, String key) {
        return map.containsKey(key) ? ops.getBooleanValue(map.get(key)).result().orElse(null) : null;
    }
}
