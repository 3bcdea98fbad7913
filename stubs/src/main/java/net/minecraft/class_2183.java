// Stand-in for Minecraft's EntityAnchorArgumentType (class_2183).
package net.minecraft;

public class class_2183 {

    public static enum class_2184 {
        field_9851;
    }
}
