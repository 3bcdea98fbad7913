// Stand-in for Minecraft's TagKey (class_6862).
package net.minecraft;

public final class class_6862<T> {
    public static class_6862 method_40092(class_5321 a0, class_2960 a1) { throw new UnsupportedOperationException("method_40092"); }
}
