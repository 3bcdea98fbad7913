// Stand-in for Minecraft's RegistryKey (class_5321).
package net.minecraft;

public class class_5321<T> {
    public class_2960 method_29177() { throw new UnsupportedOperationException("method_29177"); }
    public static class_5321 method_29179(class_5321 a0, class_2960 a1) { throw new UnsupportedOperationException("method_29179"); }
}
