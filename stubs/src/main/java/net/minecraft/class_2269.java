// Stand-in for Minecraft's ButtonBlock (class_2269).
package net.minecraft;

public class class_2269 extends class_2248 {
    public static final class_2746 field_10729 = null;
    public void method_21845(class_2680 a0, class_1937 a1, class_2338 a2, class_1657 a3) { throw new UnsupportedOperationException("method_21845"); }
}
