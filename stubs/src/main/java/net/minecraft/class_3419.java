// Stand-in for Minecraft's SoundCategory (class_3419): the volume slider a sound belongs to.
package net.minecraft;

public enum class_3419 {
    field_15250("master"),
    field_15253("music"),
    field_15245("block"),
    field_15251("hostile"),
    field_15254("neutral"),
    field_15248("player");

    private final String name;

    class_3419(String name) { this.name = name; }
}
