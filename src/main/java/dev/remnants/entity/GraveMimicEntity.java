package dev.remnants.entity;

import dev.remnants.entity.ai.FaceBody;
import dev.remnants.fx.CombatCues;
import dev.remnants.registry.ModBlocks;

import net.minecraft.class_1266;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_1330;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_4048;
import net.minecraft.class_4050;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_8103;

import org.jetbrains.annotations.Nullable;

/**
 * A stone mimic that lies dormant as a headstone until a player comes close, then wakes and hunts
 * with bites, leaps that end in a grab, and spat bone.
 */
public class GraveMimicEntity extends class_1588 implements LookTarget {

    /** Whether it lies dormant as a headstone. */
    private static final class_2940<Boolean> DATA_DORMANT =
            class_2945.method_12791(GraveMimicEntity.class, class_2943.field_13323);
    /** Synced id of the current target, -1 when there is none. */
    private static final class_2940<Integer> DATA_LOOK =
            class_2945.method_12791(GraveMimicEntity.class, class_2943.field_13327);
    /** Current animation the client plays ({@code ANIM_*}). */
    private static final class_2940<Integer> DATA_ANIM =
            class_2945.method_12791(GraveMimicEntity.class, class_2943.field_13327);
    /** The quarter turn (0-3) it faces while dormant. */
    private static final class_2940<Integer> DATA_QUARTER =
            class_2945.method_12791(GraveMimicEntity.class, class_2943.field_13327);

    // Server-driven animation states, synced through DATA_ANIM.
    public static final int ANIM_NONE = 0;
    public static final int ANIM_BITE = 1;
    public static final int ANIM_LEAP = 2;   // airborne until it lands or grabs.
    public static final int ANIM_SPIT = 3;
    public static final int ANIM_FLINCH = 4;
    public static final int ANIM_HOLD = 5;   // clamped onto the grabbed mob, chewing.
    public static final int ANIM_WAKE = 6;
    public static final int ANIM_CROUCH = 7; // coils down before a leap.

    /** Distance at which a nearby player wakes it. */
    public static final double WAKE_RADIUS = 2.5;
    /** Tighter wake distance while the player sneaks. */
    public static final double WAKE_RADIUS_SNEAKING = 1.5;
    /** Ticks the grab lasts before it lets go. */
    public static final int HOLD_TICKS = 30;
    /** Ticks idle on the ground before it lies back down. */
    public static final int SETTLE_TICKS = 200;
    /** Ticks the coil lasts before the leap is launched. */
    public static final int CROUCH_TICKS = 8;

    private int animTicks;
    private int biteCooldown;
    /**
     * These cooldowns only count down while awake, so the first leap comes at least 40 ticks and
     * the first spit at least 30 ticks after it wakes.
     */
    private int leapCooldown = 40;
    private int spitCooldown = 30;
    private int hopCooldown;
    private int idleTicks;
    /** The mob currently clamped in its jaws, if any. */
    @Nullable private class_1309 held;

    /** Client-side animation bookkeeping, updated whenever DATA_ANIM changes. */
    public int clientAnimStart;
    public int clientAnimChanged;
    /** The previous animation and the tick it started. */
    public int clientPrevAnimStart;
    public int clientAnim;
    public int clientPrevAnim;

    public GraveMimicEntity(class_1299<? extends GraveMimicEntity> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 12;
        this.method_5971();
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 30.0)
                .method_26868(class_5134.field_23724, 4.0)
                .method_26868(class_5134.field_23721, 6.0)
                .method_26868(class_5134.field_23719, 0.30)
                .method_26868(class_5134.field_23717, 20.0)
                .method_26868(class_5134.field_23718, 0.4);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DATA_LOOK, -1);
        builder.method_56912(DATA_DORMANT, true);
        builder.method_56912(DATA_ANIM, ANIM_NONE);
        builder.method_56912(DATA_QUARTER, 0);
    }

    @Override
    public void method_5674(class_2940<?> key) {
        super.method_5674(key);
        // The size in method_55694 depends on dormancy, so method_18382 runs whenever DATA_DORMANT
        // changes on either side.
        if (DATA_DORMANT.equals(key)) this.method_18382();
        if (DATA_ANIM.equals(key)) {
            // Keep the outgoing animation and note when the new one began.
            this.clientPrevAnim = this.clientAnim;
            this.clientPrevAnimStart = this.clientAnimStart;
            this.clientAnim = this.field_6011.method_12789(DATA_ANIM);
            this.clientAnimStart = this.field_6012;
            this.clientAnimChanged = this.field_6012;
        }
    }

    @Override
    protected class_4048 method_55694(class_4050 pose) {
        return this.isDormant()
                ? super.method_55694(pose)
                : class_4048.method_18384(0.95f, 1.35f).method_55685(1.0f);
    }

    @Override
    protected void method_5959() {
        // Targeting only; all movement is driven by hand in method_5958.
        this.field_6185.method_6277(1, new class_1399(this, new Class[0]));
        // The dormancy check blocks picking a player while it sleeps. Waking sets the target
        // directly.
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, 10, true, false,
                candidate -> !isDormant()));
    }

    public boolean isDormant() {
        return this.field_6011.method_12789(DATA_DORMANT);
    }

    public int getAnim() {
        return this.field_6011.method_12789(DATA_ANIM);
    }

    private void setAnim(int anim) {
        this.field_6011.method_12778(DATA_ANIM, anim);
        // Any call restarts animTicks, even one that sets the animation it already has.
        this.animTicks = 0;
        // A leap's coil shows a line cue; going back to no animation clears the cues.
        if (anim == ANIM_CROUCH) {
            CombatCues.lineAttached(this, 0.40f, 5.5f, 1.20f, CROUCH_TICKS);
        } else if (anim == ANIM_NONE) {
            CombatCues.clear(this);
        }
    }

    public int quarter() {
        return this.field_6011.method_12789(DATA_QUARTER);
    }

    // --- Sleeping -----------------------------------------------------------

    /** Lays it down as a headstone. */
    public void sleep() {
        class_2338 pos = this.method_24515();
        // Snap to the block centre and to the quarter turn nearest its current yaw.
        int q = Math.floorMod(Math.round(this.method_36454() / 90f), 4);
        this.field_6011.method_12778(DATA_QUARTER, q);
        this.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, q * 90f, 0f);
        this.method_5847(q * 90f);
        this.field_6283 = q * 90f;

        this.method_18799(class_243.field_1353);
        this.field_6011.method_12778(DATA_DORMANT, true);
        this.setAnim(ANIM_NONE);
        // It drops the target and any grab. Since the animation is already NONE, release() only
        // clears held here.
        this.method_5980(null);
        this.release();
        this.method_5942().method_6340();
    }

    /** Stirs awake and turns on whoever woke it, unless that is a creative or spectator player. */
    public void wake(@Nullable class_1309 by) {
        // Calling this on an awake mimic does nothing.
        if (!isDormant()) return;
        this.field_6011.method_12778(DATA_DORMANT, false);
        this.setAnim(ANIM_WAKE);
        this.idleTicks = 0;
        // The first bite after waking comes no sooner than 6 ticks in.
        this.biteCooldown = 6;
        this.method_5783(class_3417.field_42582, 1.0f, 0.6f);
        this.method_5783(class_3417.field_14733, 0.6f, 2.0f);
        if (this.method_37908() instanceof class_3218 server) {
            server.method_14199(class_2398.field_11251, this.method_23317(), this.method_23318() + 0.9,
                    this.method_23321(), 10, 0.2, 0.1, 0.2, 0.02);
            server.method_14199(class_2398.field_23114, this.method_23317(), this.method_23318() + 0.9,
                    this.method_23321(), 6, 0.2, 0.2, 0.2, 0.02);
        }
        if (by != null && !(by instanceof class_1657 p && (p.method_7337() || p.method_7325()))) {
            this.method_5980(by);
        }
    }

    /** Shows it awake without running the wake logic. */
    public void showAwake() {
        // Only the synced state changes. There is no sound, target or cue, and animTicks keeps its
        // value.
        this.field_6011.method_12778(DATA_DORMANT, false);
        this.field_6011.method_12778(DATA_ANIM, ANIM_SPIT);
    }

    /** Startles it in place while it stays dormant. */
    public void flinch() {
        // This does nothing once it is awake.
        if (!isDormant()) return;
        this.setAnim(ANIM_FLINCH);
        this.method_6092(new class_1293(class_1294.field_5912, 100, 0, false, false));
        this.method_5783(class_3417.field_42579, 1.0f, 0.6f);
    }

    // --- AI -----------------------------------------------------------------

    @Override
    public void method_5773() {
        if (this.isDormant()) {
            // Held as a headstone: no sideways motion, pinned to its quarter turn.
            // Vertical motion is capped at zero. It can still fall but never rises, and all
            // sideways drift is cut every tick.
            this.method_18800(0.0, Math.min(0.0, this.method_18798().field_1351), 0.0);
            this.method_36456(this.quarter() * 90f);
            this.field_6283 = this.method_36454();
            this.field_6241 = this.method_36454();
        }
        super.method_5773();
    }

    @Override
    protected void method_5958() {
        // Sync the current target's id for the client-side look.
        this.field_6011.method_12778(DATA_LOOK, this.method_5968() == null ? -1 : this.method_5968().method_5628());
        super.method_5958();
        class_3218 level = (class_3218) this.method_37908();

        this.animTicks++;

        if (this.isDormant()) {
            // No pathing while asleep.
            this.method_5942().method_6340();
            // The flinch animation ends after 20 ticks, while the effect from flinch() lasts 100.
            if (this.getAnim() == ANIM_FLINCH && this.animTicks > 20) this.setAnim(ANIM_NONE);
            // Stir only for a visible player close by who is neither creative nor spectator;
            // a sneaking one has to come closer.
            if (this.field_6012 % 5 == 0) {
                class_1657 near = level.method_8604(this.method_23317(), this.method_23318(), this.method_23321(),
                        WAKE_RADIUS,
                        p -> !p.method_7325() && !((class_1657) p).method_7337()
                                && (!p.method_18276() || p.method_5739(this) <= WAKE_RADIUS_SNEAKING)
                                && this.method_6057(p));
                if (near != null) this.wake(near);
            }
            return;
        }

        // Awake: count down the cooldowns.
        if (this.biteCooldown > 0) this.biteCooldown--;
        if (this.leapCooldown > 0) this.leapCooldown--;
        if (this.spitCooldown > 0) this.spitCooldown--;
        if (this.hopCooldown > 0) this.hopCooldown--;

        class_1309 target = this.method_5968();
        // Drop a dead target, or a player who has gone creative or spectator.
        if (target != null && (!target.method_5805()
                || (target instanceof class_1657 p && (p.method_7337() || p.method_7325())))) {
            this.method_5980(null);
            target = null;
        }

        if (target == null) {
            this.release();
            // Settle back into a headstone, fully healed, once things stay quiet on solid ground.
            if (++this.idleTicks > SETTLE_TICKS && this.method_24828() && this.getAnim() != ANIM_LEAP) {
                this.sleep();
                // Healing comes after sleep(), so it rests at full health as a headstone.
                this.method_6025(this.method_6063());
            }
            return;
        }
        this.idleTicks = 0;
        // It keeps turning toward the target during every action, including a grab.
        this.face(target, 20f);

        double dist = this.method_5739(target);

        // The default branch handles ANIM_NONE and any value without a case of its own.
        switch (this.getAnim()) {
            case ANIM_BITE -> {
                // Damage lands only on tick 4, and only within 2.2. That is wider than the 1.9
                // that starts a bite, so a target backing off a little still gets hit. Out of
                // range at tick 4 means a miss, and the bite ends at tick 10.
                if (this.animTicks == 4 && dist < 2.2) {
                    this.method_6121(target);
                    CombatCues.impact(this, target,
                            target.method_19538().method_1031(0, target.method_17682() * 0.5, 0), 0.30f, 0f, 2);
                } else if (this.animTicks >= 10) {
                    this.setAnim(ANIM_NONE);
                }
            }
            case ANIM_LEAP -> {
                // Grab the moment it touches the target.
                if (this.method_5829().method_1014(0.35).method_994(target.method_5829())) {
                    this.grab(target);
                } else if ((this.animTicks > 5 && this.method_24828()) || this.animTicks > 40) {
                    this.setAnim(ANIM_NONE); // missed — land and rethink
                }
            }
            case ANIM_SPIT -> {
                this.method_5942().method_6340();
                if (this.animTicks == 6) {
                    this.spit(level, target);
                } else if (this.animTicks >= 14) {
                    this.setAnim(ANIM_NONE);
                }
            }
            case ANIM_HOLD -> this.tickHold(target);
            case ANIM_WAKE -> {
                if (this.animTicks >= 8) {
                    this.setAnim(ANIM_NONE);
                }
            }
            case ANIM_CROUCH -> {
                // Coil where it stands, then launch the leap at the target.
                this.method_5942().method_6340();
                // Horizontal motion is cut to 30% each coiling tick. After the 8 ticks only about
                // 0.3^8 of it is left.
                this.method_18799(this.method_18798().method_18805(0.3, 1.0, 0.3));
                if (this.animTicks >= CROUCH_TICKS) {
                    class_243 to = new class_243(target.method_23317() - this.method_23317(), 0.0,
                            target.method_23321() - this.method_23321()).method_1029();
                    // The launch is 0.85 horizontally along the flat direction to the target, plus
                    // 0.48 upward.
                    this.method_18800(to.field_1352 * 0.85, 0.48, to.field_1350 * 0.85);
                    this.field_6007 = true;
                    this.setAnim(ANIM_LEAP);
                    this.method_5783(class_3417.field_14733, 0.5f, 1.8f);
                }
            }
            default -> this.choose(target, dist);
        }
    }

    /** Decide the next action when idle between actions. */
    private void choose(class_1309 target, double dist) {
        boolean clear = this.method_6057(target);
        // The order sets priority: bite, then leap, then spit, then hop. Leap (3-6) and spit
        // (4-10) overlap between 4 and 6, where a ready leap wins. Leap and spit both need line of
        // sight, and leap needs the ground as well.
        if (dist < 1.9 && this.biteCooldown <= 0) {
            this.setAnim(ANIM_BITE);
            this.biteCooldown = 16;
            this.method_5783(class_3417.field_42579, 1.0f, 0.5f);
        } else if (dist >= 3.0 && dist <= 6.0 && this.leapCooldown <= 0 && this.method_24828() && clear) {
            this.setAnim(ANIM_CROUCH);
            // The cooldown starts at the coil, so the CROUCH_TICKS of coiling count toward the
            // 100.
            this.leapCooldown = 100;
            this.method_5783(class_3417.field_42579, 0.8f, 0.5f);
        } else if (dist >= 4.0 && dist <= 10.0 && this.spitCooldown <= 0 && clear) {
            this.setAnim(ANIM_SPIT);
            this.spitCooldown = 80;
        } else if (this.method_24828() && this.hopCooldown <= 0 && dist > 1.4) {
            // Short hop toward the target.
            class_243 to = new class_243(target.method_23317() - this.method_23317(), 0,
                    target.method_23321() - this.method_23321()).method_1029();
            // A hop is 0.30 horizontally and 0.38 upward, with at least 9 ticks between hops.
            this.method_18800(to.field_1352 * 0.30, 0.38, to.field_1350 * 0.30);
            this.field_6007 = true;
            this.hopCooldown = 9;
            this.method_5783(class_3417.field_42580, 0.8f, 0.7f + this.field_5974.method_43057() * 0.2f);
        }
    }

    private void face(class_1297 target, float turnCap) {
        double dx = target.method_23317() - this.method_23317();
        double dz = target.method_23321() - this.method_23321();
        // This converts radians to degrees. Subtracting 90 turns the atan2 angle of (dz, dx) into
        // the entity's yaw convention.
        float yaw = (float) (class_3532.method_15349(dz, dx) * 57.2957763671875) - 90f;
        // The turn is capped at turnCap degrees per tick. Callers pass 20, so a half turn takes 9
        // ticks.
        this.method_36456(class_3532.method_15388(this.method_36454(), yaw, turnCap));
        this.field_6283 = this.method_36454();
        this.field_6241 = this.method_36454();
    }

    /** Clamp the target in its jaws and start chewing. */
    private void grab(class_1309 target) {
        this.held = target;
        this.setAnim(ANIM_HOLD);
        this.method_18799(class_243.field_1353);
        this.method_5783(class_3417.field_42579, 1.2f, 0.4f);
        this.method_6121(target);
        // The impact of the jaws closing.
        CombatCues.impact(this, target, target.method_19538().method_1031(0, target.method_17682() * 0.5, 0),
                0.45f, 0f, 2);
    }

    private void tickHold(class_1309 target) {
        // The grab ends when the held mob differs from the current target, dies, or has been held
        // past HOLD_TICKS. With 30 ticks it lets go on tick 31.
        if (this.held == null || this.held != target || !target.method_5805() || this.animTicks > HOLD_TICKS) {
            this.release();
            this.setAnim(ANIM_NONE);
            return;
        }
        // Sit just in front of the held mob, slow it hard, and chew.
        class_243 at = target.method_19538()
                .method_1019(target.method_5720().method_18805(1.0, 0.0, 1.0).method_1029().method_1021(0.55));
        this.method_5814(at.field_1352, target.method_23318(), at.field_1350);
        this.method_18799(class_243.field_1353);
        // This is a 6-tick effect at amplifier 5, renewed every held tick, so it lapses soon after
        // the release.
        target.method_37222(new class_1293(class_1294.field_5909, 6, 5, false, false), this);
        // The chew lands on ticks 10, 20 and 30, which is three hits of 1.0 on top of the attack
        // made by grab().
        if (this.animTicks % 10 == 0) {
            target.method_5643(this.method_48923().method_48812(this), 1.0f);
        }
    }

    /** Let go of the held mob, if any. */
    private void release() {
        this.held = null;
        if (this.getAnim() == ANIM_HOLD) this.setAnim(ANIM_NONE);
    }

    /** Spits a spread of three bone clumps at the target. */
    private void spit(class_3218 level, class_1309 target) {
        this.method_5783(class_3417.field_14789, 1.0f, 0.6f);
        for (int i = -1; i <= 1; i++) {
            MimicSpitEntity clump = new MimicSpitEntity(level, this);
            clump.method_5814(this.method_23317(), this.method_23318() + 0.75, this.method_23321());
            class_243 to = target.method_33571().method_1020(clump.method_19538());
            double flat = Math.sqrt(to.field_1352 * to.field_1352 + to.field_1350 * to.field_1350);
            // The upward aim gets 0.12 per block of horizontal distance to arc over range. At 8
            // blocks away that adds 0.96.
            clump.method_7485(to.field_1352, to.field_1351 + flat * 0.12, to.field_1350, 1.1f, 4.0f);
            // Each clump's velocity goes through method_1024 with -0.14, 0 and 0.14 in turn, which
            // fans the three shots.
            clump.method_18799(clump.method_18798().method_1024(i * 0.14f));
            level.method_8649(clump);
        }
    }

    // --- Damage / immunities ------------------------------------------------

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Struck while asleep: stand and answer it.
        if (!this.method_37908().field_9236 && this.isDormant()
                && !source.method_48789(class_8103.field_42242)) {
            // Waking happens before the damage is applied, so the source's entity becomes the
            // target even if the damage itself does not go through. Sources in the
            // class_8103.field_42242 tag never wake it.
            this.wake(source.method_5529() instanceof class_1309 attacker ? attacker : null);
        }
        boolean hit = super.method_5643(source, amount);
        // A hit while holding a mob breaks the grab.
        if (hit && this.held != null) {
            this.release();
            // A broken grab keeps the next leap at least 60 ticks away. A longer remaining
            // cooldown is left as it is.
            this.leapCooldown = Math.max(this.leapCooldown, 60);
        }
        return hit;
    }

    /** Right-clicking a dormant mimic wakes it straight into a bite. */
    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        if (this.isDormant()) {
            if (!this.method_37908().field_9236) {
                this.wake(player);
                // A right-click skips biteCooldown and the 1.9 range check, so the bite starts at
                // once and hits on tick 4 if the player is within 2.2.
                this.setAnim(ANIM_BITE);
            }
            return class_1269.method_29236(this.method_37908().field_9236);
        }
        return super.method_5992(player, hand);
    }

    @Override
    @Nullable
    public class_1315 method_5943(class_5425 level, class_1266 difficulty,
                                  class_3730 reason, @Nullable class_1315 data) {
        class_1315 out = super.method_5943(level, difficulty, reason, data);
        // Every spawn through method_5943 starts as a headstone snapped to the block centre and a
        // quarter turn.
        this.sleep();
        return out;
    }

    @Override
    public boolean method_5810() {
        return !this.isDormant() && super.method_5810();
    }

    @Override
    public boolean method_5675() {
        return !this.isDormant();
    }

    @Override
    public boolean method_5974(double distance) {
        return false;
    }

    @Override
    public boolean method_5931() {
        return false;
    }

    @Override
    @Nullable
    protected class_3414 method_5994() {
        return this.isDormant() ? null : class_3417.field_42580;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_42579;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_42582;
    }

    @Override
    protected void method_6108() {
        super.method_6108();
        // Burst into urn fragments as it dies.
        if (this.field_6213 == 1 && this.method_37908() instanceof class_3218 server) {
            server.method_14199(new class_2388(class_2398.field_11217, ModBlocks.OSSUARY_URN.method_9564()),
                    this.method_23317(), this.method_23318() + 0.5, this.method_23321(), 30, 0.25, 0.3, 0.25, 0.1);
        }
    }

    // --- Persistence --------------------------------------------------------

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // A tag with no "Dormant" key loads as dormant. Only an explicit false keeps it awake.
        this.field_6011.method_12778(DATA_DORMANT, !tag.method_10545("Dormant") || tag.method_10577("Dormant"));
        // Without a saved quarter, infer it from the saved facing the same way sleep() snaps it.
        this.field_6011.method_12778(DATA_QUARTER,
                Math.floorMod(tag.method_10545("Quarter") ? tag.method_10550("Quarter")
                        : Math.round(this.method_36454() / 90f), 4));
    }

    /** The Y rotation a horizontal direction faces. */
    public static float yawOf(class_2350 facing) {
        return facing.method_10144();
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10556("Dormant", this.isDormant());
        tag.method_10569("Quarter", this.quarter());
    }

    // --- Look ---------------------------------------------------------------

    @Override
    protected class_1330 method_5963() {
        return new FaceBody(this);
    }

    @Override
    public int lookTargetId() {
        return this.field_6011.method_12789(DATA_LOOK);
    }
}
