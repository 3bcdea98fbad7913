/*
 * Drives a flying servant through five numbered states kept in synced entity data. It circles a
 * Remnant overhead, swoops in to take an item when beginSnatch is called, carries the item to a
 * roost chosen by findPerch, and sits there until disturbed. With no master and nothing held, it
 * flies off and is discarded. Each server tick, method_5958 resolves the master from its saved
 * UUID and runs the branch for the current state; setState restarts the stateTicks counter that
 * every timeout in those branches reads. The held stack is synced too, is saved with the crow, and
 * is dropped as a copy on death or on permanent removal.
 */
package dev.remnants.entity;

import dev.remnants.multiblock.HeartBlockEntity;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1314;
import net.minecraft.class_1331;
import net.minecraft.class_1407;
import net.minecraft.class_1408;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3481;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

/**
 * A crow that serves a Remnant: it circles its master, snatches an item from
 * it, carries the item to a perch, and drops it when killed or removed for good.
 */
public class CarrionCrowEntity extends class_1314 {

    /**
     * State and held stack are synced entity data, so both sides see them. State holds one of the
     * five constants below, and the client stamps clientStateStart whenever it changes.
     */
    private static final class_2940<Integer> DATA_STATE =
            class_2945.method_12791(CarrionCrowEntity.class, class_2943.field_13327);
    private static final class_2940<class_1799> DATA_HELD =
            class_2945.method_12791(CarrionCrowEntity.class, class_2943.field_13322);

    /**
     * State codes; the tick switch has no branch for any other value, so an unknown code read from
     * a save leaves the crow idle.
     */
    public static final int CIRCLE = 0;
    public static final int SNATCH = 1;
    public static final int CARRY = 2;
    public static final int PERCH = 3;
    public static final int LEAVE = 4;

    /**
     * Orbit offset from the master in blocks, five out horizontally and eight up; the CIRCLE
     * branch adds a vertical bob on top.
     */
    public static final double CIRCLE_RADIUS = 5.0;
    public static final double CIRCLE_HEIGHT = 8.0;

    @Nullable
    private UUID remnant;
    @Nullable
    private class_2338 perch;
    /**
     * Orbit position in degrees, advanced by 3 each circling tick.
     */
    private float angle;
    /**
     * Ticks since the last setState; it is not saved, so every timeout starts over after a reload.
     */
    private int stateTicks;
    /**
     * Set to 600 by each hop and counted down every tick; while positive, a nearby player cannot
     * scare the crow off its perch.
     */
    private int hopCooldown;
    /** Tick count on the client when the state last changed. */
    public int clientStateStart;

    public CarrionCrowEntity(class_1299<? extends CarrionCrowEntity> type, class_1937 level) {
        super(type, level);
        // Replaces the move control with class_1331 and calls method_5875(true) so the crow can
        // hold altitude; every state branch steers only through field_6207.method_6239.
        this.field_6207 = new class_1331(this, 20, true);
        this.method_5875(true);
        this.method_5971();
        // A random start angle spreads several crows around one master instead of stacking them at
        // the same point of the orbit.
        this.angle = this.field_5974.method_43057() * 360.0F;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 6.0)
                .method_26868(class_5134.field_23720, 0.6)
                .method_26868(class_5134.field_23719, 0.3)
                .method_26868(class_5134.field_23717, 48.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DATA_STATE, CIRCLE);
        builder.method_56912(DATA_HELD, class_1799.field_8037);
    }

    @Override
    public void method_5674(class_2940<?> key) {
        super.method_5674(key);
        // Runs whenever the state entry changes, including the direct writes in showCarrying and
        // on load that bypass setState. The stamped age lets client code time a state from its
        // start.
        if (DATA_STATE.equals(key)) {
            clientStateStart = this.field_6012;
        }
    }

    @Override
    protected class_1408 method_5965(class_1937 level) {
        class_1407 nav = new class_1407(this, level);
        nav.method_6332(false);
        nav.method_6354(true);
        return nav;
    }

    @Override
    protected void method_5959() {
        // All behaviour lives in the state switch below.
    }

    // ===== API for the state machine =====

    public int state() { return this.field_6011.method_12789(DATA_STATE); }

    /**
     * Every transition through here restarts stateTicks, so each state's timeout (200, 160, 400
     * and 100 ticks) counts from entry.
     */
    private void setState(int state) {
        this.field_6011.method_12778(DATA_STATE, state);
        this.stateTicks = 0;
    }

    public class_1799 held() { return this.field_6011.method_12789(DATA_HELD); }

    public boolean isCarrying() { return !this.held().method_7960(); }

    @Nullable
    public UUID remnant() { return this.remnant; }

    public void serve(RemnantEntity owner) { this.remnant = owner.method_5667(); }

    /** Show an already-held stack while perched, without a theft. */
    public void showCarrying(class_1799 stack) {
        // The state is written directly, so stateTicks is not reset and perch stays as it was. If
        // perch is null, the PERCH branch skips its support check until a hop picks a roost.
        this.field_6011.method_12778(DATA_HELD, stack);
        this.field_6011.method_12778(DATA_STATE, PERCH);
    }

    /** Swoop in on the master and take something it carries. */
    public void beginSnatch() {
        // Only a circling crow with an empty beak starts a swoop; calls in any other state are
        // ignored.
        if (state() == CIRCLE && !isCarrying()) {
            setState(SNATCH);
            this.method_5783(class_3417.field_15132, 1.5F, 0.5F);
        }
    }

    /** The snatch connected: carry the item off to a perch. */
    public void carry(class_1799 stack) {
        this.field_6011.method_12778(DATA_HELD, stack);
        // The roost is chosen at the moment of the theft, so CARRY already has a target; findPerch
        // always returns a position.
        this.perch = findPerch((class_3218) this.method_37908());
        setState(CARRY);
    }

    /** Land on the perch at once. */
    public void settle() {
        // Because findPerch never returns null, the teleport below always has a block to land on.
        // Adding 0.5 to x and z centres the crow on it, and the yaw is random.
        if (this.perch == null) {
            this.perch = findPerch((class_3218) this.method_37908());
        }
        this.method_5808(this.perch.method_10263() + 0.5, this.perch.method_10264(), this.perch.method_10260() + 0.5,
                this.field_5974.method_43057() * 360.0F, 0.0F);
        setState(PERCH);
    }

    /** Fly off and despawn — only ever with nothing in its beak. */
    public void leave() {
        // Refuses while anything is held, so a stolen stack is never taken away by a despawn, and
        // ignores repeat calls once the crow is already leaving.
        if (!isCarrying() && this.state() != LEAVE) {
            setState(LEAVE);
            this.method_5783(class_3417.field_15132, 1.2F, 0.6F);
        }
    }

    @Nullable
    private RemnantEntity remnantEntity() {
        // Looks the master up by UUID on a server level and returns it only if it is a living
        // RemnantEntity; otherwise it returns null, which each state branch treats as having no
        // master.
        return this.remnant != null && this.method_37908() instanceof class_3218 sl
                && sl.method_14190(this.remnant) instanceof RemnantEntity r && r.method_5805() ? r : null;
    }

    @Override
    protected void method_5958() {
        super.method_5958();
        class_3218 level = (class_3218) this.method_37908();
        // Incremented before the switch, so the first tick after setState sees 1, and the every-10
        // check in PERCH first fires on the tenth tick.
        stateTicks++;
        if (hopCooldown > 0) hopCooldown--;

        RemnantEntity r = remnantEntity();
        switch (state()) {
            case CIRCLE -> {
                if (r == null) {
                    // No master to serve — wander off and vanish.
                    if (stateTicks > 200) leave();
                    return;
                }
                // The no-master timer only runs while the master is missing.
                stateTicks = Math.min(stateTicks, 1);
                // At 3 degrees per tick, a full orbit takes 120 ticks.
                this.angle += 3.0F;
                double rad = Math.toRadians(this.angle);
                double tx = r.method_23317() + Math.cos(rad) * CIRCLE_RADIUS;
                double tz = r.method_23321() + Math.sin(rad) * CIRCLE_RADIUS;
                // The bob uses twice the orbit angle, so the height swings 0.8 above and below the
                // eight-block ceiling twice per lap; at 45 degrees, sin(90°)=1 puts the target 8.8
                // above the master.
                double ty = r.method_23318() + CIRCLE_HEIGHT + Math.sin(rad * 2.0) * 0.8;
                this.field_6207.method_6239(tx, ty, tz, 0.8);
                // One chance in 240 per tick of calling out while circling.
                if (this.field_5974.method_43048(240) == 0) {
                    this.method_5783(class_3417.field_15132, 1.2F, 0.5F + this.field_5974.method_43057() * 0.1F);
                }
            }
            case SNATCH -> {
                // Gives up after 160 ticks of chasing, or as soon as the master disappears, and
                // goes back to circling empty-handed.
                if (r == null || stateTicks > 160) {
                    setState(CIRCLE);
                    return;
                }
                // Aims at 70 percent of the master's height, for example 1.4 blocks up on a body
                // two blocks tall.
                double ty = r.method_23318() + r.method_17682() * 0.7;
                this.field_6207.method_6239(r.method_23317(), ty, r.method_23321(), 1.4);
                // Contact means a squared distance under 1.6, about 1.26 blocks. The item comes
                // from the master's takeForCrow, which is passed the crow's random source.
                if (this.method_5649(r.method_23317(), ty, r.method_23321()) < 1.6) {
                    class_1799 took = r.takeForCrow(this.field_5974);
                    if (took.method_7960()) { // the Remnant had nothing left for it to grab
                        setState(CIRCLE);
                        return;
                    }
                    // Effects play at the master, then carry() stores the stack, picks a roost and
                    // switches to CARRY.
                    level.method_14199(class_2398.field_23114, r.method_23317(), r.method_23318() + 1.4,
                            r.method_23321(), 6, 0.3, 0.3, 0.3, 0.02);
                    this.method_5783(class_3417.field_15197, 1.0F, 0.6F);
                    this.method_5783(class_3417.field_15132, 1.5F, 0.7F);
                    carry(took);
                }
            }
            case CARRY -> {
                if (this.perch == null) this.perch = findPerch(level);
                // Targets the centre of the roost block's bottom face and steers 0.1 above it.
                class_243 target = class_243.method_24955(this.perch);
                this.field_6207.method_6239(target.field_1352, target.field_1351 + 0.1, target.field_1350, 1.2);
                // Lands within about 0.7 blocks (squared 0.5) or after 400 ticks, then snaps
                // exactly onto the roost, so a crow that never got close still ends up perched.
                if (this.method_19538().method_1025(target) < 0.5 || stateTicks > 400) {
                    this.method_5808(target.field_1352, target.field_1351, target.field_1350, this.method_36454(), 0.0F);
                    setState(PERCH);
                }
            }
            case PERCH -> {
                // Zeroing velocity and stopping navigation every tick keeps the crow fixed on the
                // roost.
                this.method_18799(class_243.field_1353);
                this.method_5942().method_6340();
                // If the block under the roost has lost its collision shape, the roost counts as
                // gone.
                if (perch != null && level.method_8320(perch.method_10074())
                        .method_26220(level, perch.method_10074()).method_1110()) {
                    // The roost is gone beneath it — don't hang in mid-air; move on.
                    hop(level);
                    return;
                }
                // Hop off when a player comes close.
                if (hopCooldown <= 0 && stateTicks % 10 == 0) {
                    class_1657 near = level.method_18460(this, 4.0);
                    if (near != null && !near.method_7325() && !near.method_7337()) {
                        hop(level);
                    }
                }
                if (this.field_5974.method_43048(400) == 0) {
                    this.method_5783(class_3417.field_15132, 1.0F, 0.55F);
                }
            }
            case LEAVE -> {
                // Aims four blocks ahead along the look direction and three blocks up; the target
                // is recomputed each tick, so the crow keeps climbing away.
                this.field_6207.method_6239(
                        this.method_23317() + this.method_5720().field_1352 * 4.0,
                        this.method_23318() + 3.0,
                        this.method_23321() + this.method_5720().field_1350 * 4.0, 1.2);
                // Discarded after 100 ticks in this state, wherever it has got to.
                if (stateTicks > 100) {
                    this.method_31472();
                }
            }
            default -> { }
        }
    }

    /** Leave the perch for another one. */
    private void hop(class_3218 level) {
        // findPerch gives the current perch a huge score penalty, so the new roost differs
        // whenever any other candidate exists.
        this.perch = findPerch(level);
        // Blocks player-triggered hops for 600 ticks; a vanished roost still causes a hop during
        // that time.
        this.hopCooldown = 600;
        setState(CARRY);
        this.method_5783(class_3417.field_14925, 1.0F, 0.8F);
    }

    /**
     * A roost near the Remnant on one of two block tags. Nearer spots score
     * better, with random jitter and a heavy penalty on the current perch so the
     * crow moves somewhere new.
     */
    public class_2338 findPerch(class_3218 level) {
        RemnantEntity r = remnantEntity();
        class_2338 center = r != null ? r.method_24515() : this.method_24515();
        class_2338 best = null;
        double bestScore = Double.MAX_VALUE;
        // Samples every second column out to 24 blocks in x and z (25 by 25, so 625 columns) and
        // tests the block under each column's top position.
        for (int dx = -24; dx <= 24; dx += 2) {
            for (int dz = -24; dz <= 24; dz += 2) {
                class_2338 top = level.method_8598(class_2902.class_2903.field_13197,
                        center.method_10069(dx, 0, dz));
                class_2680 surface = level.method_8320(top.method_10074());
                if (surface.method_26164(class_3481.field_15503) || surface.method_26164(class_3481.field_15475)) {
                    // Lower scores are better: squared horizontal distance, minus 30 for the first
                    // tag, plus up to 40 of random jitter, plus a million on the current perch.
                    // For dx 4 and dz 6 on the first tag with jitter 10, the score is 16+36-30+10
                    // = 32.
                    double score = dx * dx + dz * dz
                            - (surface.method_26164(class_3481.field_15503) ? 30 : 0)
                            + this.field_5974.method_43058() * 40.0
                            + (this.perch != null && top.equals(this.perch) ? 1_000_000 : 0);
                    // Columns whose top is 24 or more blocks above or below the centre are
                    // skipped.
                    if (score < bestScore && Math.abs(top.method_10264() - center.method_10264()) < 24) {
                        bestScore = score;
                        best = top;
                    }
                }
            }
        }
        if (best != null) {
            return best;
        }
        // Nothing perchable in sight — find standing room near a random spot ten blocks off.
        double a = this.field_5974.method_43058() * Math.PI * 2.0;
        class_2338 far = center.method_10069((int) (Math.cos(a) * 10), 0, (int) (Math.sin(a) * 10));
        // Scans from 12 above down to 12 below and takes the first spot with a collision shape
        // beneath it and empty shapes at the spot and above, so the highest standing room wins.
        // The int casts truncate the offset, so each axis can be less than 10.
        for (int y = 12; y >= -12; y--) {
            class_2338 spot = far.method_10086(y);
            if (!level.method_8320(spot.method_10074()).method_26220(level, spot.method_10074()).method_1110()
                    && level.method_8320(spot).method_26220(level, spot).method_1110()
                    && level.method_8320(spot.method_10084()).method_26220(level, spot.method_10084()).method_1110()) {
                return spot;
            }
        }
        // Last resort when neither search finds anything: two blocks above the centre, which may
        // be open air.
        return center.method_10086(2);
    }

    // ===== Death and removal =====

    @Override
    public void method_6078(class_1282 source) {
        // Only a crow that holds something and is on a server level drops an item, and what it
        // drops is a copy of the held stack.
        if (this.method_37908() instanceof class_3218 level && isCarrying()) {
            // A carried item drops on death.
            this.method_5775(this.held().method_7972());
            // The award goes only when the damage source's attacker is a server player.
            if (source.method_5529() instanceof class_3222 player) {
                HeartBlockEntity.award(player, "murder_of_crows");
            }
            // Clearing the held slot means the removal after death finds nothing to drop, so the
            // item is not duplicated.
            this.field_6011.method_12778(DATA_HELD, class_1799.field_8037);
            level.method_14199(class_2398.field_23114, this.method_23317(), this.method_23318() + 0.3,
                    this.method_23321(), 8, 0.2, 0.2, 0.2, 0.02);
        }
        super.method_6078(source);
    }

    @Override
    public boolean method_5974(double distance) {
        // Returns false for every distance.
        return false;
    }

    /**
     * A copy of the held stack drops only when the removal reason reports destruction and is not
     * field_26998. Clearing the stack afterwards stops any later call from dropping it again.
     */
    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // Drop the stolen item when the crow is destroyed for good.
        if (reason.method_31486() && reason != class_1297.class_5529.field_26998
                && isCarrying() && this.method_37908() instanceof class_3218) {
            this.method_5775(this.held().method_7972());
            this.field_6011.method_12778(DATA_HELD, class_1799.field_8037);
        }
        super.method_5650(reason);
    }

    // ===== Damage, pushing and sounds =====

    @Override public boolean method_5747(float distance, float multiplier, class_1282 source) { return false; }
    @Override protected void method_5623(double y, boolean onGround, class_2680 state, class_2338 pos) { }
    /**
     * Can be pushed except while perched, so bumping does not shift it off its roost.
     */
    @Override public boolean method_5810() { return state() != PERCH; }
    @Override protected void method_6087(class_1297 entity) { }
    @Override protected class_3414 method_5994() { return null; }
    @Override protected class_3414 method_6011(class_1282 source) { return class_3417.field_15077; }
    @Override protected class_3414 method_6002() { return class_3417.field_15234; }
    @Override public float method_6017() { return 0.55F + this.field_5974.method_43057() * 0.1F; }

    // ===== Persistence =====

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Saves the state, the master UUID, the perch as a three-int array, and the held stack
        // only when it is non-empty.
        tag.method_10569("State", state());
        if (remnant != null) tag.method_25927("Remnant", remnant);
        if (perch != null) tag.method_10539("Perch", new int[]{perch.method_10263(), perch.method_10264(), perch.method_10260()});
        if (isCarrying()) tag.method_10566("Held", this.held().method_57358(this.method_56673()));
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // The state is written directly, and the SNATCH check at the end still applies.
        this.field_6011.method_12778(DATA_STATE, tag.method_10550("State"));
        this.remnant = tag.method_25928("Remnant") ? tag.method_25926("Remnant") : null;
        int[] p = tag.method_10561("Perch");
        // A missing or malformed Perch array has a length other than 3 and leaves perch null, to
        // be chosen again by CARRY, settle or a hop.
        this.perch = p.length == 3 ? new class_2338(p[0], p[1], p[2]) : null;
        // A missing Held tag and a stack that fails to parse both load as empty.
        this.field_6011.method_12778(DATA_HELD, tag.method_10545("Held")
                ? class_1799.method_57360(this.method_56673(), tag.method_10562("Held")).orElse(class_1799.field_8037)
                : class_1799.field_8037);
        // A half-finished snatch does not survive a reload.
        if (state() == SNATCH) this.field_6011.method_12778(DATA_STATE, CIRCLE);
    }
}
