// Stand-in for Minecraft's SoundEvent (class_3414).
package net.minecraft;

public class class_3414 {
    public static class_3414 method_47908(class_2960 a0) { throw new UnsupportedOperationException("method_47908"); }
}
