// Stand-in for Minecraft's ClientBossBar (class_345): the client's copy of a server boss bar; its percent eases to a new value over 100 ms.
package net.minecraft;

public class class_345 extends class_1259 {
    private float latest;
    private long timeSet;

    public class_345(java.util.UUID uuid, class_2561 name, float percent, class_1259.class_1260 color, class_1259.class_1261 style) {
        super(uuid, name, color, style);
        this.field_5774 = percent;
        this.latest = percent;
        this.timeSet = class_156.method_658();
    }

    /** setPercent: the shown percent moves from where it is now to the new value. */
    @Override
    public void method_5408(float percent) {
        this.field_5774 = method_5412();
        this.latest = percent;
        this.timeSet = class_156.method_658();
    }

    /** The percent the bar is easing to. */
    public float target() {
        return latest;
    }

    /** getPercent: eased between the last shown value and the latest one. */
    @Override
    public float method_5412() {
        float t = class_3532.method_15363((class_156.method_658() - timeSet) / 100.0F, 0.0F, 1.0F);
        return field_5774 + (latest - field_5774) * t;
    }
}
