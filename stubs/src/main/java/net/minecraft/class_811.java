// Stand-in for Minecraft's ModelTransformationMode (class_811).
package net.minecraft;

public enum class_811 implements class_3542 {
    field_4315, field_4317, field_4318, field_4319, field_4321, field_4323;

    public String method_15434() { return name().toLowerCase(java.util.Locale.ROOT); }
}
