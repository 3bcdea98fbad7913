package dev.remnants.entity;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8103;

/**
 * A stationary eye spawned by an archivist. It starts open; a projectile
 * hit while open shuts it and notifies the owning archivist. The eye
 * removes itself once its owner is gone.
 */
public class ArchiveEyeEntity extends class_1308 {

    private static final class_2940<Boolean> DATA_OPEN =
        class_2945.method_12791(ArchiveEyeEntity.class, class_2943.field_13323);

    /**
     * Holds the owner's entity id, not a UUID, so only the live level can resolve it. Only
     * setOwner assigns it, and method_5652 does not save it.
     */
    private int ownerId = -1;

    /** Client-side tick at which the eye was last seen closing, used to
     * animate the close. {@code -1} means there's no close to animate. */
    public int clientClosedAt = -1;

    public ArchiveEyeEntity(class_1299<? extends ArchiveEyeEntity> type, class_1937 level) {
        super(type, level);
        method_5875(true);
        method_5977(true);
        method_5971();
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
            .method_26868(class_5134.field_23716, 1000.0D)
            .method_26868(class_5134.field_23718, 1.0D);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Starts open: a freshly spawned eye is immediately watching.
        builder.method_56912(DATA_OPEN, true);
    }

    @Override
    public void method_5674(class_2940<?> key) {
        super.method_5674(key);
        // This runs for every synced key. The check makes only a change of DATA_OPEN to closed
        // stamp clientClosedAt. Reopening leaves the old value in place.
        if (DATA_OPEN.equals(key) && !isOpen()) {
            // Remember when the close arrived so the renderer can animate it.
            clientClosedAt = field_6012;
        }
    }

    /** Records the owning archivist; {@link #method_5773()} discards the eye
     * once that owner is no longer alive. */
    public void setOwner(ArchivistEntity owner) {
        this.ownerId = owner.method_5628();
    }

    public boolean isOpen() {
        return field_6011.method_12789(DATA_OPEN);
    }

    /** Snap-turns the eye to face the given position. Purely rotational;
     * the eye never moves. */
    public void lookToward(class_243 target) {
        double dx = target.field_1352 - this.method_23317();
        double dz = target.field_1350 - this.method_23321();
        // atan2 measures from the +x axis, and the 90 shift lines that up with yaw. A target
        // straight along +z (dx 0, dz 1) gives 90 - 90 = 0. A target along +x gives 0 - 90 = -90.
        float yaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
        this.method_36456(yaw);
        // Every stored copy of the angle gets the same value, so the turn is a snap rather than a
        // blend from the previous facing.
        this.field_6283 = yaw;
        this.field_6241 = yaw;
        this.field_5982 = yaw;
        this.field_6220 = yaw;
        this.field_6259 = yaw;
    }

    /** Shuts the eye with particles and sounds and notifies the owning
     * archivist. Returns {@code false} if the eye was already closed. */
    public boolean close(class_3222 by) {
        // This guard makes a second hit a no-op, so effects never replay and the owner is never
        // notified twice.
        if (!isOpen()) return false;

        field_6011.method_12778(DATA_OPEN, false);

        // The cast relies on running server-side. method_5643 returns on the client before
        // reaching close, and any other caller must also be on the server.
        class_3218 level = (class_3218) method_37908();
        level.method_14199(class_2398.field_23114,
            method_23317(), method_23318() + 0.5D, method_23321(), 16, 0.3D, 0.3D, 0.3D, 0.05D);
        level.method_14199(class_2398.field_11215,
            method_23317(), method_23318() + 0.5D, method_23321(), 30, 0.4D, 0.4D, 0.4D, 0.8D);
        level.method_8396(null, method_24515(), class_3417.field_15210, class_3419.field_15251, 1.5F, 0.6F);
        level.method_8396(null, method_24515(), class_3417.field_26979, class_3419.field_15251, 1.5F, 0.6F);

        // The owner may be gone or replaced. A failed lookup skips the notice, and `by` may be
        // null when the hit was not from a player.
        if (level.method_8469(ownerId) instanceof ArchivistEntity archivist) {
            archivist.onEyeClosed(this, by);
        }

        return true;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // No ordinary damage sticks. Damage that bypasses invulnerability
        // removes the eye; a projectile hit while open shuts it.
        if (method_37908().field_9236) return false;

        // This is checked before the open state, so an already closed eye can still be removed.
        if (source.method_48789(class_8103.field_42242)) {
            method_31472();
            return true;
        }

        boolean directHit = source.method_5526() instanceof class_1676
            || source.method_48789(class_8103.field_42247);
        // A projectile on a closed eye falls through to false.
        if (directHit && isOpen()) {
            class_3222 by = source.method_5529() instanceof class_3222 player ? player : null;
            close(by);
            return true;
        }

        return false;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Velocity is zeroed every tick, which together with the empty method_6005 keeps the eye
        // in place.
        method_18799(class_243.field_1353);

        // Once a second, discard the eye if its owner is gone or dead.
        if (!method_37908().field_9236 && field_6012 % 20 == 0) {
            boolean ownerAlive = method_37908().method_8469(ownerId) instanceof ArchivistEntity archivist
                && archivist.method_5805();
            if (!ownerAlive) {
                method_31472();
            }
        }

        if (method_37908().field_9236 && isOpen() && field_5974.method_43048(4) == 0) {
            // A faint particle around the open eye.
            method_37908().method_8406(class_2398.field_22246,
                method_23322(0.5D), method_23318() + 0.5D,
                method_23325(0.5D), 0.0D, 0.01D, 0.0D);
        }
    }

    public boolean method_5810() { return false; }
    public boolean method_5931() { return false; }
    @Override public void method_6005(double strength, double x, double z) { }

    public boolean method_5974(double distance) { return false; }
    public boolean method_5733() { return false; }
    public boolean method_5732() { return true; }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10556("Open", isOpen());
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // A tag without "Open" loads as open, matching the default from method_5693. A present key
        // restores its stored value.
        field_6011.method_12778(DATA_OPEN, !tag.method_10545("Open") || tag.method_10577("Open"));
    }

    public boolean method_31746() { return false; }
}
