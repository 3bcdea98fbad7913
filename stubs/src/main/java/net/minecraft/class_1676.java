// Stand-in for Minecraft's ProjectileEntity (class_1676): an owned, shot entity that dispatches its hits to entity or block handlers.
package net.minecraft;

import java.util.UUID;

public abstract class class_1676 extends class_1297 implements class_8046 {
    private UUID ownerUuid;
    private class_1297 owner;
    private boolean leftOwner;
    private boolean shot;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    /** setOwner */
    public void method_7432(class_1297 entity) {
        if (entity != null) {
            this.ownerUuid = entity.method_5667();
            this.owner = entity;
        } else {
            this.ownerUuid = null;
            this.owner = null;
        }
    }

    /** getOwner: the cached owner, or the entity with the owner's UUID in this world. */
    public class_1297 method_24921() {
        if (this.owner != null && !this.owner.method_31481()) {
            return this.owner;
        }
        if (this.ownerUuid != null && method_37908() instanceof class_3218 world) {
            this.owner = world.method_14190(this.ownerUuid);
            return this.owner;
        }
        return null;
    }

    /** getEffectCause: the owner, or the projectile itself. */
    public class_1297 method_37225() {
        class_1297 owner = method_24921();
        return owner != null ? owner : this;
    }

    /** isOwner */
    public boolean method_33219(class_1297 entity) {
        return entity.method_5667().equals(this.ownerUuid);
    }

    @Override
    public void method_5773() {
        if (!this.shot) {
            // On the first tick Minecraft also emits a projectile-shoot game event with the owner
            // as source, but this stub only sets the flag.
            this.shot = true;
        }
        if (!this.leftOwner) {
            this.leftOwner = shouldLeaveOwner();
        }
        super.method_5773();
    }

    private boolean shouldLeaveOwner() {
        class_1297 owner = method_24921();
        if (owner == null) {
            return true;
        }
        // Minecraft counts the projectile as still inside its owner while any hittable entity in
        // this stretched box shares the owner's root vehicle. This stub tests only the owner's own
        // box, so a mount or fellow rider does not hold the projectile back.
        class_238 box = method_5829().method_18804(method_18798()).method_1014(1.0);
        return !owner.method_5829().method_994(box);
    }

    /** setVelocity: along a direction at a speed, with a random spread. */
    public void method_7485(double x, double y, double z, float speed, float divergence) {
        class_243 direction = new class_243(x, y, z).method_1029();
        double spread = 0.0172275 * divergence;
        class_243 velocity = direction.method_1031(triangular(spread), triangular(spread), triangular(spread)).method_1021(speed);
        method_18799(velocity);
        this.field_6007 = true;
        double horizontal = velocity.method_37267();
        method_36456((float) (Math.atan2(velocity.field_1352, velocity.field_1350) * 57.2957763671875));
        method_36457((float) (Math.atan2(velocity.field_1351, horizontal) * 57.2957763671875));
        this.field_5982 = method_36454();
        this.field_6004 = method_36455();
    }

    private double triangular(double deviation) {
        return deviation * (this.field_5974.method_43058() - this.field_5974.method_43058());
    }

    /** setVelocity: from a shooter's facing, plus the shooter's own motion. */
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        float x = -(float) Math.sin(yaw * 0.017453292f) * (float) Math.cos(pitch * 0.017453292f);
        float y = -(float) Math.sin((pitch + roll) * 0.017453292f);
        float z = (float) Math.cos(yaw * 0.017453292f) * (float) Math.cos(pitch * 0.017453292f);
        method_7485(x, y, z, speed, divergence);
        class_243 motion = shooter.method_18798();
        method_18799(method_18798().method_1031(motion.field_1352, shooter.method_24828() ? 0.0 : motion.field_1351, motion.field_1350));
    }

    /** onCollision: an entity hit goes to onEntityHit, a block hit to onBlockHit. */
    protected void method_7488(class_239 hitResult) {
        class_239.class_240 type = hitResult.method_17783();
        if (type == class_239.class_240.field_1331) {
            method_7454((class_3966) hitResult);
        } else if (type == class_239.class_240.field_1332) {
            class_3965 blockHit = (class_3965) hitResult;
            // After this call Minecraft also emits a projectile-land game event at the hit block;
            // this stub emits none.
            method_24920(blockHit);
        }
    }

    /** onEntityHit */
    protected void method_7454(class_3966 entityHitResult) {
    }

    /** onBlockHit: the block reacts to the projectile. */
    protected void method_24920(class_3965 blockHitResult) {
        class_2680 state = method_37908().method_8320(blockHitResult.method_17777());
        state.method_26175(method_37908(), state, blockHitResult, this);
    }

    /** canHit: living targets, not the owner until the projectile has left it. */
    protected boolean method_26958(class_1297 entity) {
        if (!entity.method_5805() || !entity.method_5863() || entity.method_7325()) {
            return false;
        }
        class_1297 owner = method_24921();
        // Minecraft skips any entity linked to the owner through a vehicle, but this stub skips
        // only the owner itself.
        return owner == null || this.leftOwner || owner != entity;
    }

    /** updateRotation: eases yaw and pitch toward the flight direction. */
    protected void method_26962() {
        class_243 v = method_18798();
        double horizontal = v.method_37267();
        method_36457(lerpRotation(this.field_6004, (float) (Math.atan2(v.field_1351, horizontal) * 57.2957763671875)));
        method_36456(lerpRotation(this.field_5982, (float) (Math.atan2(v.field_1352, v.field_1350) * 57.2957763671875)));
    }

    private static float lerpRotation(float prev, float next) {
        while (next - prev < -180.0f) {
            prev -= 360.0f;
        }
        while (next - prev >= 180.0f) {
            prev += 360.0f;
        }
        return prev + 0.2f * (next - prev);
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        if (this.ownerUuid != null) {
            nbt.method_25927("Owner", this.ownerUuid);
        }
        if (this.leftOwner) {
            nbt.method_10556("LeftOwner", true);
        }
        nbt.method_10556("HasBeenShot", this.shot);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_25928("Owner")) {
            this.ownerUuid = nbt.method_25926("Owner");
            this.owner = null;
        }
        this.leftOwner = nbt.method_10577("LeftOwner");
        this.shot = nbt.method_10577("HasBeenShot");
    }
}
