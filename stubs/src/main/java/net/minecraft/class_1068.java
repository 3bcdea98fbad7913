// Stand-in for Minecraft's DefaultSkinHelper (class_1068).
package net.minecraft;

public class class_1068 {
    public static class_8685 method_4648(java.util.UUID a0) { throw new UnsupportedOperationException("method_4648"); }
    public static class_2960 method_4649() { throw new UnsupportedOperationException("method_4649"); }
}
