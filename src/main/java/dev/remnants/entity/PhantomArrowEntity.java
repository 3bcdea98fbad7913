/*
 * An arrow with two optional modes on top of the base behaviour. Each tick, clients draw a soul
 * trail while it is in flight and more than 9 squared distance from its owner. The server removes
 * it through vanish() when it has stuck too long or a ghost has flown too long. An explosive arrow
 * replaces normal collision handling with an explosion. Every entity hit also gives a 30-tick
 * status effect. Only the ghost flag goes into the save tag, so explosive is false after loading.
 */
package dev.remnants.entity;

import dev.remnants.registry.ModEntities;
import dev.remnants.registry.ModParticles;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3965;

import org.jetbrains.annotations.Nullable;

/**
 * An arrow that can be made explosive, or turned into a gravity-free ghost that
 * vanishes after a limited flight or once it has been stuck for a while.
 */
public class PhantomArrowEntity extends class_1665 {
    /**
     * GHOST_LIFE is compared with the age field_6012 while in flight. The other two limits are
     * compared with field_7576 while field_7588 is set.
     */
    private static final int GHOST_LIFE = 80;
    private static final int STUCK_LIFE = 40;
    private static final int GHOST_STUCK_LIFE = 70;

    private boolean explosive;
    private boolean ghost;

    public PhantomArrowEntity(class_1299<? extends PhantomArrowEntity> type, class_1937 level) {
        super(type, level);
    }

    public PhantomArrowEntity(class_1937 level, class_1309 owner, class_1799 pickup, @Nullable class_1799 weapon) {
        super(ModEntities.PHANTOM_ARROW, owner, level, pickup, weapon);
        field_7572 = class_1665.class_1666.field_7592;
    }

    /** Trails particles on the client once away from the owner; on the server, vanishes when its time is spent. */
    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().field_9236) {
            class_1297 owner = method_24921();
            // With no owner, the trail starts on the first tick in flight.
            if (!field_7588 && (owner == null || method_5707(owner.method_33571()) > 9)) {
                method_37908().method_8406(ModParticles.REMNANT_SOUL, method_23317(), method_23318(), method_23321(),
                        0, 0, 0);
            }
        } else if ((field_7588 && field_7576 > (ghost ? GHOST_STUCK_LIFE : STUCK_LIFE))
                || (ghost && !field_7588 && field_6012 > GHOST_LIFE)) {
            vanish();
        }
    }

    public void makeGhost() {
        // method_5875(true) is the same call KeenerEntity uses for its flight.
        ghost = true;
        method_5875(true);
    }

    public void setExplosive(boolean explosive) {
        this.explosive = explosive;
    }

    @Override
    protected class_1799 method_57314() {
        return new class_1799(class_1802.field_8107);
    }

    @Override
    protected void method_7488(class_239 result) {
        // The explosion of strength 1.6 happens on the server, and the arrow is removed before
        // super can run. On the client, super still runs.
        if (explosive && !method_37908().field_9236) {
            method_37908().method_8437(this, method_23317(), method_23318(), method_23321(), 1.6f,
                    class_1937.class_7867.field_40888);
            method_31472();
            return;
        }
        super.method_7488(result);
    }

    /** A ghost arrow puffs particles where it lands. */
    @Override
    protected void method_24920(class_3965 result) {
        super.method_24920(result);
        // Puffs 3 particles at the exact hit point, on the server only.
        if (ghost && method_37908() instanceof class_3218 server) {
            class_243 at = result.method_17784();
            server.method_14199(class_2398.field_22246, at.field_1352, at.field_1351, at.field_1350, 3, 0.05, 0.05,
                    0.05, 0.01);
        }
    }

    /**
     * Called only from the server branch of the tick, so the particle guard always passes there.
     */
    private void vanish() {
        if (method_37908() instanceof class_3218 server) {
            server.method_14199(class_2398.field_22246, method_23317(), method_23318(), method_23321(), 6, 0.1, 0.1,
                    0.1, 0.02);
            server.method_14199(class_2398.field_23114, method_23317(), method_23318(), method_23321(), 2, 0.1, 0.1,
                    0.1, 0.01);
        }
        method_31472();
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10556("Ghost", ghost);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // method_10577 gives false for a missing key.
        ghost = tag.method_10577("Ghost");
    }

    @Override
    protected void method_7450(class_1309 target) {
        super.method_7450(target);
        // Applied after the base hit handling, with method_37225 as the effect source.
        target.method_37222(new class_1293(class_1294.field_5909, 30, 0), method_37225());
    }
}
