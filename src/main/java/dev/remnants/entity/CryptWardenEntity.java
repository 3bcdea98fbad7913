/*
 * Runs a boss mob that stands dormant until a visible survival player within 10 blocks, or a hit,
 * wakes it, and then drives every attack from its own per-tick state machine keyed on a synced
 * animation id. On each awake server tick, method_5958 either advances the current move or, when
 * idle, lets choose pick a slam, sweep or charge from distance, facing angle and cooldowns. Each
 * move runs windup, strike, then a follow-up window chosen by afterMove from whether anything was
 * in range. Frontal hits are blocked outside the exposed windows. After 200 idle ticks without a
 * target it walks home and petrifies, and the home, dormant and enraged flags persist through the
 * save tag.
 */
package dev.remnants.entity;

import dev.remnants.RemnantsConfig;
import dev.remnants.bossbar.BossStyle;
import dev.remnants.bossbar.StyledBossEvent;
import dev.remnants.fx.CombatCues;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_1324;
import net.minecraft.class_1330;
import net.minecraft.class_1333;
import net.minecraft.class_1335;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_8103;

import org.jetbrains.annotations.Nullable;

/**
 * The Crypt Warden is a boss that rests as a statue until a player comes near.
 *
 * <p>It guards hits from the front. It takes full damage only while stuck after
 * a missed slam, staggered after a missed sweep, or stunned after charging into
 * a wall, and extra damage when struck from behind its guard.</p>
 */
public class CryptWardenEntity extends class_1588 implements LookTarget {
    /**
     * Synced dormant flag. It defaults to true, so a fresh warden starts as a statue, and the
     * player-target goal and the ambient sound both read it through isDormant.
     */
    private static final class_2940<Boolean> DATA_DORMANT = class_2945.method_12791(CryptWardenEntity.class, class_2943.field_13323);
    // Entity id of the current target (-1 for none), synced for the client.
    private static final class_2940<Integer> DATA_LOOK = class_2945.method_12791(CryptWardenEntity.class, class_2943.field_13327);

    /**
     * Synced id of the current animation, one of the ANIM_ constants below; a change to it is what
     * method_5674 reacts to.
     */
    private static final class_2940<Integer> DATA_ANIM = class_2945.method_12791(CryptWardenEntity.class, class_2943.field_13327);
    /**
     * Synced enrage flag. It is set once health drops below half and cleared only by petrify or by
     * loading a tag without it.
     */
    private static final class_2940<Boolean> DATA_ENRAGED = class_2945.method_12791(CryptWardenEntity.class, class_2943.field_13323);

    // Length of the current animation, synced so the model knows how long to
    // play it.
    private static final class_2940<Integer> DATA_ANIM_LENGTH = class_2945.method_12791(CryptWardenEntity.class, class_2943.field_13327);

    /**
     * Animation ids travel as plain integers, so telegraph, isExposed, forceAnim and the tick
     * switch all depend on these exact values.
     */
    public static final int ANIM_NONE = 0;
    public static final int ANIM_AWAKEN = 1;
    public static final int ANIM_SLAM_WINDUP = 2;
    public static final int ANIM_SLAM = 3;
    public static final int ANIM_STUCK = 4;
    public static final int ANIM_SWEEP_WINDUP = 5;
    public static final int ANIM_SWEEP = 6;
    public static final int ANIM_STAGGER = 7;
    public static final int ANIM_CHARGE_WINDUP = 8;
    public static final int ANIM_CHARGE = 9;
    public static final int ANIM_STUNNED = 10;
    public static final int ANIM_RECOVER = 11;

    /**
     * Durations in ticks. The three windups are scaled by windup(): enraged, SLAM_WINDUP 22
     * becomes 16.5 and rounds to 17, and SWEEP_WINDUP 14 becomes 10.5 and rounds to 11. CHARGE_MAX
     * caps how long a charge keeps moving.
     */
    public static final int AWAKEN_TICKS = 50;
    public static final int SLAM_WINDUP = 22;
    public static final int SWEEP_WINDUP = 14;
    public static final int CHARGE_WINDUP = 16;
    public static final int CHARGE_MAX = 30;
    public static final int STUCK_TICKS = 50;
    public static final int STAGGER_TICKS = 20;
    public static final int STUNNED_TICKS = 70;

    /**
     * Maximum degrees of yaw change per tick, used both by turnTowards and by SlowTurnMoveControl
     * through turnRate().
     */
    public static final float TURN = 3.5f;
    public static final float TURN_ENRAGED = 5.0f;
    /** Hits coming from further than this off the warden's facing land behind its guard. */
    public static final float GUARD_ANGLE = 110.0f;

    /**
     * The slam lands on a disc centred SLAM_REACH ahead of the warden. The sweep reaches
     * SWEEP_RADIUS all around and accepts targets up to SWEEP_HALF_ARC degrees off facing, which
     * gives a 200-degree fan.
     */
    public static final double SLAM_REACH = 2.2;
    public static final double SLAM_RADIUS = 2.2;
    public static final double SWEEP_RADIUS = 3.4;
    public static final double SWEEP_HALF_ARC = 100.0;

    /**
     * Boss bar with a fixed translated title. The constructor hides it, and it only becomes
     * visible once updateBossBar runs on an awake tick.
     */
    private final class_3213 bossEvent = new StyledBossEvent(
            class_2561.method_43471("entity.remnants_of_the_past.crypt_warden"),
            class_1259.class_1260.field_5786, class_1259.class_1261.field_5791, BossStyle.WARDEN);

    /**
     * animTicks counts ticks since the last setAnim, and animLength is the length given there.
     * Every timed state ends on the tick where animTicks reaches animLength.
     */
    private int animTicks;
    private int animLength;
    /**
     * Cooldowns tick down only on awake ticks. chargeCooldown starts at 60, so no charge can begin
     * during the first 60 awake ticks after the entity is created or loaded.
     */
    private int slamCooldown;
    private int sweepCooldown;
    private int chargeCooldown = 60;
    /**
     * Counts ticks without a target. It is reset on ticks where a target exists and on petrify.
     */
    private int lostTicks;
    /**
     * Set by slam and sweep to whether any foe was inside the hit area, even if the damage call
     * refused it. afterMove reads it to choose a punish window or a recover.
     */
    private boolean struck;
    /**
     * Position and yaw the warden returns to when petrifying. They are filled at initial spawn,
     * from the save tag, or on the first tick if still null.
     */
    @Nullable private class_2338 home;
    private float homeYaw;
    /**
     * UUIDs of players who have already seen the guard hint. HashSet.add returning false stops
     * repeats until petrify clears the set.
     */
    private final Set<UUID> hinted = new HashSet<>();

    // Client-side animation state, updated whenever the synced animation changes.
    public int clientAnimStart;
    /**
     * Set to the same tick as clientAnimStart on every animation change.
     */
    public int clientAnimChanged;
    /**
     * The clientPrev fields hold the values that were current just before the latest animation
     * change.
     */
    public int clientPrevAnimStart;
    public int clientAnim;
    public int clientPrevAnim;
    public int clientAnimLength;
    public int clientPrevAnimLength;
    /** The animation that was playing before the current recover. */
    public int clientRecoverFrom;
    public int clientPrevRecoverFrom;

    public CryptWardenEntity(class_1299<? extends CryptWardenEntity> type, class_1937 level) {
        super(type, level);
        field_6194 = 80;
        method_5971();
        // Path movement turns at turnRate through SlowTurnMoveControl. The look control's tick is
        // replaced by an empty method, so only explicit yaw changes rotate the warden.
        field_6207 = new SlowTurnMoveControl(this);
        field_6206 = new class_1333(this) {
            @Override
            public void method_6231() {
                // The warden only turns through its move control and its own
                // combat logic, never through free looking.
            }
        };
        // Hidden until the first awake tick calls updateBossBar.
        bossEvent.method_14091(false);
    }

    /**
     * The field_23716 base of 160 is replaced on initial spawn by the configured wardenHealth in
     * method_5943. field_23719 at 0.23 is the base that SlowTurnMoveControl multiplies into its
     * walking speed.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 160.0)
                .method_26868(class_5134.field_23724, 10.0)
                .method_26868(class_5134.field_23725, 4.0)
                .method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_23719, 0.23)
                .method_26868(class_5134.field_23721, 12.0)
                .method_26868(class_5134.field_23717, 32.0)
                .method_26868(class_5134.field_47761, 1.0);
    }

    /**
     * Synced defaults: no look target (-1), dormant, no animation, not enraged, zero length.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DATA_LOOK, -1);
        builder.method_56912(DATA_DORMANT, true);
        builder.method_56912(DATA_ANIM, ANIM_NONE);
        builder.method_56912(DATA_ENRAGED, false);
        builder.method_56912(DATA_ANIM_LENGTH, 0);
    }

    /**
     * Keeps client-side animation bookkeeping in step with the synced data. An id change shifts
     * every current value into its clientPrev twin before reading the new id.
     */
    @Override
    public void method_5674(class_2940<?> key) {
        super.method_5674(key);
        if (DATA_ANIM.equals(key)) {
            clientPrevAnim = clientAnim;
            clientPrevAnimStart = clientAnimStart;
            clientPrevAnimLength = clientAnimLength;
            clientPrevRecoverFrom = clientRecoverFrom;
            // setAnim writes the length before the id, so the new length is already in place when
            // this branch reads it below.
            int next = field_6011.method_12789(DATA_ANIM);
            // Remember which move a recover follows.
            clientRecoverFrom = next == ANIM_RECOVER ? clientAnim : ANIM_NONE;
            clientAnim = next;
            clientAnimStart = field_6012;
            clientAnimChanged = field_6012;
            clientAnimLength = field_6011.method_12789(DATA_ANIM_LENGTH);
        } else if (DATA_ANIM_LENGTH.equals(key)) {
            clientAnimLength = field_6011.method_12789(DATA_ANIM_LENGTH);
        }
    }

    /**
     * Body and head yaw are copied from the entity yaw every tick, so body rotation never drifts
     * from facing.
     */
    @Override
    protected class_1330 method_5963() {
        // Body and head always follow the entity's yaw.
        return new class_1330(this) {
            @Override
            public void method_6224() {
                CryptWardenEntity.this.field_6283 = CryptWardenEntity.this.method_36454();
                CryptWardenEntity.this.field_6241 = CryptWardenEntity.this.method_36454();
            }
        };
    }

    /**
     * Only the priority-2 player goal carries the !isDormant() filter, so a statue gains no player
     * target through it.
     */
    @Override
    protected void method_5959() {
        // The combat loop below owns every attack; these goals only pick targets.
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, 10, true, false,
                player -> !isDormant()));
    }

    public boolean isDormant() {
        return field_6011.method_12789(DATA_DORMANT);
    }

    public int getAnim() {
        return field_6011.method_12789(DATA_ANIM);
    }

    public boolean isEnraged() {
        return field_6011.method_12789(DATA_ENRAGED);
    }

    /**
     * Every animation change passes through here: it syncs the length, then the id, restarts the
     * tick counter, and issues the matching ground cue.
     */
    private void setAnim(int anim, int length) {
        field_6011.method_12778(DATA_ANIM_LENGTH, length);
        field_6011.method_12778(DATA_ANIM, anim);
        animTicks = 0;
        animLength = length;
        telegraph(anim, length);
    }

    /**
     * Shows the ground warning that matches the animation for {@code length}
     * ticks, or clears it.
     */
    private void telegraph(int anim, int length) {
        // Animations not listed here, such as ANIM_SLAM, ANIM_STUCK or ANIM_RECOVER, make no cue
        // call at all.
        switch (anim) {
            case ANIM_SLAM_WINDUP -> CombatCues.discAttached(this, (float) SLAM_REACH, (float) SLAM_RADIUS, length);
            case ANIM_SWEEP_WINDUP -> CombatCues.arc(this, method_19538(), method_36454(), (float) SWEEP_RADIUS, (float) (SWEEP_HALF_ARC * 2.0), length); //the cue spans the full sweep fan
            case ANIM_CHARGE_WINDUP -> CombatCues.lineAttached(this, 0.6f, 12.0f, 1.8f, length);
            case ANIM_NONE, ANIM_STUNNED -> CombatCues.clear(this);
        }
    }

    /**
     * These are the three punish windows: stuck after a missed slam, staggered after a missed
     * sweep, stunned after a wall hit. Only during them do frontal hits go through at full amount.
     */
    public boolean isExposed() {
        int a = getAnim();
        return a == ANIM_STUCK || a == ANIM_STAGGER || a == ANIM_STUNNED;
    }

    public float turnRate() {
        return isEnraged() ? TURN_ENRAGED : TURN;
    }

    /**
     * Returns a float so callers can round once. Enraged windups are 75% of base.
     */
    private float windup(int base) {
        return isEnraged() ? base * 0.75f : base;
    }

    /**
     * Scales a move's base damage by the config multiplier; for example, the 12 slam damage
     * becomes 18 with a multiplier of 1.5.
     */
    private float damage(float base) {
        return (float) (base * RemnantsConfig.get().wardenDamageMultiplier);
    }

    /** Starts an animation directly, without the cooldown checks used in combat. */
    public void forceAnim(int anim) {
        // Windups take their enraged-adjusted lengths and stuck takes 50 ticks. Every other id,
        // including ANIM_STUNNED and ANIM_CHARGE, runs for STAGGER_TICKS (20).
        switch (anim) {
            case ANIM_SLAM_WINDUP -> setAnim(anim, Math.round(windup(SLAM_WINDUP)));
            case ANIM_SWEEP_WINDUP -> setAnim(anim, Math.round(windup(SWEEP_WINDUP)));
            case ANIM_CHARGE_WINDUP -> setAnim(anim, Math.round(windup(CHARGE_WINDUP)));
            case ANIM_STUCK -> setAnim(anim, STUCK_TICKS);
            default -> setAnim(anim, STAGGER_TICKS);
        }
    }

    // ===== Encounter =====

    /** Wakes the warden and targets whoever woke it, unless that is a creative or spectator player. */
    public void awaken(@Nullable class_1309 by) {
        // Makes waking happen only once: calls on an awake warden do nothing, so repeated hits or
        // proximity checks cannot restart the 50-tick awaken animation.
        if (!isDormant()) return;
        field_6011.method_12778(DATA_DORMANT, false);
        setAnim(ANIM_AWAKEN, AWAKEN_TICKS);
        method_5783(class_3417.field_21077, 2.0f, 0.4f);
        method_5783(class_3417.field_15026, 2.0f, 0.5f);
        if (by != null && (!(by instanceof class_1657 p) || (!p.method_7337() && !p.method_7325()))) {
            method_5980(by);
        }
    }

    /**
     * Clears only the dormant flag, with no animation, sound or target change.
     */
    public void showAwake() {
        field_6011.method_12778(DATA_DORMANT, false);
    }

    /**
     * Resets the warden to a fresh statue: dormant, no animation or target, health back to the
     * value the bar treats as maximum, enrage cleared, pathing halted, and facing restored to
     * homeYaw.
     */
    public void petrify() {
        CombatCues.clear(this); // a stilled warden owes no telegraphs
        field_6011.method_12778(DATA_DORMANT, true);
        setAnim(ANIM_NONE, 0);
        method_5980(null);
        method_6033(method_6063());
        field_6011.method_12778(DATA_ENRAGED, false);
        method_5942().method_6340();
        method_36456(homeYaw);
        field_6283 = homeYaw;
        field_6241 = homeYaw;
        bossEvent.method_14094();
        // Clearing the hint set and lostTicks lets the next encounter start over, including
        // showing the guard hint again.
        hinted.clear();
        lostTicks = 0;
        method_5783(class_3417.field_14574, 1.5f, 0.5f);
    }

    // ===== AI =====

    @Override
    protected void method_5958() {
        // Published before the super call and before the target checks below, so a target dropped
        // later this tick still shows for one more tick.
        field_6011.method_12778(DATA_LOOK, method_5968() == null ? -1 : method_5968().method_5628());
        super.method_5958();
        class_3218 level = (class_3218) method_37908();

        // Fallback for a warden that got neither a spawn-time home nor a saved one: it adopts
        // wherever it stands on its first tick.
        if (home == null) {
            home = method_24515();
            homeYaw = method_36454();
        }
        animTicks++;

        if (isDormant()) {
            method_5942().method_6340();
            // Keeps only downward vertical speed and zeroes horizontal speed, so a statue can fall
            // but never slide or rise.
            method_18800(0.0, Math.min(0.0, method_18798().field_1351), 0.0);
            // Checked every 10 ticks for a nearby player in sight.
            if (field_6012 % 10 == 0) {
                // Needs a player within 10 blocks who is neither spectator nor creative and is in
                // line of sight.
                class_1657 near = level.method_8604(method_23317(), method_23318(), method_23321(), 10.0, p ->
                        !p.method_7325() && !((class_1657) p).method_7337() && method_6057(p));
                if (near != null) awaken(near);
            }
            // The early return skips the boss bar, cooldowns and enrage, so a statue's bar stays
            // hidden and its cooldowns stay frozen.
            return;
        }

        updateBossBar(level);
        if (slamCooldown > 0) slamCooldown--;
        if (sweepCooldown > 0) sweepCooldown--;
        if (chargeCooldown > 0) chargeCooldown--;

        // For example, with 160 max health, enrage triggers on the first awake tick below 80. It
        // cannot re-trigger until petrify clears the flag.
        if (!isEnraged() && method_6032() < method_6063() * 0.5f) {
            field_6011.method_12778(DATA_ENRAGED, true);
            method_5783(class_3417.field_14733, 2.0f, 0.6f);
            level.method_14199(class_2398.field_22246, method_23317(), method_23318() + 2.4, method_23321(),
                    20, 0.4, 0.3, 0.4, 0.03);
        }

        class_1309 target = method_5968();
        // Dead targets and creative or spectator players are dropped here, so no move below ever
        // aims at them.
        if (target != null && (!target.method_5805() || target instanceof class_1657 p
                && (p.method_7337() || p.method_7325()))) {
            method_5980(null);
            target = null;
        }

        int anim = getAnim();
        // Each timed case advances its state once animTicks reaches animLength. Only the default
        // (ANIM_NONE) case looks for a new move.
        switch (anim) {
            case ANIM_AWAKEN -> {
                method_5942().method_6340();
                if (animTicks % 4 == 0) {
                    level.method_14199(new class_2388(class_2398.field_11217,
                                    class_2246.field_28888.method_9564()), method_23317(), method_23318() + 1.5, method_23321(),
                            12, 0.4, 0.9, 0.4, 0.1);
                }
                // Returning to ANIM_NONE lets the next tick reach choose.
                if (animTicks >= animLength) {
                    setAnim(ANIM_NONE, 0);
                    method_5783(class_3417.field_14959, 2.0f, 0.4f);
                }
            }
            case ANIM_SLAM_WINDUP -> {
                method_5942().method_6340();
                // The slam tracks the target at half turn rate only in the first half of its
                // windup. With an enraged windup of 17, animLength / 2 is 8, so it turns on ticks
                // 1 to 7 and then commits to its facing.
                if (target != null && animTicks < animLength / 2) {
                    turnTowards(target, turnRate() * 0.5f);
                }
                if (animTicks >= animLength) {
                    // The hit is resolved on the same tick the 6-tick slam animation starts. That
                    // sets struck for afterMove.
                    setAnim(ANIM_SLAM, 6);
                    slam(level, target);
                }
            }
            case ANIM_SWEEP_WINDUP -> {
                method_5942().method_6340();
                // The sweep windup never turns, so the facing at the start of the windup decides
                // the arc.
                if (animTicks >= animLength) {
                    setAnim(ANIM_SWEEP, 6);
                    sweep(level);
                }
            }
            case ANIM_CHARGE_WINDUP -> {
                method_5942().method_6340();
                // Unlike the slam, the charge windup keeps tracking at full turn rate right up to
                // launch.
                if (target != null) turnTowards(target, turnRate());
                if (animTicks % 5 == 0) {
                    method_5783(class_3417.field_15233, 1.5f, 0.6f);
                }
                if (animTicks >= animLength) {
                    setAnim(ANIM_CHARGE, CHARGE_MAX);
                    method_5783(class_3417.field_14733, 1.2f, 0.9f);
                }
            }
            // tickCharge handles its own endings: a hit, a wall or running out of time.
            case ANIM_CHARGE -> tickCharge(level, target);
            case ANIM_SLAM, ANIM_STUCK, ANIM_SWEEP, ANIM_STAGGER, ANIM_STUNNED, ANIM_RECOVER -> {
                method_5942().method_6340();
                if (anim == ANIM_STUNNED && animTicks % 5 == 0) {
                    level.method_14199(class_2398.field_11205, method_23317(), method_23318() + 3.0, method_23321(),
                            4, 0.4, 0.1, 0.4, 0.05);
                }
                // All follow-up and punish windows stand still until they run out; afterMove then
                // picks what comes next.
                if (animTicks >= animLength) {
                    afterMove(level, anim, target);
                }
            }
            default -> {
                // lostTicks is only reset here, on an idle tick that has a target. Ticks spent
                // mid-move therefore neither add to nor reset it.
                if (target == null) {
                    wanderHome();
                    return;
                }
                lostTicks = 0;
                choose(level, target);
            }
        }
    }

    /** After a committed move, apply the post-move window. */
    private void afterMove(class_3218 level, int anim, @Nullable class_1309 target) {
        if (anim == ANIM_SLAM) {
            if (!struck) {
                setAnim(ANIM_STUCK, STUCK_TICKS);
                method_5783(class_3417.field_24062, 1.5f, 0.5f);
            } else if (isEnraged() && target != null && method_5739(target) < SWEEP_RADIUS + 0.5) {
                setAnim(ANIM_SWEEP_WINDUP, Math.round(windup(SWEEP_WINDUP) * 0.7f));
            } else {
                setAnim(ANIM_RECOVER, 15);
            }
        } else if (anim == ANIM_SWEEP) {
            if (!struck) {
                setAnim(ANIM_STAGGER, STAGGER_TICKS);
            } else {
                setAnim(ANIM_RECOVER, 12);
            }
        } else {
            setAnim(ANIM_NONE, 0);
        }
    }

    /**
     * Runs only on idle ticks with a live target. It tries close attacks, then the charge, and
     * otherwise closes in while turning toward the target.
     */
    private void choose(class_3218 level, class_1309 target) {
        double dist = method_5739(target);
        float off = angleTo(target.method_19538());

        // Close, slightly in front: slam or sweep.
        if (dist <= SWEEP_RADIUS && off < 45.0f && (slamCooldown <= 0 || sweepCooldown <= 0)) {
            // A slam needs its own cooldown clear. If the sweep is also ready, a 55% roll decides,
            // so with both ready the slam wins about 55% of the time.
            boolean slam = slamCooldown <= 0 && (sweepCooldown > 0 || field_5974.method_43057() < 0.55f);
            if (slam) {
                setAnim(ANIM_SLAM_WINDUP, Math.round(windup(SLAM_WINDUP)));
                // Cooldowns start when the windup begins, so a 50-tick slam cooldown overlaps the
                // windup and whatever window follows.
                slamCooldown = 50;
                method_5783(class_3417.field_14649, 1.5f, 0.5f);
            } else {
                setAnim(ANIM_SWEEP_WINDUP, Math.round(windup(SWEEP_WINDUP)));
                sweepCooldown = 40;
                method_5783(class_3417.field_14840, 1.2f, 0.5f);
            }
            return;
        }
        // Reached for targets 45° to 90° off facing. Below 45° this branch cannot apply, because
        // the one above already took any case where the sweep was ready.
        if (dist <= SWEEP_RADIUS && off < 90.0 && sweepCooldown <= 0) {
            setAnim(ANIM_SWEEP_WINDUP, Math.round(windup(SWEEP_WINDUP)));
            sweepCooldown = 40;
            method_5783(class_3417.field_14840, 1.2f, 0.5f);
            return;
        }
        // Mid range and roughly in line: charge.
        if (dist >= 6.0 && dist <= 14.0 && chargeCooldown <= 0
                && off < 25.0f && method_6057(target)) {
            setAnim(ANIM_CHARGE_WINDUP, Math.round(windup(CHARGE_WINDUP)));
            chargeCooldown = 140;
            return;
        }
        // Otherwise close in and face the target.
        if (dist > 2.6) {
            // Re-paths every 10 ticks, or when the navigation's method_6357 check passes, rather
            // than on every tick.
            if (field_6012 % 10 == 0 || method_5942().method_6357()) {
                method_5942().method_6335(target, 1.0);
            }
        } else {
            method_5942().method_6340();
        }
        turnTowards(target, turnRate());
    }

    /**
     * Stands still for the first 199 targetless idle ticks. From the 200th on, it heads home every
     * 20 ticks at speed 0.8 until it is close enough to snap onto the home position and yaw and
     * petrify.
     */
    private void wanderHome() {
        if (++lostTicks >= 200 && home != null) {
            class_243 h = class_243.method_24955(home);
            if (method_19538().method_1025(h) < 1.5) {
                method_5808(h.field_1352, h.field_1351, h.field_1350, homeYaw, 0.0f);
                petrify();
            } else if (field_6012 % 20 == 0) {
                method_5942().method_6337(h.field_1352, h.field_1351, h.field_1350, 0.8);
            }
            return;
        }
        method_5942().method_6340();
    }

    // ===== Geometry =====

    private class_243 forward() {
        return class_243.method_1030(0.0f, method_36454());
    }

    /** Unsigned angle (0..180) between the warden's facing and a point. */
    public float angleTo(class_243 at) {
        // The height difference is discarded, so only horizontal direction counts. A point at the
        // warden's own position counts as straight ahead, which puts it inside the guard.
        class_243 to = new class_243(at.field_1352 - method_23317(), 0.0, at.field_1350 - method_23321());
        if (to.method_1027() < 1.0e-6) return 0;
        // The clamp stops rounding error from pushing the dot product outside acos's domain.
        // Straight ahead gives 0°, a point to the side 90°, and directly behind 180°.
        double dot = class_3532.method_15350(forward().method_1026(to.method_1029()), -1.0, 1.0);
        return (float) Math.toDegrees(Math.acos(dot));
    }

    /**
     * Turns toward the target by at most rate degrees per tick; at 3.5° per tick, a 40° error
     * takes 12 ticks to close.
     */
    private void turnTowards(class_1297 target, float rate) {
        double dx = target.method_23317() - method_23317();
        double dz = target.method_23321() - method_23321();
        // atan2 converted from radians to degrees, minus 90°, turns the offset into the entity yaw
        // convention used by forward().
        float yaw = (float) (class_3532.method_15349(dz, dx) * 57.2957763671875) - 90.0f;
        method_36456(class_3532.method_15388(method_36454(), yaw, rate));
        this.field_6283 = method_36454();
        this.field_6241 = method_36454();
    }

    /**
     * Shared filter for all three attacks: no self, nothing dead, no other wardens, and no
     * creative or spectator players.
     */
    private boolean foe(class_1309 e) {
        return e != this && e.method_5805() && !(e instanceof CryptWardenEntity)
                && (!(e instanceof class_1657 p) || (!p.method_7337() && !p.method_7325()));
    }

    // ===== Moves =====

    private void slam(class_3218 level, @Nullable class_1309 target) {
        // The slam hits a disc centred 2.2 blocks ahead, so a target hugging the warden's side or
        // back can fall outside it.
        class_243 c = method_19538().method_1019(forward().method_1021(SLAM_REACH));
        struck = false;
        class_1309 first = null;
        for (class_1309 e : level.method_8390(class_1309.class,
                new class_238(c, c).method_1009(SLAM_RADIUS + 0.5, 2.0, SLAM_RADIUS + 0.5), this::foe)) {
            double dx = e.method_23317() - c.field_1352;
            double dz = e.method_23321() - c.field_1350;
            // A target counts if its centre lies within radius plus half its width; a 0.6-wide
            // player is hit within 2.5 blocks of the centre. Its vertical offset from the warden's
            // feet must also be under 2.
            if (Math.sqrt(dx * dx + dz * dz) <= SLAM_RADIUS + e.method_17681() / 2.0f
                    && Math.abs(e.method_23318() - method_23318()) < 2.0) {
                if (e.method_5643(method_48923().method_48812(this), damage(12.0f))) {
                    e.method_5762(0.0, 0.35, 0.0);
                    e.field_6037 = true;
                }
                // Any entity that passes the range check marks the slam as landed, even one that
                // rejected the damage. That means no stuck window follows.
                struck = true;
                first = first == null ? e : first;
            }
        }
        // Impact cue at the slam centre, stronger when something was hit.
        CombatCues.impact(this, first, new class_243(c.field_1352, method_23318(), c.field_1350),
                struck ? 0.9f : 0.65f, 2.8000002f, 3);
        // Debris particles use the block just below the slam centre and are skipped when that
        // block reports air.
        class_2338 ground = class_2338.method_49637(c.field_1352, method_23318() - 0.5, c.field_1350);
        class_2680 gs = level.method_8320(ground);
        if (!gs.method_26215()) {
            level.method_14199(new class_2388(class_2398.field_11217, gs),
                    c.field_1352, method_23318() + 0.1, c.field_1350, 40, 1.0, 0.1, 1.0, 0.2);
        }
        level.method_14199(class_2398.field_11236, c.field_1352, method_23318() + 0.2, c.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
        method_5783(class_3417.field_14833, 1.4f, 0.5f);
        method_5783(class_3417.field_15152.comp_349(), 0.7f, 1.4f);
    }

    /**
     * Hits every foe within reach and the 100° half-arc at once, using the facing fixed since the
     * windup began.
     */
    private void sweep(class_3218 level) {
        struck = false;
        for (class_1309 e : level.method_8390(class_1309.class,
                method_5829().method_1009(SWEEP_RADIUS, 1.0, SWEEP_RADIUS), this::foe)) {
            // The box is the warden's own bounds grown by 3.4 horizontally and 1 vertically. The
            // distance and angle tests then narrow it to the fan.
            if (method_5739(e) <= SWEEP_RADIUS + e.method_17681() / 2.0f
                    && angleTo(e.method_19538()) <= SWEEP_HALF_ARC) {
                if (e.method_5643(method_48923().method_48812(this), damage(8.0f))) {
                    e.method_6005(1.0, method_23317() - e.method_23317(), method_23321() - e.method_23321());
                    e.field_6037 = true;
                }
                if (!struck) {
                    // Only the first entity hit gets an impact cue, so a crowd does not stack
                    // cues.
                    CombatCues.impact(this, e, e.method_19538().method_1031(0.0, e.method_17682() * 0.5, 0.0), 0.5f, 0f, 2);
                }
                struck = true;
            }
        }
        // Horizontal arc of particles in front of the warden.
        class_243 f = forward();
        // Nine particles from −88° to +88° in 22° steps at radius 2.4. They sit inside the 200°
        // hit fan rather than tracing all of it.
        for (int i = -4; i <= 4; i++) {
            class_243 d = f.method_1024((float) Math.toRadians(i * 22.0));
            level.method_14199(class_2398.field_11227, method_23317() + d.field_1352 * 2.4, method_23318() + 1.4,
                    method_23321() + d.field_1350 * 2.4, 1, 0.0, 0.0, 0.0, 0.0);
        }
        method_5783(class_3417.field_14706, 1.5f, 0.5f);
    }

    private void tickCharge(class_3218 level, @Nullable class_1309 target) {
        method_5942().method_6340();
        // The charge can still adjust its aim in its first three ticks (animTicks 1 to 3); after
        // that its heading is fixed.
        if (target != null && animTicks < 4) turnTowards(target, turnRate());
        class_243 f = forward();
        // Speed is reset to 0.5 along facing every tick, keeping the vertical component, so the
        // charge moves in a straight line.
        method_18800(f.field_1352 * 0.5, method_18798().field_1351, f.field_1350 * 0.5);
        this.field_6007 = true;

        if (animTicks % 3 == 0) {
            method_5783(class_3417.field_15233, 1.5f, 0.8f);
            level.method_14199(class_2398.field_11204, method_23317(), method_23318() + 0.1, method_23321(),
                    2, 0.3, 0.0, 0.3, 0.01);
        }
        // The box is the warden's bounds pushed 0.6 along facing and grown by 0.3. The first foe
        // found ends the charge with a 20-tick recover, so one charge handles at most one entity,
        // even if that entity refused the damage.
        for (class_1309 e : level.method_8390(class_1309.class,
                method_5829().method_997(f.method_1021(0.6)).method_1014(0.3), this::foe)) {
            if (e.method_5643(method_48923().method_48812(this), damage(10.0f))) {
                e.method_6005(2.0, -f.field_1352, -f.field_1350);
                e.method_5762(0.0, 0.4, 0.0);
                e.field_6037 = true;
            }
            CombatCues.impact(this, e, e.method_19538().method_1031(0.0, e.method_17682() * 0.5, 0.0), 0.75f, 1.2f, 3);
            method_5783(class_3417.field_15150, 1.5f, 0.6f);
            method_18799(class_243.field_1353);
            setAnim(ANIM_RECOVER, 20);
            return;
        }
        // Collisions only count from tick 4. A wall hit then stuns for 70 ticks, the longest
        // punish window.
        if (field_5976 && animTicks > 3) {
            method_18799(class_243.field_1353);
            CombatCues.impact(this, null, method_19538().method_1031(f.field_1352 * 0.9, 1.5, f.field_1350 * 0.9), 0.85f, 0f, 4);
            setAnim(ANIM_STUNNED, STUNNED_TICKS);
            method_5783(class_3417.field_14833, 1.5f, 0.4f);
            method_5783(class_3417.field_15026, 1.5f, 0.6f);
            level.method_14199(class_2398.field_11236, method_23317() + f.field_1352, method_23318() + 1.5,
                    method_23321() + f.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
            return;
        }
        // A charge that runs its full 30 ticks without meeting a foe or a wall stops and recovers
        // for 15 ticks.
        if (animTicks >= animLength) {
            method_18799(class_243.field_1353);
            setAnim(ANIM_RECOVER, 15);
        }
    }

    // ===== Damage handling =====

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // On the client, and for sources carrying the field_42242 tag, the guard logic is skipped
        // and the default handling runs unchanged.
        if (method_37908().field_9236 || source.method_48789(class_8103.field_42242)) {
            return super.method_5643(source, amount);
        }
        // Hits are refused during dormancy and the awaken animation. A hit from a living attacker
        // on a statue wakes it and targets that attacker.
        if (isDormant() || getAnim() == ANIM_AWAKEN) {
            if (isDormant() && source.method_5529() instanceof class_1309 by) awaken(by);
            method_5783(class_3417.field_14658, 1.2f, 0.6f);
            return false;
        }
        // Damage of this kind ignores the guard but is halved.
        if (source.method_48789(class_8103.field_42249)) {
            return super.method_5643(source, amount * 0.5f);
        }
        // Hits with no source position lose half their amount but cannot be blocked.
        class_243 from = source.method_5510();
        if (from == null) return super.method_5643(source, amount * 0.5f);
        float off = angleTo(from);
        // Beyond 110° the hit lands behind the guard and always deals 1.25×, exposed or not; for
        // example, 8 becomes 10 from behind.
        if (off > GUARD_ANGLE) {
            if (method_37908() instanceof class_3218 server) {
                server.method_14199(class_2398.field_11205, method_23317(), method_23318() + 1.6, method_23321(),
                        10, 0.3, 0.4, 0.3, 0.3);
            }
            return super.method_5643(source, amount * 1.25f);
        }
        // From the front, an exposed warden takes the full amount, and any other state blocks the
        // hit completely.
        if (isExposed()) {
            return super.method_5643(source, amount);
        }
        guard(source);
        return false;
    }

    /**
     * Blocks a frontal hit with sound, a cue and particles at chest height 0.9 ahead.
     */
    private void guard(class_1282 source) {
        method_5783(class_3417.field_15150, 1.3f, 0.7f);
        method_5783(class_3417.field_14785, 0.4f, 1.8f);
        class_243 f = forward();
        // Visible block: an impact cue and particles in front of the warden.
        CombatCues.impact(this, source.method_5526(),
                method_19538().method_1031(f.field_1352 * 0.9, 1.6, f.field_1350 * 0.9), 0.25f, 0f, 2);
        if (method_37908() instanceof class_3218 server) {
            server.method_14199(class_2398.field_11205, method_23317() + f.field_1352 * 0.9,
                    method_23318() + 1.6, method_23321() + f.field_1350 * 0.9, 8, 0.25, 0.4, 0.25, 0.3);
            server.method_14199(class_2398.field_29644, method_23317() + f.field_1352 * 0.9,
                    method_23318() + 1.6, method_23321() + f.field_1350 * 0.9, 4, 0.2, 0.3, 0.2, 0.2);
        }
        // Only pushes back when the direct entity and the responsible entity are the same living
        // entity. Damage dealt through some other direct entity pushes nobody back.
        if (source.method_5526() instanceof class_1309 attacker
                && source.method_5529() == attacker) {
            attacker.method_6005(0.5, method_23317() - attacker.method_23317(), method_23321() - attacker.method_23321());
            attacker.field_6037 = true;
        }
        // Each server player sees the guard hint once per encounter, keyed by UUID in hinted.
        if (source.method_5529() instanceof class_3222 player && hinted.add(player.method_5667())) {
            player.method_7353(class_2561.method_43471("message.remnants.warden.guard")
                    .method_27692(class_124.field_1080), true);
        }
    }

    @Override
    public void method_6005(double strength, double x, double z) {
        // The warden ignores knockback.
    }

    // ===== Presentation =====

    private void updateBossBar(class_3218 level) {
        // Progress is current over maximum health, and the bar's colour changes once enraged.
        bossEvent.method_5408(method_6032() / method_6063());
        bossEvent.method_5416(isEnraged() ? class_1259.class_1260.field_5784 : class_1259.class_1260.field_5786);
        bossEvent.method_14091(true);
        // Every 10 ticks, each player in the level is added to the bar if the method_5858 value is
        // under 1024 and they are not spectating, and removed otherwise.
        if (field_6012 % 10 == 0) {
            for (class_3222 p : level.method_18456()) {
                boolean near = p.method_5858(this) < 1024.0 && !p.method_7325();
                if (near) bossEvent.method_14088(p);
                else bossEvent.method_14089(p);
            }
        }
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        bossEvent.method_14089(player);
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        bossEvent.method_14094();
        super.method_5650(reason);
    }

    @Override
    public void method_5665(@Nullable class_2561 name) {
        super.method_5665(name);
        bossEvent.method_5413(method_5476());
    }

    @Override
    @Nullable
    public class_1315 method_5943(class_5425 level, class_1266 difficulty,
                                  class_3730 type, @Nullable class_1315 data) {
        // On initial spawn, the configured wardenHealth replaces the attribute base and health is
        // filled to the new maximum. The spawn spot becomes home.
        class_1315 out = super.method_5943(level, difficulty, type, data);
        class_1324 hp = method_5996(class_5134.field_23716);
        if (hp != null) hp.method_6192(RemnantsConfig.get().wardenHealth);
        method_6033(method_6063());
        home = method_24515();
        homeYaw = method_36454();
        return out;
    }

    @Override public boolean method_5810() { return false; }
    @Override public boolean method_5974(double distance) { return false; }
    @Override public boolean method_5931() { return false; }

    /**
     * A statue makes no ambient sound; awake, it uses the same sound as its steps and charge.
     */
    @Override protected class_3414 method_5994() {
        return isDormant() ? null : class_3417.field_15233;
    }
    @Override protected class_3414 method_6011(class_1282 source) { return class_3417.field_14959; }
    @Override protected class_3414 method_6002() { return class_3417.field_15055; }
    @Override public float method_6017() { return 0.55f; }
    @Override protected void method_5712(class_2338 pos, class_2680 state) {
        method_5783(class_3417.field_15233, 1.0f, 0.7f);
    }

    // ===== Persistence =====

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10556("Dormant", isDormant());
        tag.method_10556("Enraged", isEnraged());
        if (home != null) {
            tag.method_10539("Home", new int[]{home.method_10263(), home.method_10264(), home.method_10260()});
            tag.method_10548("HomeYaw", homeYaw);
        }
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // A tag without the Dormant key loads as dormant, so such a warden comes back as a statue.
        field_6011.method_12778(DATA_DORMANT, !tag.method_10545("Dormant") || tag.method_10577("Dormant"));
        field_6011.method_12778(DATA_ENRAGED, tag.method_10577("Enraged"));
        // Home is restored only from an array of exactly three ints. Otherwise home stays null and
        // the first tick adopts the current position.
        int[] h = tag.method_10561("Home");
        if (h.length == 3) {
            home = new class_2338(h[0], h[1], h[2]);
            homeYaw = tag.method_10583("HomeYaw");
        }
        bossEvent.method_5413(method_5476());
    }

    /**
     * Move control that turns toward the destination at the warden's turn
     * rate and walks slower while facing away from it.
     */
    static final class SlowTurnMoveControl extends class_1335 {
        /**
         * Used as the warden's move control, and its tick casts the mob back to CryptWardenEntity
         * to read turnRate. It is only safe on a CryptWardenEntity.
         */
        SlowTurnMoveControl(CryptWardenEntity warden) {
            super(warden);
        }

        @Override
        public void method_6240() {
            // Only the field_6378 state gets custom handling. Switching to field_6377 means each
            // destination is acted on once, until it is set again.
            if (field_6374 != class_1335.class_1336.field_6378) {
                super.method_6240();
                return;
            }
            field_6374 = class_1335.class_1336.field_6377;
            double dx = field_6370 - field_6371.method_23317();
            double dz = field_6367 - field_6371.method_23321();
            double dy = field_6369 - field_6371.method_23318();
            // Once within about 0.0005 blocks of the destination, forward speed is zeroed and the
            // warden does not turn.
            if (dx * dx + dy * dy + dz * dz < 2.5e-7) {
                field_6371.method_5930(0.0f);
                return;
            }
            float wanted = (float) (class_3532.method_15349(dz, dx) * 57.2957763671875) - 90.0f;
            float rate = ((CryptWardenEntity) field_6371).turnRate();
            field_6371.method_36456(class_3532.method_15388(field_6371.method_36454(), wanted, rate));
            // Speed scales with how well the warden already faces its destination.
            float error = Math.abs(class_3532.method_15393(wanted - field_6371.method_36454()));
            // Walking speed scales with facing: 0° error gives 1.0, 30° gives 0.75 and 60° gives
            // 0.5. Beyond 60° it drops straight to 0.25, so the warden mostly turns in place
            // before walking.
            float facing = error > 60f ? 0.25f : (1f - error / 120f);
            // For example, speed 1.0 times the 0.23 attribute at 30° error gives 0.1725.
            field_6371.method_6125((float) (field_6372 * field_6371.method_45325(class_5134.field_23719)) * facing);
            // Jumps when the destination is higher than method_49476 and horizontally close: the
            // squared horizontal distance must be under the larger of 1 and the width. It then
            // switches to field_6379.
            if (dy > field_6371.method_49476() && dx * dx + dz * dz < Math.max(1.0f, field_6371.method_17681())) {
                field_6371.method_5993().method_6233();
                field_6374 = class_1335.class_1336.field_6379;
            }
        }
    }

    @Override
    public int lookTargetId() {
        return field_6011.method_12789(DATA_LOOK);
    }
}
