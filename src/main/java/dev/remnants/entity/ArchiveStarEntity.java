/*
 * Delayed area attack: place() spawns the marker just above the given point, records its owner's
 * UUID and plays a sound. Clients show particles scattered over the area while the server waits
 * for the entity's age to reach FUSE. Then burst() damages and launches nearby living entities,
 * spawns impact effects and discards the marker, so it bursts only once. fuse() gives renderers
 * the 0-to-1 charge progress.
 */
package dev.remnants.entity;

import dev.remnants.RemnantsConfig;
import dev.remnants.fx.CombatCues;
import dev.remnants.registry.ModEntities;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

/**
 * A marker placed by an {@link ArchivistEntity}. It shows its area for
 * {@link #FUSE} ticks, then bursts, damaging and launching nearby living
 * entities (other than archivists, pages and eyes). It cannot be damaged.
 */
public class ArchiveStarEntity extends class_1297 {
    /**
     * Ticks of age before the burst, two seconds at 20 ticks per second.
     */
    public static final int FUSE = 40;
    /**
     * Horizontal reach of the search box; burst() also requires each victim to be within 3 blocks.
     */
    public static final double RADIUS = 2.5D;
    public static final float DAMAGE = 8.0F;

    /**
     * Stored as a UUID and looked up again at burst time, so an owner that can't be found leaves
     * the damage without an attacker.
     */
    @Nullable private UUID owner;

    public ArchiveStarEntity(class_1299<? extends ArchiveStarEntity> type, class_1937 level) {
        super(type, level);
        // Block collision is turned off for the marker.
        this.field_5960 = true;
    }

    protected void method_5693(class_2945.class_9222 builder) { }

    public static ArchiveStarEntity place(class_3218 level, ArchivistEntity owner, double x, double y, double z) {
        ArchiveStarEntity star = new ArchiveStarEntity(ModEntities.ARCHIVE_STAR, level);
        star.owner = owner.method_5667();
        star.method_5814(x, y + 0.05D, z);
        level.method_8649(star);
        level.method_8396(null, star.method_24515(),
            class_3417.field_26980, class_3419.field_15251, 1.5F, 1.6F);
        return star;
    }

    public float fuse(float partialTick) {
        // Charge fraction clamped at 1, e.g. age 20 with partialTick 0.5 gives 20.5 / 40 = 0.5125.
        return Math.min(1.0F, (field_6012 + partialTick) / FUSE);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().field_9236) {
            // Client particles on about one tick in three, scattered up to 1.75 blocks (0.7 ×
            // RADIUS) from the center on each horizontal axis.
            if (field_5974.method_43048(3) == 0) {
                method_37908().method_8406(class_2398.field_11207,
                    method_23317() + (field_5974.method_43058() - 0.5D) * RADIUS * 1.4D, method_23318() + 0.1D,
                    method_23321() + (field_5974.method_43058() - 0.5D) * RADIUS * 1.4D, 0.0D, 0.03D, 0.0D);
            }
            return;
        }
        // burst() discards the marker, so this runs once.
        if (field_6012 >= FUSE) burst((class_3218) method_37908());
    }

    private void burst(class_3218 level) {
        class_1297 owner = this.owner == null ? null : level.method_14190(this.owner);
        float dmg = (float) (DAMAGE * RemnantsConfig.get().archivistDamageMultiplier);
        // Candidates come from a box grown by RADIUS horizontally and 2 vertically, then must be
        // alive, not an archivist, page or eye, and at squared distance 9 or less, which leaves
        // out the box's far corners.
        for (class_1309 victim : level.method_8390(
                class_1309.class, method_5829().method_1009(RADIUS, 2.0D, RADIUS),
                e -> e.method_5805() && !(e instanceof ArchivistEntity) && !(e instanceof ArchivePageEntity)
                    && !(e instanceof ArchiveEyeEntity) && e.method_5858(this) <= 9.0D)) {
            // Only victims the damage actually lands on get the 0.55 upward push; flagging the
            // velocity as changed sends the push to the client.
            if (victim.method_5643(method_48923().method_48815(this, owner), dmg)) {
                victim.method_5762(0.0D, 0.55D, 0.0D);
                victim.field_6037 = true;
            }
        }
        class_2338 ground = method_24515().method_10074();
        class_2680 under = level.method_8320(ground);
        // Dust from the block underneath, skipped when that block is air.
        if (!under.method_26215()) {
            level.method_14199(new class_2388(class_2398.field_11217, under),
                method_23317(), method_23318() + 0.1D, method_23321(), 40, RADIUS * 0.5D, 0.05D, RADIUS * 0.5D, 0.2D);
        }
        level.method_14199(class_2398.field_17909, method_23317(), method_23318() + 0.3D, method_23321(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        CombatCues.impact(this, null, method_19538(), 0.6F, 2.9F, 0);
        level.method_14199(class_2398.field_22246,
            method_23317(), method_23318() + 0.2D, method_23321(), 30, 1.0D, 0.1D, 1.0D, 0.06D);
        level.method_8396(null, method_24515(),
            class_3417.field_15152.comp_349(), class_3419.field_15251,
            0.8F, 1.6F);
        level.method_8396(null, method_24515(), class_3417.field_26942, class_3419.field_15251, 1.5F, 0.8F);
        method_31472();
    }

    /**
     * The owner is neither written nor read, so a star reloaded from a save bursts with no
     * attacker.
     */
    protected void method_5749(class_2487 tag) { }
    protected void method_5652(class_2487 tag) { }
    /**
     * Refuses every damage source.
     */
    @Override public boolean method_5643(class_1282 source, float amount) { return false; }
    public boolean method_31746() { return false; }
}
