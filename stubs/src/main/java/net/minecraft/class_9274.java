// Stand-in for Minecraft's AttributeModifierSlot (class_9274).
package net.minecraft;

public enum class_9274 implements class_3542 {
    field_49217;
    public static class_9274 method_59524(class_1304 a0) { throw new UnsupportedOperationException("method_59524"); }
}
