// Stand-in for Minecraft's EnchantmentTags (class_9636).
package net.minecraft;

public interface class_9636 {
    class_6862 field_51551 = null;
    class_6862 field_51557 = null;
}
