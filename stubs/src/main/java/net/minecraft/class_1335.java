// Stand-in for Minecraft's MoveControl (class_1335): turns a mob toward a target point and sets its walking speed.
package net.minecraft;

public class class_1335 {
    /** entity */
    protected final class_1308 field_6371;
    /** targetX, targetY, targetZ */
    protected double field_6370;
    protected double field_6369;
    protected double field_6367;
    /** speed */
    protected double field_6372;
    /** forwardMovement, sidewaysMovement */
    protected float field_6368;
    protected float field_6373;
    /** state */
    protected class_1335.class_1336 field_6374 = class_1335.class_1336.field_6377;

    public class_1335(class_1308 entity) {
        this.field_6371 = entity;
    }

    /** isMoving */
    public boolean method_6241() {
        return this.field_6374 == class_1335.class_1336.field_6378;
    }

    /** getSpeed */
    public double method_6242() {
        return this.field_6372;
    }

    /** getTargetX, getTargetY, getTargetZ */
    public double method_6236() {
        return this.field_6370;
    }

    public double method_6235() {
        return this.field_6369;
    }

    public double method_6237() {
        return this.field_6367;
    }

    /** moveTo */
    public void method_6239(double x, double y, double z, double speed) {
        this.field_6370 = x;
        this.field_6369 = y;
        this.field_6367 = z;
        this.field_6372 = speed;
        if (this.field_6374 != class_1335.class_1336.field_6379) {
            this.field_6374 = class_1335.class_1336.field_6378;
        }
    }

    /** strafeTo */
    public void method_6243(float forward, float sideways) {
        this.field_6374 = class_1335.class_1336.field_6376;
        this.field_6368 = forward;
        this.field_6373 = sideways;
        this.field_6372 = 0.25;
    }

    /** tick */
    public void method_6240() {
        class_1308 mob = this.field_6371;
        if (this.field_6374 == class_1335.class_1336.field_6376) {
            // This stub has no walkability check. Minecraft's control first tests the spot the
            // strafe leads to, and switches to plain forward movement if that spot cannot be
            // walked on.
            float speed = (float) (this.field_6372 * mob.method_45325(class_5134.field_23719));
            mob.method_6125(speed);
            mob.method_5930(this.field_6368);
            mob.method_5938(this.field_6373);
            this.field_6374 = class_1335.class_1336.field_6377;
        } else if (this.field_6374 == class_1335.class_1336.field_6378) {
            this.field_6374 = class_1335.class_1336.field_6377;
            double dx = this.field_6370 - mob.method_23317();
            double dz = this.field_6367 - mob.method_23321();
            double dy = this.field_6369 - mob.method_23318();
            double distSq = dx * dx + dy * dy + dz * dz;
            if (distSq < 2.500000277905201E-7) {
                mob.method_5930(0.0f);
                return;
            }
            float yaw = (float) (Math.atan2(dz, dx) * 57.2957763671875) - 90.0f;
            mob.method_36456(method_6238(mob.method_36454(), yaw, 90.0f));
            mob.method_6125((float) (this.field_6372 * mob.method_45325(class_5134.field_23719)));
            // This stub jumps only for a rise above the step height nearby. Minecraft's control
            // also jumps when the mob is below the top of a collision shape in its own block,
            // unless that block is a door or fence.
            if (dy > mob.method_49476() && dx * dx + dz * dz < Math.max(1.0f, mob.method_17681())) {
                mob.method_5993().method_6233();
                this.field_6374 = class_1335.class_1336.field_6379;
            }
        } else if (this.field_6374 == class_1335.class_1336.field_6379) {
            mob.method_6125((float) (this.field_6372 * mob.method_45325(class_5134.field_23719)));
            if (mob.method_24828()) {
                this.field_6374 = class_1335.class_1336.field_6377;
            }
        } else {
            mob.method_5930(0.0f);
            mob.method_5938(0.0f);
        }
    }

    /** wrapDegrees */
    protected static float wrapDegrees(float degrees) {
        float f = degrees % 360.0f;
        if (f >= 180.0f) {
            f -= 360.0f;
        }
        if (f < -180.0f) {
            f += 360.0f;
        }
        return f;
    }

    /** wrapDegrees: turns from one angle toward another by at most max degrees. */
    protected float method_6238(float from, float to, float max) {
        float delta = wrapDegrees(to - from);
        if (delta > max) {
            delta = max;
        }
        if (delta < -max) {
            delta = -max;
        }
        float result = from + delta;
        if (result < 0.0f) {
            result += 360.0f;
        } else if (result > 360.0f) {
            result -= 360.0f;
        }
        return result;
    }

    /** State */
    public static enum class_1336 {
        field_6377, field_6378, field_6376, field_6379;
    }
}
