// Stand-in for Minecraft's JumpControl (class_1334): makes a mob jump on the next tick.
package net.minecraft;

public class class_1334 {
    private final class_1308 entity;
    protected boolean field_6365;

    public class_1334(class_1308 entity) {
        this.entity = entity;
    }

    /** setActive */
    public void method_6233() {
        this.field_6365 = true;
    }

    /** tick */
    public void method_6234() {
        this.entity.method_6100(this.field_6365);
        this.field_6365 = false;
    }
}
