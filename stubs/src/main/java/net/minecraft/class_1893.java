// Stand-in for Minecraft's Enchantments (class_1893).
package net.minecraft;

public interface class_1893 {
    class_5321 field_50157 = null;
    class_5321 field_9098 = null;
    class_5321 field_9101 = null;
    class_5321 field_9103 = null;
    class_5321 field_9106 = null;
    class_5321 field_9109 = null;
    class_5321 field_9111 = null;
    class_5321 field_9118 = null;
    class_5321 field_9119 = null;
    class_5321 field_9123 = null;
    class_5321 field_9124 = null;
    class_5321 field_9129 = null;
}
