// Stand-in for Minecraft's ItemEntry (class_77).
package net.minecraft;

public class class_77 {
    public static class_85.class_86 method_411(class_1935 a0) { throw new UnsupportedOperationException("method_411"); }
}
