// Stand-in for Minecraft's WindChargeEntity (class_8956): a gust that flies straight and bursts on impact, pushing what is near.
package net.minecraft;

public class class_8956 extends class_1676 {
    private static final float BURST_RADIUS = 1.2f;
    private int life;

    public class_8956(class_1299<? extends class_8956> type, class_1937 world) {
        super(type, world);
    }

    public class_8956(class_1937 world, double x, double y, double z, class_243 velocity) {
        this(class_1299.field_47244, world);
        method_5808(x, y, z, method_36454(), method_36455());
        method_18799(velocity);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().field_9236) {
            return;
        }
        if (++this.life > 200) {
            method_31472();
            return;
        }
        class_239 hit = class_1675.method_49997(this, this::method_26958);
        if (hit.method_17783() != class_239.class_240.field_1333) {
            method_7488(hit);
            if (method_31481()) {
                return;
            }
        }
        class_243 v = method_18798();
        method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        method_26962();
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        class_1297 target = entityHitResult.method_17782();
        class_1297 owner = method_24921();
        class_1309 attacker = owner instanceof class_1309 living ? living : null;
        target.method_5643(method_48923().method_55681(this, attacker), 1.0f);
    }

    @Override
    protected void method_7488(class_239 hitResult) {
        super.method_7488(hitResult);
        if (!method_37908().field_9236) {
            burst(hitResult.method_17784());
            method_31472();
        }
    }

    /** Pushes every living entity near the point away from it. */
    private void burst(class_243 at) {
        double reach = BURST_RADIUS * 2.0;
        class_238 box = new class_238(at.field_1352 - reach, at.field_1351 - reach, at.field_1350 - reach,
                at.field_1352 + reach, at.field_1351 + reach, at.field_1350 + reach);
        // This stub pushes only living entities, with strength (1 − distance/2.4) × 1.22 and no
        // check for blocks in between; Minecraft's burst is an explosion that pushes other
        // entities too, scales by exposure and can toggle blocks such as doors.
        for (class_1309 entity : method_37908().method_8390(class_1309.class, box, e -> e.method_5805())) {
            class_243 away = entity.method_19538().method_1020(at);
            double distance = away.method_1033();
            if (distance > reach) {
                continue;
            }
            double strength = (1.0 - distance / reach) * 1.22;
            class_243 push = distance < 1.0E-4 ? new class_243(0.0, 1.0, 0.0) : away.method_1029();
            entity.method_18799(entity.method_18798().method_1019(push.method_1021(strength)));
            entity.field_6037 = true;
        }
    }
}
