// Stand-in for Minecraft's TranslatableTextContent (class_2588): a translation key with arguments, resolved from the en_us language files.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class class_2588 implements class_7417 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private static volatile Map<String, String> translations;

    private final String key;
    private final String fallback;
    private final Object[] args;

    public class_2588(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public String method_11022() { return key; }

    /** getFallback */
    public String method_48323() { return fallback; }

    public Object[] method_11023() { return args; }

    /** The translated pattern with its arguments put in; an unknown key shows the fallback, else the key. */
    public String asString() {
        String pattern = translate(key, fallback != null ? fallback : key);
        return format(pattern, args);
    }

    /** Fills %s, %d and %1$s style slots with the arguments' strings; %% is a percent sign. */
    static String format(String pattern, Object[] args) {
        StringBuilder out = new StringBuilder();
        Matcher m = ARG.matcher(pattern);
        int next = 0;
        int last = 0;
        while (m.find()) {
            out.append(pattern, last, m.start());
            last = m.end();
            if (m.group(2).equals("%")) {
                out.append('%');
                continue;
            }
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (index >= 0 && index < args.length) out.append(argString(args[index]));
        }
        out.append(pattern.substring(last));
        return out.toString();
    }

    private static String argString(Object arg) {
        if (arg instanceof class_2561 text) return text.getString();
        return String.valueOf(arg);
    }

    // ---- the language table ----

    /** The en_us string for a key, or {@code orElse} when no language file has it. */
    public static String translate(String key, String orElse) {
        return table().getOrDefault(key, orElse);
    }

    private static Map<String, String> table() {
        Map<String, String> t = translations;
        if (t == null) {
            synchronized (class_2588.class) {
                if (translations == null) translations = load();
                t = translations;
            }
        }
        return t;
    }

    /** Reads every assets/<namespace>/lang/en_us.json on the class path; the minecraft namespace first so mods can override it. */
    private static Map<String, String> load() {
        List<Map.Entry<class_2960, class_3298>> files = new ArrayList<>(
                class_3300.ofClassPath("assets").method_14488("lang", id -> id.method_12832().equals("lang/en_us.json")).entrySet());
        files.sort(java.util.Comparator.comparing(e -> !e.getKey().method_12836().equals("minecraft")));
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<class_2960, class_3298> file : files) {
            try (java.io.Reader in = file.getValue().method_43039()) {
                JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) out.put(e.getKey(), e.getValue().getAsString());
                }
            } catch (IOException | RuntimeException e) {
                // an unreadable file adds nothing
            }
        }
        return out;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2588 t && t.key.equals(key) && java.util.Objects.equals(t.fallback, fallback) && Arrays.equals(t.args, args);
    }

    @Override
    public int hashCode() { return key.hashCode() * 31 + Arrays.hashCode(args); }

    @Override
    public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
