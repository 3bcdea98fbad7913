// Stand-in for Minecraft's BlockRotation (class_2470): quarter turns about the vertical axis.
package net.minecraft;

public enum class_2470 implements class_3542 {
    field_11467("none", 0),
    field_11463("clockwise_90", 1),
    field_11464("180", 2),
    field_11465("counterclockwise_90", 3);

    private final String name;
    private final int turns;

    class_2470(String name, int turns) {
        this.name = name;
        this.turns = turns;
    }

    /** rotate: turns a horizontal direction clockwise (seen from above) by this rotation; up and down stay. */
    public class_2350 method_10503(class_2350 d) {
        if (d.method_10166() == class_2350.class_2351.field_11052) return d;
        class_2350 out = d;
        for (int i = 0; i < turns; i++) out = out.method_10170();
        return out;
    }

    public String method_15434() { return name; }
}
