// Stand-in for Minecraft's FlightMoveControl (class_1331): moves a flying mob in three dimensions, without gravity while moving.
package net.minecraft;

public class class_1331 extends class_1335 {
    private final int maxPitchChange;
    private final boolean noGravity;

    public class_1331(class_1308 entity, int maxPitchChange, boolean noGravity) {
        super(entity);
        this.maxPitchChange = maxPitchChange;
        this.noGravity = noGravity;
    }

    @Override
    public void method_6240() {
        class_1308 mob = this.field_6371;
        if (this.field_6374 == class_1335.class_1336.field_6378) {
            this.field_6374 = class_1335.class_1336.field_6377;
            mob.method_5875(true);
            double dx = this.field_6370 - mob.method_23317();
            double dy = this.field_6369 - mob.method_23318();
            double dz = this.field_6367 - mob.method_23321();
            double distSq = dx * dx + dy * dy + dz * dz;
            if (distSq < 2.500000277905201E-7) {
                mob.method_5976(0.0f);
                mob.method_5930(0.0f);
                return;
            }
            float yaw = (float) (Math.atan2(dz, dx) * 57.2957763671875) - 90.0f;
            mob.method_36456(method_6238(mob.method_36454(), yaw, 90.0f));
            // Without a flying-speed attribute this stub uses the movement-speed attribute;
            // Minecraft's flight control reads the flying-speed attribute directly.
            float speed = mob.method_24828()
                    ? (float) (this.field_6372 * mob.method_45325(class_5134.field_23719))
                    : (float) (this.field_6372 * flyingSpeed(mob));
            mob.method_6125(speed);
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dy) > 1.0E-5 || Math.abs(horizontal) > 1.0E-5) {
                float pitch = (float) -(Math.atan2(dy, horizontal) * 57.2957763671875);
                mob.method_36457(method_6238(mob.method_36455(), pitch, this.maxPitchChange));
                mob.method_5976(dy > 0.0 ? speed : -speed);
            }
        } else {
            if (!this.noGravity) {
                mob.method_5875(false);
            }
            mob.method_5976(0.0f);
            mob.method_5930(0.0f);
        }
    }

    private static double flyingSpeed(class_1308 mob) {
        class_1324 flying = mob.method_5996(class_5134.field_23720);
        return flying != null ? flying.method_6194() : mob.method_45325(class_5134.field_23719);
    }
}
