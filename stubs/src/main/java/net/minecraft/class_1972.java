// Stand-in for Minecraft's BiomeKeys (class_1972).
package net.minecraft;

public interface class_1972 {
    class_5321 field_22076 = null;
    class_5321 field_35117 = null;
    class_5321 field_37543 = null;
    class_5321 field_9424 = null;
    class_5321 field_9434 = null;
    class_5321 field_9451 = null;
    class_5321 field_9462 = null;
}
