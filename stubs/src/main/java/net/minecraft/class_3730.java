// Stand-in for Minecraft's SpawnReason (class_3730).
package net.minecraft;

public enum class_3730 {
    field_16459, field_16463, field_16465, field_16467, field_16469, field_16474;
}
