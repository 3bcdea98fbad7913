// Stand-in for Minecraft's LookControl (class_1333): turns a mob's head and pitch toward a point.
package net.minecraft;

public class class_1333 {
    protected final class_1308 field_6360;
    protected float field_6359;
    protected float field_6358;
    protected int field_6361;
    protected double field_6364;
    protected double field_6363;
    protected double field_6362;

    public class_1333(class_1308 entity) {
        this.field_6360 = entity;
    }

    /** lookAt: a point, with the mob's own turn speeds. */
    public void method_20248(double x, double y, double z) {
        method_6230(x, y, z, this.field_6360.method_20240(), this.field_6360.method_5978());
    }

    /** lookAt: an entity's eyes (or the middle of a non-living one). */
    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        double y = entity instanceof class_1309 ? entity.method_23320() : (entity.method_5829() != null ? entity.method_23323(0.5) : entity.method_23318());
        method_6230(entity.method_23317(), y, entity.method_23321(), maxYawChange, maxPitchChange);
    }

    /** lookAt */
    public void method_6230(double x, double y, double z, float maxYawChange, float maxPitchChange) {
        this.field_6364 = x;
        this.field_6363 = y;
        this.field_6362 = z;
        this.field_6359 = maxYawChange;
        this.field_6358 = maxPitchChange;
        this.field_6361 = 2;
    }

    /** isLookingAtSpecificPosition */
    public boolean method_38970() {
        return this.field_6361 > 0;
    }

    /** tick */
    public void method_6231() {
        class_1308 mob = this.field_6360;
        if (this.field_6361 > 0) {
            this.field_6361--;
            double dx = this.field_6364 - mob.method_23317();
            double dy = this.field_6363 - mob.method_23320();
            double dz = this.field_6362 - mob.method_23321();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dx) > 1.0E-5 || Math.abs(dz) > 1.0E-5) {
                float yaw = (float) (Math.atan2(dz, dx) * 57.2957763671875) - 90.0f;
                mob.field_6241 = changeAngle(mob.field_6241, yaw, this.field_6359);
            }
            if (Math.abs(dy) > 1.0E-5 || Math.abs(horizontal) > 1.0E-5) {
                float pitch = (float) -(Math.atan2(dy, horizontal) * 57.2957763671875);
                mob.method_36457(changeAngle(mob.method_36455(), pitch, this.field_6358));
            }
        } else {
            mob.field_6241 = changeAngle(mob.field_6241, mob.field_6283, 10.0f);
        }
        // This stub clamps the head to the body's limit on every tick. Minecraft's look control
        // clamps only while the mob's navigation is not idle, so there a standing mob can turn its
        // head further.
        float limit = mob.method_5986();
        float delta = class_1335.wrapDegrees(mob.field_6241 - mob.field_6283);
        if (delta > limit) {
            mob.field_6241 = mob.field_6283 + limit;
        } else if (delta < -limit) {
            mob.field_6241 = mob.field_6283 - limit;
        }
    }

    /** changeAngle: from toward to by at most max degrees. */
    protected float changeAngle(float from, float to, float max) {
        float delta = class_1335.wrapDegrees(to - from);
        return from + Math.max(-max, Math.min(max, delta));
    }
}
