/*
 * A thrown tome projectile that flies straight out, turns back at a wall or at the end of its
 * range, then homes to its thrower and can damage each target once per leg. throwAt spawns it and
 * records the launch point that the outbound range is measured from. Every server tick runs the
 * same sequence: lifetime and owner checks, steering (wall/range test outbound, homing inbound), a
 * sweep of the flight segment for hits, and then the move. The returning flag is synced data, so
 * clients know which leg the tome is on, while clients only extrapolate position and spawn trail
 * particles.
 */
package dev.remnants.entity;

import dev.remnants.RemnantsConfig;
import dev.remnants.fx.CombatCues;
import dev.remnants.registry.ModEntities;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;

/**
 * Forgotten Tome: flies straight out and damages whatever it crosses on the way OUT, turns at a
 * wall or at the end of its range, then homes back to its thrower and can strike again on the
 * way BACK.
 */
public class FlyingTomeEntity extends class_1676 {
    private static final class_2940<Boolean> DATA_RETURNING =
            class_2945.method_12791(FlyingTomeEntity.class, class_2943.field_13323);

    public static final double SPEED = 0.9;
    public static final double RANGE = 16.0; // one-way distance before it turns
    public static final float DAMAGE = 7.0f; // per crossing, before the config multiplier

    /**
     * Entity ids already struck on the outbound leg; hitBack is the same for the return leg, so
     * one target can be hit at most twice per throw.
     */
    private final Set<Integer> hitOut = new HashSet<>();
    private final Set<Integer> hitBack = new HashSet<>();
    /**
     * Launch point, set only by throwAt; both the RANGE check and flown() measure from it.
     */
    private class_243 start = class_243.field_1353;
    /**
     * Server ticks lived; past 200 the tome is discarded even if it never made it home.
     */
    private int life;

    public FlyingTomeEntity(class_1299<? extends FlyingTomeEntity> type, class_1937 level) {
        super(type, level);
        field_5960 = true; // no block collision
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(DATA_RETURNING, false);
    }

    public static FlyingTomeEntity throwAt(class_3218 level, class_1309 thrower, class_243 from, class_243 dir) {
        FlyingTomeEntity tome = new FlyingTomeEntity(ModEntities.FLYING_TOME, level);
        tome.method_7432(thrower);
        tome.method_33574(from);
        tome.start = from;
        // Direction is normalised first, so any non-zero dir gives a speed of exactly 0.9 blocks
        // per tick.
        tome.method_18799(dir.method_1029().method_1021(SPEED));
        level.method_8649(tome);
        level.method_8396(null, thrower.method_24515(), class_3417.field_17481,
                class_3419.field_15251, 1.5f, 0.6f);
        level.method_8396(null, thrower.method_24515(), class_3417.field_14550,
                class_3419.field_15251, 0.6f, 1.8f);
        return tome;
    }

    public boolean isReturning() {
        return field_6011.method_12789(DATA_RETURNING);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_243 v = method_18798();
        if (method_37908().field_9236) {
            // Clients only extrapolate by the current velocity and return early, leaving turning,
            // homing and damage to the server.
            this.method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
            if (field_5974.method_43048(2) == 0) {
                method_37908().method_8406(class_2398.field_11215, method_23317(), method_23318() + 0.2, method_23321(),
                        -v.field_1352, 0.1, -v.field_1350);
            }
            return;
        }

        class_3218 server = (class_3218) method_37908();
        class_1297 owner = method_24921();
        // The tome is discarded if its owner is gone, dead or in another level, because homing has
        // nothing to follow.
        if (++life > 200 || owner == null || !owner.method_5805() || owner.method_37908() != method_37908()) {
            method_31472();
            return;
        }

        if (!isReturning()) {
            // outbound: turn home on hitting a wall or at the end of the range
            class_243 next = method_19538().method_1019(v);
            // The ray covers only this tick's step, so turning happens just before the tome would
            // enter a block, even though it has no block collision.
            var wall = server.method_17742(new class_3959(method_19538(), next,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348, this));
            // At 0.9 per tick, 16 blocks from start is reached on the 18th tick (17 × 0.9 = 15.3,
            // 18 × 0.9 = 16.2). Velocity is unchanged on the turning tick, so the tome still moves
            // outward once, with hits now counted in hitBack.
            if (wall.method_17783() != class_239.class_240.field_1333 || method_19538().method_1022(start) >= RANGE) {
                turn(server);
            }
        } else {
            // homing flight: head toward the thrower until it arrives
            class_243 home = owner.method_19538().method_1031(0, owner.method_17682() * 0.6, 0);
            class_243 toHome = home.method_1020(method_19538());
            if (toHome.method_1033() < 1.2) {
                method_31472();
                server.method_8396(null, owner.method_24515(), class_3417.field_17482,
                        class_3419.field_15251, 1.2f, 0.7f);
                return;
            }
            method_18799(toHome.method_1029().method_1021(SPEED * 1.1));
        }

        // strike whatever's in the flight path
        v = method_18798();
        class_243 from = method_19538();
        class_243 to = from.method_1019(v);
        // Broad query: its own box stretched along the step and grown by 0.6, filtered by the hit
        // rules in method_26958.
        for (class_1297 hit : server.method_8333(this, method_5829().method_18804(v).method_1014(0.6),
                this::method_26958)) {
            class_238 box = hit.method_5829().method_1014(0.4);
            // Precise test: the target's box grown by 0.4 either already contains the tome or is
            // crossed by the segment it is about to fly, so fast passes are not skipped.
            if (box.method_1006(from) || box.method_992(from, to).isPresent()) {
                Set<Integer> set = isReturning() ? hitBack : hitOut;
                // The id is recorded before damage is tried, so a target that refuses the damage
                // is not retried on that leg.
                if (set.add(hit.method_5628()) && hit instanceof class_1309 living) {
                    // Example: with a multiplier of 1.5, each crossing deals 7 × 1.5 = 10.5.
                    float dmg = (float) (DAMAGE * RemnantsConfig.get().archivistDamageMultiplier);
                    if (living.method_5643(method_48923().method_48815(this, owner), dmg)) {
                        // Passing the negated velocity pushes the target along the tome's
                        // direction of flight.
                        living.method_6005(0.4, -v.field_1352, -v.field_1350);
                        CombatCues.impact(this, living,
                                living.method_19538().method_1031(0, living.method_17682() * 0.6, 0), 0.35f, 0f, 2);
                        server.method_8396(null, living.method_24515(), class_3417.field_17481,
                                class_3419.field_15251, 1.5f, 1.4f);
                    }
                }
            }
        }

        // The position is set by hand after the sweep, so the segment that was checked is exactly
        // the one the tome moves along.
        method_33574(to);
        method_5852();
    }

    private void turn(class_3218 server) {
        field_6011.method_12778(DATA_RETURNING, true);
        // Sets the synced flag, so clients see the return leg; homing starts on the next server
        // tick.
        server.method_14199(class_2398.field_11215, method_23317(), method_23318(), method_23321(), 20, 0.3, 0.3, 0.3, 0.6);
        server.method_8396(null, method_24515(), class_3417.field_17481,
                class_3419.field_15251, 1.2f, 0.9f);
        // half the time the archivist tears a page at the turning point
        if (method_24921() instanceof ArchivistEntity archivist && field_5974.method_43057() < 0.5f) {
            archivist.tearPage(method_19538());
        }
    }

    @Override
    protected boolean method_26958(class_1297 entity) {
        // Hits only live, non-spectating living entities, never the thrower, the archive page or
        // eye entities, or creative-mode players.
        return entity instanceof class_1309 living
                && living.method_5805()
                && !living.method_7325()
                && entity != method_24921()
                && !(entity instanceof ArchivePageEntity || entity instanceof ArchiveEyeEntity)
                && !(entity instanceof class_1657 player && player.method_7337());
    }

    @Override
    public boolean method_5640(double distance) {
        // Compares squared distance: renders within 96 blocks.
        return distance < 96 * 96;
    }

    @Override
    protected void method_5652(class_2487 tag) {
    }

    @Override
    protected void method_5749(class_2487 tag) {
    }

    public boolean method_31746() {
        return false;
    }

    /** Distance from the launch point. */
    public double flown() {
        return method_19538().method_1022(start);
    }
}
