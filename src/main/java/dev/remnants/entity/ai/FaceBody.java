package dev.remnants.entity.ai;

import net.minecraft.class_1308;
import net.minecraft.class_1330;
import net.minecraft.class_3532;

/**
 * Body rotation control that snaps the body to the mob's facing on the server and
 * turns it smoothly on the client.
 */
public final class FaceBody extends class_1330 {
    private final class_1308 mob;
    /**
     * Per-update turn limit for the client body, so it eases toward each facing the server sets
     * instead of jumping.
     */
    private static final float CLIENT_TURN = 20.0f;

    public FaceBody(class_1308 mob) { super(mob); this.mob = mob; }

    @Override
    public void method_6224() {
        if (mob.method_37908().field_9236) {
            // Interpolate visually between server-authoritative turns.
            mob.field_6283 = class_3532.method_15388(mob.field_6283, mob.method_36454(), CLIENT_TURN);
        } else {
            // Instant on the server: the body follows the facing immediately.
            mob.field_6283 = mob.method_36454();
        }
    }
}
