// Stand-in for Minecraft's BlockMirror (class_2415): no mirror, or a flip across the x or z axis.
package net.minecraft;

public enum class_2415 implements class_3542 {
    field_11302("none"),
    /** LEFT_RIGHT: flips north and south. */
    field_11300("left_right"),
    /** FRONT_BACK: flips west and east. */
    field_11301("front_back");

    private final String name;

    class_2415(String name) { this.name = name; }

    /** getRotation: the turn a block facing {@code d} takes under this mirror. */
    public class_2470 method_10345(class_2350 d) {
        class_2350.class_2351 axis = d.method_10166();
        boolean flips = this == field_11300 && axis == class_2350.class_2351.field_11051
                || this == field_11301 && axis == class_2350.class_2351.field_11048;
        return flips ? class_2470.field_11464 : class_2470.field_11467;
    }

    public String method_15434() { return name; }
}
