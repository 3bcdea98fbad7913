// Stand-in for Minecraft's BlockMirror (class_2415).
package net.minecraft;

public enum class_2415 implements class_3542 {
    field_11302;
    public class_2470 method_10345(class_2350 a0) { throw new UnsupportedOperationException("method_10345"); }
}
