// Stand-in for Minecraft's TranslatableTextContent (class_2588): a translation key with arguments, resolved from the en_us language files.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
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
        Set<URL> files = new LinkedHashSet<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = class_2588.class.getClassLoader();
        Set<String> namespaces = new LinkedHashSet<>(List.of("minecraft"));
        for (String entry : classPathEntries()) namespaces.addAll(namespacesIn(entry));
        try {
            Enumeration<URL> mods = loader.getResources("fabric.mod.json");
            while (mods.hasMoreElements()) {
                try (InputStream in = mods.nextElement().openStream()) {
                    JsonElement json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    if (json.isJsonObject() && json.getAsJsonObject().has("id")) namespaces.add(json.getAsJsonObject().get("id").getAsString());
                }
            }
            for (String ns : namespaces) {
                Enumeration<URL> urls = loader.getResources("assets/" + ns + "/lang/en_us.json");
                while (urls.hasMoreElements()) files.add(urls.nextElement());
            }
        } catch (IOException | RuntimeException e) {
            // a broken class path entry leaves the keys untranslated
        }
        Map<String, String> out = new HashMap<>();
        for (URL url : files) {
            try (InputStream in = url.openStream()) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) out.put(e.getKey(), e.getValue().getAsString());
                }
            } catch (IOException | RuntimeException e) {
                // an unreadable file adds nothing
            }
        }
        return out;
    }

    /** The class path, following the Class-Path of manifest-only jars (as test runners use). */
    private static List<String> classPathEntries() {
        List<String> out = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (entry.isEmpty()) continue;
            out.add(entry);
            if (entry.endsWith(".jar") && new File(entry).isFile()) {
                try (JarFile jar = new JarFile(entry)) {
                    Manifest manifest = jar.getManifest();
                    String cp = manifest == null ? null : manifest.getMainAttributes().getValue("Class-Path");
                    if (cp != null) {
                        for (String ref : cp.trim().split("\\s+")) {
                            try {
                                out.add(new File(new URL(new File(entry).toURI().toURL(), ref).toURI()).getPath());
                            } catch (Exception e) {
                                // skip a malformed reference
                            }
                        }
                    }
                } catch (IOException e) {
                    // not a readable jar
                }
            }
        }
        return out;
    }

    /** The namespaces having a lang/en_us.json under assets/ in one class path entry. */
    private static List<String> namespacesIn(String entry) {
        List<String> out = new ArrayList<>();
        File f = new File(entry);
        if (f.isDirectory()) {
            File[] dirs = new File(f, "assets").listFiles(File::isDirectory);
            if (dirs != null) {
                for (File d : dirs) if (new File(d, "lang/en_us.json").isFile()) out.add(d.getName());
            }
        } else if (f.isFile() && entry.endsWith(".jar")) {
            try (JarFile jar = new JarFile(f)) {
                jar.stream().map(e -> e.getName()).filter(n -> n.startsWith("assets/") && n.endsWith("/lang/en_us.json"))
                        .forEach(n -> out.add(n.substring("assets/".length(), n.length() - "/lang/en_us.json".length())));
            } catch (IOException e) {
                // not a readable jar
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
