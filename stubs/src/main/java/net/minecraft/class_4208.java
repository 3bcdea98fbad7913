// Stand-in for Minecraft's GlobalPos (class_4208).
package net.minecraft;

public final class class_4208 {
    public static class_4208 method_19443(class_5321 a0, class_2338 a1) { throw new UnsupportedOperationException("method_19443"); }
}
