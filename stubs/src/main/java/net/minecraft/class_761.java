// Stand-in for Minecraft's WorldRenderer (class_761).
package net.minecraft;

public class class_761 {
    public static int method_23794(class_1920 a0, class_2338 a1) { throw new UnsupportedOperationException("method_23794"); }
}
