// Stand-in for Minecraft's DamageTypes (class_8111).
package net.minecraft;

public interface class_8111 {
    class_5321 field_42336 = null;
    class_5321 field_42340 = null;
    class_5321 field_42344 = null;
    class_5321 field_42347 = null;
}
