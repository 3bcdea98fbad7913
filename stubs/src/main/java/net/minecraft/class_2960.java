// Stand-in for Minecraft's Identifier (class_2960): an interned "namespace:path" name.
package net.minecraft;


import java.util.concurrent.ConcurrentHashMap;

public final class class_2960 implements Comparable<class_2960> {
    private static final ConcurrentHashMap<String, class_2960> INTERNED = new ConcurrentHashMap<>();

    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** of(namespace, path); throws on characters an identifier may not hold. */
    public static class_2960 method_60655(String namespace, String path) {
        if (!isNamespaceValid(namespace) || !isPathValid(path)) {
            // Minecraft throws its own InvalidIdentifierException here, not
            // IllegalArgumentException.
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace or path of identifier: " + namespace + ":" + path);
        }
        // Equal names always give the same object and equals is not overridden, so equality is
        // identity here; Minecraft's Identifier is not interned and compares its fields.
        return INTERNED.computeIfAbsent(namespace + ":" + path, k -> new class_2960(namespace, path));
    }

    /** ofVanilla */
    public static class_2960 method_60656(String path) { return method_60655("minecraft", path); }

    /** tryParse: null when the string is not a valid identifier. */
    public static class_2960 method_12829(String id) {
        if (id == null) return null;
        int colon = id.indexOf(':');
        String ns = colon <= 0 ? "minecraft" : id.substring(0, colon);
        String path = colon < 0 ? id : id.substring(colon + 1);
        return isNamespaceValid(ns) && isPathValid(path) ? method_60655(ns, path) : null;
    }

    public static boolean isNamespaceValid(String ns) {
        if (ns.isEmpty()) return false;
        for (int i = 0; i < ns.length(); i++) {
            char c = ns.charAt(i);
            if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '-' || c == '.')) return false;
        }
        return true;
    }

    public static boolean isPathValid(String path) {
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '-' || c == '.' || c == '/')) return false;
        }
        return true;
    }

    public String method_12832() { return path; }

    public String method_12836() { return namespace; }

    public int compareTo(class_2960 o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }

    @Override
    public String toString() { return namespace + ":" + path; }
}
