// Stand-in for Minecraft's ItemActionResult (class_9062).
package net.minecraft;

public enum class_9062 {
    field_47728, field_47729, field_47731, field_47732, field_47733;
    public static class_9062 method_55644(boolean a0) { throw new UnsupportedOperationException("method_55644"); }
}
