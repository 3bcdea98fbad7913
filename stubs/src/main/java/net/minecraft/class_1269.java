// Stand-in for Minecraft's ActionResult (class_1269).
package net.minecraft;

public enum class_1269 {
    field_21466, field_5811;
    public static class_1269 method_29236(boolean a0) { throw new UnsupportedOperationException("method_29236"); }
}
