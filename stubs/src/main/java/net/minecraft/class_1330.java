// Stand-in for Minecraft's BodyControl (class_1330): keeps a mob's body yaw in step with its facing and head.
package net.minecraft;

public class class_1330 {
    private final class_1308 entity;

    public class_1330(class_1308 entity) {
        this.entity = entity;
    }

    /** tick: a moving body follows the facing; a standing one follows the head within 75 degrees. */
    public void method_6224() {
        class_1308 mob = this.entity;
        double dx = mob.method_23317() - mob.field_6014;
        double dz = mob.method_23321() - mob.field_5969;
        if (dx * dx + dz * dz > 2.500000277905201E-7) {
            mob.field_6283 = mob.method_36454();
            float delta = class_1335.wrapDegrees(mob.field_6241 - mob.field_6283);
            float limit = mob.method_5986();
            mob.field_6241 = mob.field_6283 + Math.max(-limit, Math.min(limit, delta));
        } else {
            float delta = class_1335.wrapDegrees(mob.field_6283 - mob.field_6241);
            mob.field_6283 = mob.field_6241 + Math.max(-75.0f, Math.min(75.0f, delta));
        }
    }
}
