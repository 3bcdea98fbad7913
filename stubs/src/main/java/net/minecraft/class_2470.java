// Stand-in for Minecraft's BlockRotation (class_2470).
package net.minecraft;

public enum class_2470 implements class_3542 {
    field_11463, field_11465;
    public class_2350 method_10503(class_2350 a0) { throw new UnsupportedOperationException("method_10503"); }
}
