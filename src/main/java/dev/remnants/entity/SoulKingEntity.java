/*
 * Runs a three-headed boss fight, mostly from one per-tick handler, method_5958. That handler
 * syncs the look target and refreshes the boss bar. It then either plays the intro or runs, in
 * order, the phase check, crystal pruning, cooldown countdowns, head casts, phase-3 eruptions and
 * the body action state machine. Server and client share state through seven synced data slots:
 * phase, action ordinal, head cast, head bitmask, intro counter, shield flag and look target. The
 * client reads these slots and records when actions change, for animation blending. Incoming
 * damage is split between per-head health pools and the body. Actions follow startAction, then
 * runAction once per tick with actionTick, then finishAction, which sets the cooldown and the idle
 * gap.
 */
package dev.remnants.entity;

import dev.remnants.RemnantsConfig;
import dev.remnants.RemnantsMod;
import dev.remnants.SoulResonance;
import dev.remnants.bossbar.BossStyle;
import dev.remnants.bossbar.StyledBossEvent;
import dev.remnants.entity.ai.FaceBody;
import dev.remnants.fx.CombatCues;
import dev.remnants.item.ArsenalItem;
import dev.remnants.registry.ModEntities;
import dev.remnants.registry.ModItems;
import dev.remnants.registry.ModParticles;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_1322;
import net.minecraft.class_1330;
import net.minecraft.class_1347;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_8103;
import net.minecraft.class_8111;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * The Soul King: a three-phase boss.
 *
 *  - Three heads cast their own spells (left = Wail, center = Call (spawns remnant
 *    echoes), right = beam). Destroying a head cancels its cast and staggers the King.
 *  - Phase 2 raises soul crystals that halve the damage the King takes until destroyed.
 *  - Phase 3 adds ground eruptions under nearby players and a faster, harder-hitting King.
 *
 * Server authoritative; the client mirrors state via synced data.
 */
public class SoulKingEntity extends class_1588 implements LookTarget {

    // ---------------------------------------------------------------------
    // Synced data
    // ---------------------------------------------------------------------
    private static final class_2940<Integer> DATA_PHASE =
            class_2945.method_12791(SoulKingEntity.class, class_2943.field_13327);
    /**
     * Holds the current target's entity id, or -1 when there is none. The per-tick handler
     * rewrites it at the start of every tick, and lookTargetId reads it back.
     */
    private static final class_2940<Integer> DATA_LOOK =
            class_2945.method_12791(SoulKingEntity.class, class_2943.field_13327);
    /**
     * Carries an Action ordinal. getAction clamps it into the enum's range, so an out-of-range
     * value maps to IDLE or the last constant instead of throwing.
     */
    private static final class_2940<Integer> DATA_ACTION =
            class_2945.method_12791(SoulKingEntity.class, class_2943.field_13327);
    /**
     * Holds one of the CAST_ constants. Only one head cast can run at a time across all three
     * heads, and CAST_NONE means none is running.
     */
    private static final class_2940<Integer> DATA_HEAD_ACTION =
            class_2945.method_12791(SoulKingEntity.class, class_2943.field_13327);
    /**
     * Bitmask with bit h set while head h lives. The default 0b111 means all three heads are
     * alive; destroying the center head (index 1) leaves 0b101.
     */
    private static final class_2940<Integer> DATA_HEADS =
            class_2945.method_12791(SoulKingEntity.class, class_2943.field_13327);
    /**
     * Remaining intro ticks. While this is above zero, ordinary damage is refused and the per-tick
     * handler runs only tickIntro.
     */
    private static final class_2940<Integer> DATA_INTRO =
            class_2945.method_12791(SoulKingEntity.class, class_2943.field_13327);
    /**
     * True while at least one tracked crystal is alive. While true, method_5643 halves damage that
     * does not bypass invulnerability.
     */
    private static final class_2940<Boolean> DATA_SHIELDED =
            class_2945.method_12791(SoulKingEntity.class, class_2943.field_13323);

    /**
     * tickIntro turns the remaining count into an elapsed tick t = INTRO_TICKS - intro, so a full
     * intro runs t from 0 to 119. A command spawn sets the counter to 60 instead, so its t starts
     * at 60 and the t==0 opening sounds never play.
     */
    public static final int INTRO_TICKS = 120;
    /** Intro tick at which the King emerges. */
    public static final int EMERGE_TICK = 100;

    /** Dust colours used for telegraphs. */
    private static final class_2390 RED =
            new class_2390(new Vector3f(1.0f, 0.15f, 0.2f), 1.6f);
    /**
     * Alternates with the plain particle on the beam and marks the inner ring of SOUL_HARVEST. RED
     * is kept for the last frames before a hit lands.
     */
    private static final class_2390 VIOLET =
            new class_2390(new Vector3f(0.7f, 0.3f, 1.0f), 1.6f);

    // ---------------------------------------------------------------------
    // Action vocabulary
    // ---------------------------------------------------------------------
    public enum Action {
        /**
         * The first number is how many ticks runAction runs before finishAction; the second is the
         * base cooldown set afterwards, cut to 65% in phase 3. DATA_ACTION carries the ordinal, so
         * both sides must share this order. IDLE is never run, so its values are never read.
         */
        IDLE(0, 0),
        SWORD_SWEEP(24, 40),
        MACE_SLAM(32, 70),
        TRIDENT_THROW(20, 60),
        BOW_VOLLEY(28, 60),
        /**
         * The first 20 ticks are a stationary telegraph; spin hits follow on ticks 20, 30, 40, 50
         * and 60, five in all.
         */
        WHIRLWIND(70, 300),
        STORM_GRID(64, 360),
        ARROW_RAIN(60, 320),
        /**
         * The blast happens at tick 50, so the last 40 of its 90 ticks pass with no effect from
         * runAction.
         */
        SOUL_HARVEST(90, 520),
        /**
         * A landing jumps actionTick to 40, so ticks 40 to 55 carry the shockwave, whose radius
         * (t-40)*0.8 reaches its 12-block limit exactly at t=55.
         */
        CATACLYSM(56, 260),
        /** Invulnerable taunt between phases. */
        ROAR(40, 0),
        /** Vulnerable window after a head is destroyed. */
        STAGGER(50, 0);

        public final int duration;
        public final int cooldown;
        Action(int duration, int cooldown) {
            this.duration = duration;
            this.cooldown = cooldown;
        }
    }

    /**
     * Each head index is a bit position in DATA_HEADS and an index into headHealth and
     * headCooldowns.
     */
    public static final int HEAD_LEFT = 0;
    public static final int HEAD_CENTER = 1;
    public static final int HEAD_RIGHT = 2;
    /**
     * castHead maps WAIL to the left head and CALL to the center head; every other value, BEAM
     * included, maps to the right head.
     */
    public static final int CAST_NONE = 0;
    public static final int CAST_WAIL = 1;
    public static final int CAST_CALL = 2;
    public static final int CAST_BEAM = 3;

    // ---------------------------------------------------------------------
    // State
    // ---------------------------------------------------------------------
    private final class_3213 bossEvent = new StyledBossEvent(
            class_2561.method_43471("entity.remnants_of_the_past.soul_king"),
            class_1259.class_1260.field_5783, class_1259.class_1261.field_5793, BossStyle.KING);
    /**
     * Remaining cooldown per action, lowered by one each tick and floored at 0. choose treats a
     * missing key as ready.
     */
    private final Map<Action, Integer> cooldowns = new EnumMap<>(Action.class);
    /**
     * Ticks before each head's first cast: left 120, center 260, right 80. These counters drop by
     * one every tick with no floor, so a ready head holds a negative value until startCast resets
     * it.
     */
    private final int[] headCooldowns = {120, 260, 80};
    /**
     * Per-head health pools, separate from body health. setup and method_5749 set each pool to 10%
     * of max health, and head hits drain them.
     */
    private final float[] headHealth = new float[3];
    /**
     * UUIDs already struck during the current action; setAction clears it. shockwave uses add() as
     * a once-per-player test, and CATACLYSM stores the King's own UUID here as a sign that it has
     * already slammed.
     */
    private final Set<UUID> hitThisAction = new HashSet<>();
    /**
     * Pedestal positions set by beginRitual or loaded from the saved tag. They drive the intro
     * streams and the crystal spots.
     */
    private final List<class_2338> pedestals = new ArrayList<>();
    /**
     * UUIDs of spawned crystals, looked up in the world on each use. Unknown or dead ids are
     * pruned by tickCrystals.
     */
    private final List<UUID> crystals = new ArrayList<>();
    /**
     * Shared by STORM_GRID, which adds five marks per wave (15 in all), and ARROW_RAIN, which
     * holds one mark per player. Each action clears it at its own start point.
     */
    private final List<class_243> marks = new ArrayList<>();
    private final List<class_243> eruptionMarks = new ArrayList<>();
    /**
     * Null after a command spawn or when the saved tag has no valid Altar. It decides whether an
     * idle King with no target walks back, and it gates one damage immunity.
     */
    @Nullable
    private class_2338 altar;

    /**
     * Ticks since the current action began. tickAction post-increments it, setAction resets it,
     * and the CATACLYSM landing sets it to 40.
     */
    private int actionTick;
    /**
     * Ticks to wait, while idle with a target, before choose runs. It starts at 40; finishAction
     * then sets 16, 10 or 6 by phase.
     */
    private int actionGap = 40;
    /**
     * Ticks into the current head cast, post-incremented, so tickCast sees 0 on the cast's first
     * tick.
     */
    private int headCastTick;
    /**
     * Point the beam tracks. It is seeded with the target's eye position when the cast starts and
     * eased toward the target each cast tick.
     */
    private class_243 beamAim = class_243.field_1353;
    /**
     * Impact center for MACE_SLAM and CATACLYSM, fixed in startAction so the telegraph and the hit
     * use the same spot.
     */
    private class_243 slamMarker = class_243.field_1353;
    /**
     * Countdown used only in phase 3 with a target. Marks are placed at 24, the blast fires at 0,
     * and the timer then resets to 70.
     */
    private int eruptionTimer = 60;
    /**
     * Rises by one per stuck tick and falls by two per free tick; antiCheese teleports when it
     * reaches 70.
     */
    private int unreachableTicks;
    /**
     * Phase whose entry effects wait until the ROAR ends and the King is idle. Only a value of 2
     * has an effect, spawning the crystals.
     */
    private int transitionPending;

    // Client-side animation shadow
    public int clientActionStart;
    /**
     * Client tick at which DATA_HEAD_ACTION last changed, whether a cast started or ended.
     */
    public int clientCastStart;
    /** Previous action and when it started, for blending animations. */
    public Action clientPrevAction = Action.IDLE;
    public int clientPrevActionStart;
    /**
     * Starts at -100, so before any action change the elapsed time since a change already reads as
     * over 100 ticks.
     */
    public int clientActionChanged = -100;
    /**
     * Client copy of the synced action. The change callback needs it because by the time the
     * callback runs, DATA_ACTION already holds the new value.
     */
    private Action clientCurrentAction = Action.IDLE;

    public SoulKingEntity(class_1299<? extends SoulKingEntity> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 500;
        this.method_5971();
        // The boss bar starts with the flag off. updateBossBar later sets this same flag from the
        // intro counter each tick.
        this.bossEvent.method_14091(false);
    }

    public static class_5132.class_5133 createAttributes() {
        // setup() replaces the base health with the configured value.
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 600.0D)
                .method_26868(class_5134.field_23724, 8.0D)
                .method_26868(class_5134.field_23725, 2.0D)
                .method_26868(class_5134.field_23721, 14.0D)
                .method_26868(class_5134.field_23719, 0.26D)
                .method_26868(class_5134.field_23718, 1.0D)
                .method_26868(class_5134.field_23717, 64.0D)
                .method_26868(class_5134.field_47761, 2.0D)
                .method_26868(class_5134.field_49079, 256.0D);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Defaults: no look target, phase 1, IDLE, no cast, all three heads, no intro, unshielded.
        builder.method_56912(DATA_LOOK, -1);
        builder.method_56912(DATA_PHASE, 1);
        builder.method_56912(DATA_ACTION, Action.IDLE.ordinal());
        builder.method_56912(DATA_HEAD_ACTION, CAST_NONE);
        builder.method_56912(DATA_HEADS, 0b111);
        builder.method_56912(DATA_INTRO, 0);
        builder.method_56912(DATA_SHIELDED, false);
    }

    @Override
    public void method_5674(class_2940<?> key) {
        super.method_5674(key);
        if (DATA_ACTION.equals(key)) {
            // Remember the outgoing action and when it started before switching.
            this.clientPrevAction = this.clientCurrentAction;
            this.clientPrevActionStart = this.clientActionStart;
            this.clientActionChanged = this.field_6012;
            this.clientCurrentAction = getAction();
            this.clientActionStart = this.field_6012;
        } else if (DATA_HEAD_ACTION.equals(key)) {
            this.clientCastStart = this.field_6012;
        }
    }

    @Override
    protected void method_5959() {
        // A single goal sits at priority 0, and two target selectors sit at priorities 1 and 2.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6185.method_6277(1, new class_1399(this));
        // Players are only targeted when they pass the same two exclusions, method_7337 and
        // method_7325, that players() applies.
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, 10,
                false, false, p -> !((class_1657) p).method_7337() && !p.method_7325()));
    }

    /** Binds the altar and pedestals and starts the intro cinematic. */
    public void beginRitual(class_2338 altarPos, List<class_2338> pedestalPositions) {
        // The pedestal list is cleared first, so a second ritual replaces the earlier positions
        // instead of appending to them. The intro counter is set last, after setup has sized
        // health.
        this.altar = altarPos;
        this.pedestals.clear();
        this.pedestals.addAll(pedestalPositions);
        setup();
        this.field_6011.method_12778(DATA_INTRO, INTRO_TICKS);
    }

    private void setup() {
        RemnantsConfig cfg = RemnantsConfig.get();
        // Changing the base value alone would leave current health at its old level. method_6033
        // then sets health to the new maximum.
        var health = method_5996(class_5134.field_23716);
        if (health != null) {
            health.method_6192(cfg.soulKingHealth);
        }
        method_6033(method_6063());
        for (int i = 0; i < 3; i++) {
            headHealth[i] = method_6063() * 0.1f;
        }
        method_5665(class_2561.method_43471("entity.remnants_of_the_past.soul_king")
                .method_27692(class_124.field_1076));
    }

    @Nullable
    @Override
    public class_1315 method_5943(class_5425 level, class_1266 difficulty,
                                  class_3730 spawnType,
                                  @Nullable class_1315 data) {
        class_1315 result = super.method_5943(level, difficulty, spawnType, data);
        // Spawned without an altar (e.g. by command): set up with a short intro.
        if (this.field_6011.method_12789(DATA_INTRO) == 0 && this.altar == null) {
            setup();
            this.field_6011.method_12778(DATA_INTRO, 60);
        }
        return result;
    }

    // ---------------------------------------------------------------------
    // Synced state accessors
    // ---------------------------------------------------------------------
    public int getPhase() {
        return this.field_6011.method_12789(DATA_PHASE);
    }

    public Action getAction() {
        // Clamping keeps a bad synced value from indexing outside values().
        return Action.values()[class_3532.method_15340(this.field_6011.method_12789(DATA_ACTION), 0, Action.values().length - 1)];
    }

    public int getHeadCast() {
        return this.field_6011.method_12789(DATA_HEAD_ACTION);
    }

    public boolean hasHead(int head) {
        // With heads at 0b101 and head 1, 0b101 & 0b010 is 0, so the center head reads as gone.
        return (this.field_6011.method_12789(DATA_HEADS) & (1 << head)) != 0;
    }

    public int getIntro() {
        return this.field_6011.method_12789(DATA_INTRO);
    }

    public boolean isShielded() {
        return this.field_6011.method_12789(DATA_SHIELDED);
    }

    private void setAction(Action action) {
        // Every action start and finish passes through here. That resets the tick counter and
        // forgets who was already hit, so multi-hit checks restart per action.
        this.field_6011.method_12778(DATA_ACTION, action.ordinal());
        this.actionTick = 0;
        this.hitThisAction.clear();
    }

    private class_3218 server() {
        return (class_3218) this.method_37908();
    }

    /**
     * With base 14, a multiplier of 1.0 and phase 3: 14 × 1.0 × 1.2 = 16.8.
     */
    private float dmg(float base) {
        return base * (float) RemnantsConfig.get().soulKingDamageMultiplier
                * (getPhase() >= 3 ? 1.2f : 1.0f);
    }

    private class_243 forward() {
        // Unit horizontal vector from field_6283, which faceTarget keeps equal to the yaw. Because
        // of that, attack geometry follows the facing direction.
        return class_243.method_1030(0.0f, this.field_6283);
    }

    /** World position of a head: left/right flank the body, center crowns. */
    public class_243 headPos(int head) {
        // The center head sits 4.55 above the feet. The side heads sit 4.4 up and 1.1 blocks out,
        // on a vector turned +90° (left) or -90° (right) from forward.
        class_243 base = method_19538();
        if (head == HEAD_CENTER) {
            return base.method_1031(0.0, 4.55, 0.0);
        }
        class_243 side = forward().method_1024(head == HEAD_LEFT ? (float) (Math.PI / 2.0) : -(float) (Math.PI / 2.0));
        return base.method_1019(side.method_1021(1.1)).method_1031(0.0, 4.4, 0.0);
    }

    private List<class_1657> players(class_243 center, double radius) {
        // The query box is the center inflated by the radius, which holds the whole sphere. The
        // predicate then keeps only living, non-excluded players within the true spherical
        // distance.
        return this.method_37908().method_8390(class_1657.class, new class_238(center, center).method_1014(radius),
                p -> p.method_5805() && !p.method_7325() && !p.method_7337()
                        && p.method_19538().method_1022(center) <= radius);
    }

    private boolean hit(class_1309 target, float amount) {
        // Damage is attributed to the King and scaled through dmg. The boolean result says whether
        // the target actually took the hit, and callers use it to gate impact cues.
        return target.method_5643(this.method_48923().method_48812(this), dmg(amount));
    }

    private void push(class_1309 target, class_243 v) {
        // Replaces the target's velocity rather than adding to it; SOUL_HARVEST adds its pull
        // manually for that reason.
        target.method_18799(v);
        target.field_6037 = true;
    }

    private void sound(class_3414 s, float volume, float pitch) {
        // Played 2 blocks above the feet with no excluded player, so every nearby listener hears
        // it.
        this.method_37908().method_43128(null, this.method_23317(), this.method_23318() + 2.0, this.method_23321(), s, class_3419.field_15251, volume, pitch);
    }

    private void ring(class_243 c, double r, class_2394 p, int n) {
        for (int i = 0; i < n; i++) {
            // n evenly spaced points at angle 2πi/n, placed 0.15 above the center. For n=4 and
            // r=5, that gives four points 5 blocks out at 0°, 90°, 180° and 270°.
            double a = 2.0 * Math.PI * i / n;
            server().method_14199(p, c.field_1352 + Math.cos(a) * r, c.field_1351 + 0.15, c.field_1350 + Math.sin(a) * r,
                    1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    private void line(class_243 a, class_243 b, class_2394 p, double step) {
        class_243 d = b.method_1020(a);
        // n segments yield n+1 particles, both ends included. A 9-block gap with step 0.9 gives 10
        // segments and 11 particles; a zero-length line still draws two particles on one spot.
        int n = (int) Math.max(1.0, d.method_1033() / step);
        for (int i = 0; i <= n; i++) {
            class_243 q = a.method_1019(d.method_1021((double) i / n));
            server().method_14199(p, q.field_1352, q.field_1351, q.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    private void title(class_2561 title, class_2561 sub) {
        for (class_1657 p : players(method_19538(), 64.0)) {
            if (p instanceof class_3222 sp) {
                // The timing packet (10 ticks fade in, 50 stay, 20 fade out) is sent before the
                // text. Only server players within 64 blocks get the title.
                sp.field_13987.method_14364(new class_5905(10, 50, 20));
                sp.field_13987.method_14364(new class_5903(sub));
                sp.field_13987.method_14364(new class_5904(title));
            }
        }
    }

    private void faceTarget(class_1309 t) {
        faceTarget(t, 360.0f);
    }

    /** Turn toward the target at a bounded speed and align the body with it. */
    private void faceTarget(class_1309 t, float step) {
        // atan2 of the offset gives an angle in radians; multiplying by degrees-per-radian and
        // subtracting 90 turns it into the entity's yaw convention. method_15388 then limits the
        // turn to step degrees, so step 12 turns at most 12° per call.
        float yaw = (float) (class_3532.method_15349(t.method_23321() - this.method_23321(), t.method_23317() - this.method_23317()) * 57.2957763671875) - 90.0f;
        this.method_36456(class_3532.method_15388(this.method_36454(), yaw, step));
        // Copying the yaw into field_6283 keeps forward() and headPos aligned with where the King
        // now looks.
        this.field_6283 = this.method_36454();
    }

    // ---------------------------------------------------------------------
    // Damage rules
    // ---------------------------------------------------------------------
    @Override
    protected class_1330 method_5963() {
        return new FaceBody(this);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Head pools, shields and multipliers are server state, so client-side calls refuse the
        // hit outright.
        if (this.method_37908().field_9236) {
            return false;
        }
        // Damage that bypasses invulnerability always goes through.
        boolean unstoppable = source.method_48789(class_8103.field_42242);
        // Invulnerable during intro and roar.
        if (!unstoppable && (getIntro() > 0 || getAction() == Action.ROAR)) {
            return false;
        }
        // Allies never harm the king.
        if (source.method_5529() instanceof SoulKingEntity || source.method_5529() instanceof RemnantEntity) {
            return false;
        }

        // Head hits: damage the living head the strike was aimed at.
        int head = headHit(source);
        // The 1.25× boost goes to both the head pool and the body damage that carries on. For an
        // 8-point hit on a head while shielded and staggered: 8 × 1.25 = 10 to the head, then 10 ×
        // 0.5 × 1.5 = 7.5 to the body.
        if (head >= 0) {
            amount *= 1.25f;
            headHealth[head] -= amount;
            this.server().method_14199(class_2398.field_11205,
                    headPos(head).field_1352, headPos(head).field_1351, headPos(head).field_1350, 8, 0.3, 0.3, 0.3, 0.2);
            if (headHealth[head] <= 0.0f) {
                destroyHead(head);
            }
        }

        // Phase shield: body half damage while crystals stand.
        if (isShielded() && !unstoppable) {
            amount *= 0.5f;
            this.server().method_14199(ModParticles.REMNANT_SOUL, this.method_23317(), this.method_23318() + 2.5, this.method_23321(),
                    6, 0.8, 1.2, 0.8, 0.02);
        }
        // Staggered: extra damage.
        if (getAction() == Action.STAGGER) {
            amount *= 1.5f;
        }
        return super.method_5643(source, amount);
    }

    /** Which living head this strike is aimed at, or -1. */
    private int headHit(class_1282 source) {
        // A hit with no direct entity cannot be placed near a head, so it only affects the body.
        class_1297 direct = source.method_5526();
        class_1297 attacker = source.method_5529();
        if (direct == null) {
            return -1;
        }
        int best = -1;
        // Starting the best distance at 1.25 makes it the widest miss still counted as a head hit.
        // When several heads qualify, the closest one wins.
        double bestDist = 1.25;
        for (int h = 0; h < 3; h++) {
            if (!hasHead(h)) {
                continue;
            }
            class_243 p = headPos(h);
            double d;
            // A direct entity that differs from the attacker is measured by its own position. A
            // non-living melee attacker is skipped.
            if (direct != attacker) {
                // Projectile or other direct entity: distance from it to the head.
                d = direct.method_19538().method_1022(p);
            } else if (attacker instanceof class_1309 living) {
                // Direct melee: distance from the head to the attacker's look ray.
                class_243 eye = living.method_33571();
                class_243 look = living.method_5828(1.0f);
                class_243 rel = p.method_1020(eye);
                // Subtracting the projection of rel onto the look vector leaves the perpendicular
                // offset from the ray. A head 3 blocks ahead and 1 block off the ray gives d = 1,
                // which is under 1.25, so the head counts. Distance along the ray is not limited.
                d = rel.method_1020(look.method_1021(rel.method_1026(look))).method_1033();
                // d is computed first, but a negative dot product means the head lies behind the
                // eye, so the head is dropped.
                if (rel.method_1026(look) < 0.0) {
                    continue; // head is behind the attacker
                }
            } else {
                continue;
            }
            if (d < bestDist) {
                bestDist = d;
                best = h;
            }
        }
        return best;
    }

    private void destroyHead(int head) {
        // Clearing the bit is what hasHead, headHit and tickHeads read, and it also reaches the
        // client.
        this.field_6011.method_12778(DATA_HEADS, this.field_6011.method_12789(DATA_HEADS) & ~(1 << head));
        class_243 p = headPos(head);
        this.server().method_14199(class_2398.field_11236, p.field_1352, p.field_1351, p.field_1350, 3, 0.3, 0.3, 0.3, 0.0);
        this.server().method_14199(class_2398.field_23114, p.field_1352, p.field_1351, p.field_1350, 40, 0.4, 0.4, 0.4, 0.1);
        sound(class_3417.field_15236, 2.0f, 0.6f);
        sound(class_3417.field_38065, 1.5f, 1.4f);
        // Only the cast owned by the destroyed head is cancelled; a cast from another head keeps
        // running.
        if (getHeadCast() != CAST_NONE && castHead(getHeadCast()) == head) {
            this.field_6011.method_12778(DATA_HEAD_ACTION, CAST_NONE);
        }
        for (class_1657 pl : players(method_19538(), 48.0)) {
            // The message key ends in the head index, giving head0, head1 or head2.
            pl.method_7353(class_2561.method_43471(
                    "message.remnants.king.head" + head).method_27692(class_124.field_1065), true);
        }
        // A ROAR is never interrupted. Otherwise the current action ends through setAction without
        // reaching finishAction, so it gets no cooldown. STAGGER then runs its 50 ticks and
        // finishes normally.
        if (getAction() != Action.ROAR) {
            CombatCues.clear(this);
            setAction(Action.STAGGER);
        }
    }

    private static int castHead(int cast) {
        // Nested conditional form of the cast-to-head table; any unknown cast id resolves to the
        // right head.
        return cast == CAST_WAIL ? HEAD_LEFT : cast == CAST_CALL ? HEAD_CENTER : HEAD_RIGHT;
    }

    /** Immune to several environmental damage types; one of them only while bound to an altar. */
    @Override
    public boolean method_5679(class_1282 source) {
        // && binds tighter than ||, so the first source kind is refused only while an altar is
        // bound, while the other listed kinds are always refused.
        return source.method_49708(class_8111.field_42347) && this.altar != null
                || source.method_49708(class_8111.field_42340) || source.method_48789(class_8103.field_42250)
                || source.method_48789(class_8103.field_42251) || source.method_49708(class_8111.field_42344)
                || super.method_5679(source);
    }

    @Override
    public boolean method_5747(float distance, float multiplier, class_1282 source) {
        return false;
    }

    @Override
    protected boolean method_23734() {
        return false;
    }

    @Override
    public boolean method_5974(double distance) {
        return false;
    }

    @Override
    public boolean method_17326() {
        return true;
    }

    @Override
    public boolean method_5931() {
        return false;
    }

    @Override
    protected boolean method_5860(class_1297 vehicle) {
        return false;
    }

    @Override
    protected class_3414 method_5994() {
        return class_3417.field_38062;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_14688;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_15136;
    }

    @Override
    public float method_6017() {
        return 0.5f;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Client: once the King lands mid-leap, skip the animation ahead to the landing.
        if (this.method_37908().field_9236 && getAction() == Action.CATACLYSM) {
            int t = this.field_6012 - this.clientActionStart;
            if (t > 13 && t < 39 && this.method_24828()) {
                this.clientActionStart = this.field_6012 - 40;
            }
        }
        if (this.method_37908().field_9236) {
            // About one tick in four adds a soul particle around the body, and in phase 3 about
            // one tick in three adds a second particle.
            if (this.field_5974.method_43048(4) == 0) {
                this.method_37908().method_8406(ModParticles.REMNANT_SOUL,
                        this.method_23322(1.2), this.method_23318() + this.field_5974.method_43058() * 5.0,
                        this.method_23325(1.2), 0.0, 0.02, 0.0);
            }
            if (getPhase() >= 3 && this.field_5974.method_43048(3) == 0) {
                this.method_37908().method_8406(class_2398.field_22246,
                        this.method_23322(1.0), this.method_23318() + this.field_5974.method_43058() * 5.0,
                        this.method_23325(1.0), 0.0, 0.04, 0.0);
            }
        }
    }

    /** Drawn-out death: particles and sounds, then removal after DEATH_TICKS. */
    @Override
    protected void method_6108() {
        // The base death handler is not called, so this method alone counts the death ticks.
        // Clients only emit rising particles; the server plays sounds at ticks 25 and 45 and
        // finishes at DEATH_TICKS.
        this.field_6213++;
        if (this.method_37908().field_9236) {
            for (int i = 0; i < 3; i++) {
                this.method_37908().method_8406(class_2398.field_23114,
                        this.method_23322(1.4), this.method_23318() + this.field_5974.method_43058() * 5.0,
                        this.method_23325(1.4), 0.0, 0.06 + this.field_5974.method_43058() * 0.05, 0.0);
            }
            return;
        }
        if (this.field_6213 == 25 || this.field_6213 == 45) {
            sound(class_3417.field_14688, 2.0f, 0.4f);
        }
        // The method_31481 check keeps the finale from running again once removal has happened.
        if (this.field_6213 >= DEATH_TICKS && !this.method_31481()) {
            server().method_14199(class_2398.field_22246, this.method_23317(), this.method_23318() + 1.5,
                    this.method_23321(), 120, 1.5, 1.5, 1.5, 0.08);
            server().method_14199(ModParticles.REMNANT_SOUL, this.method_23317(), this.method_23318() + 2.5,
                    this.method_23321(), 60, 1.2, 2.0, 1.2, 0.05);
            sound(class_3417.field_15136, 1.5f, 0.6f);
            this.method_37908().method_8421(this, (byte) 60);
            // Goes through the method_5650 override below, which closes the boss bar and may
            // discard the crystals.
            this.method_5650(class_1297.class_5529.field_26998);
        }
    }

    /** Ticks of the death animation before removal. */
    public static final int DEATH_TICKS = 60;

    // ---------------------------------------------------------------------
    // Tick
    // ---------------------------------------------------------------------
    @Override
    protected void method_5958() {
        // Written every tick, before the intro check, so the client's look target stays current
        // even during the intro.
        this.field_6011.method_12778(DATA_LOOK, this.method_5968() == null ? -1 : this.method_5968().method_5628());
        super.method_5958();
        // The bar refreshes during the intro too, which is how it appears once fewer than 20 intro
        // ticks remain.
        updateBossBar();

        int intro = getIntro();
        // During the intro nothing else runs: no phase checks, cooldowns, casts or actions
        // advance.
        if (intro > 0) {
            tickIntro(intro);
            return;
        }

        // A phase change only starts a ROAR here; crystals come later, from tickAction, once the
        // King is idle again.
        updatePhase();
        tickCrystals();

        class_1309 target = this.method_5968();
        // A dead target is dropped, so the later steps see null and fall back to their no-target
        // branches.
        if (target != null && !target.method_5805()) {
            this.method_5980(null);
            target = null;
        }

        // Cooldowns
        cooldowns.replaceAll((a, c) -> Math.max(0, c - 1));
        // No floor here; the readiness checks in tickHeads compare against zero with <=.
        for (int i = 0; i < 3; i++) {
            headCooldowns[i]--;
        }

        // Head casts run on their own track beside body actions, so a beam can fire during a sword
        // sweep. Eruptions tick before tickAction in the same tick.
        tickHeads(target);
        if (getPhase() >= 3 && target != null) {
            tickEruptions();
        }
        tickAction(target);
    }

    private void updateBossBar() {
        // Bar progress is current over max health, 0 to 1.
        this.bossEvent.method_5408(this.method_6032() / this.method_6063());
        // The flag stays off while 20 or more intro ticks remain and is on from then on, including
        // after the intro.
        this.bossEvent.method_14091(getIntro() < 20);
        // Checked every 10 ticks. 4096 is 64 squared, so the square-distance test means within 64
        // blocks.
        if (this.field_6012 % 10 == 0) {
            for (class_3222 p : this.server().method_18456()) {
                // Show the bar to non-spectators within 64 blocks.
                boolean near = p.method_5858(this) < 4096.0 && !p.method_7325();
                if (near && !this.bossEvent.method_14092().contains(p)) {
                    this.bossEvent.method_14088(p);
                } else if (!near && this.bossEvent.method_14092().contains(p)) {
                    this.bossEvent.method_14089(p);
                }
            }
        }
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        // The player leaves the bar here too; if they are still near, updateBossBar adds them back
        // on its next 10-tick check.
        this.bossEvent.method_14089(player);
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // The bar drops all players on any removal. Crystals are discarded only on the server and
        // only for reasons where method_31486 holds.
        this.bossEvent.method_14094();
        if (!this.method_37908().field_9236 && reason.method_31486()) {
            discardCrystals();
        }
        super.method_5650(reason);
    }

    // ---------------------------------------------------------------------
    // Intro cinematic
    // ---------------------------------------------------------------------
    private void tickIntro(int intro) {
        // Navigation is stopped and velocity zeroed every intro tick, so the King stays in place.
        this.method_5942().method_6340();
        this.method_18799(class_243.field_1353);
        class_3218 level = this.server();
        int t = INTRO_TICKS - intro;
        // Point above the body where the pedestal streams converge.
        class_243 offering = method_19538().method_1031(0.0, 1.5, 0.0);

        // Opening sounds.
        if (t == 0) {
            sound(class_3417.field_43154, 2.0f, 0.6f);
            sound(class_3417.field_14891, 1.5f, 0.7f);
        }
        // Each pedestal lights up in turn, then streams souls to the offering point.
        for (int k = 0; k < pedestals.size(); k++) {
            class_2338 p = pedestals.get(k);
            // Pedestal k lights at 20 + 10k: ticks 20, 30, 40 and so on. It then streams every 4
            // ticks until tick 85, so a pedestal at index 7 or later lights at 90 or after and
            // never streams.
            int start = 20 + k * 10;
            if (t == start) {
                level.method_8396(null, p, class_3417.field_14703, class_3419.field_15251,
                        1.5f, 1.3f + k * 0.12f);
                level.method_14199(class_2398.field_22246, p.method_10263() + 0.5, p.method_10264() + 1.3,
                        p.method_10260() + 0.5, 20, 0.2, 0.3, 0.2, 0.03);
            }
            if (t >= start && t < 85 && t % 4 == 0) {
                line(class_243.method_24953(p).method_1031(0.0, 0.8, 0.0), offering, ModParticles.REMNANT_SOUL, 0.9);
            }
        }
        if (t == 60) {
            sound(class_3417.field_23060.comp_349(), 3.0f, 0.5f);
            sound(class_3417.field_38831, 1.2f, 1.4f);
        }
        // Collapsing ring around the offering point.
        if (t >= 60 && t < 85 && t % 2 == 0) {
            // The radius shrinks from 3.3 at t=60 toward 0.3; at t=72 it is 3 × (1 - 12/25) + 0.3
            // = 1.86.
            double r = 3.0 * (1.0 - (t - 60) / 25.0) + 0.3;
            ring(offering.method_1031(0.0, -0.6, 0.0), r, class_2398.field_23114, 10);
        }
        // The King begins to rise.
        if (t == 85) {
            sound(class_3417.field_14703, 3.0f, 0.6f);
            sound(class_3417.field_14896.comp_349(), 3.0f, 0.6f);
        }
        // Every third tick from 85 to 99, a column of particles rises over the body until the
        // emergence sound.
        if (t >= 85 && t < EMERGE_TICK && t % 3 == 0) {
            level.method_14199(class_2398.field_11207, this.method_23317(), this.method_23318() + 1.0, this.method_23321(),
                    6, 0.5, 2.5, 0.5, 0.02);
        }
        if (t == EMERGE_TICK) {
            sound(class_3417.field_14792, 2.0f, 0.6f);
        }
        // The counter equals 1 on the last intro tick; on the next tick it reads 0, so combat
        // starts.
        if (intro == 1) {
            sound(class_3417.field_14733, 3.0f, 0.5f);
            title(class_2561.method_43471("message.remnants.king.title")
                            .method_27692(class_124.field_1076),
                    class_2561.method_43471("message.remnants.king.subtitle")
                            .method_27692(class_124.field_1080));
            // Final tick: throw nearby players back.
            for (class_1657 p : players(method_19538(), 8.0)) {
                // Each player within 8 blocks is pushed 1.6 horizontally away from the King and
                // 0.5 upward.
                push(p, p.method_19538().method_1020(method_19538()).method_18805(1.0, 0.0, 1.0).method_1029()
                        .method_1021(1.6).method_1031(0.0, 0.5, 0.0));
            }
            ring(method_19538(), 4.0, class_2398.field_22246, 50);
            ring(method_19538(), 7.0, class_2398.field_22246, 70);
        }
        // The decrement comes after the effects, so the intro == 1 branch sees its own value
        // before it drops to 0 and invulnerability ends.
        this.field_6011.method_12778(DATA_INTRO, intro - 1);
    }

    // ---------------------------------------------------------------------
    // Phases
    // ---------------------------------------------------------------------
    public void updatePhase() {
        // Health fraction thresholds: at or below 0.33 is phase 3, at or below 0.66 is phase 2.
        // With max 600 and 390 health, f = 0.65, which gives phase 2.
        float f = this.method_6032() / this.method_6063();
        int phase = f <= 0.33f ? 3 : f <= 0.66f ? 2 : 1;
        // The phase only rises. A single hit from phase 1 to below 33% jumps straight to phase 3,
        // and transitionPending 3 spawns no crystals.
        if (phase <= getPhase()) {
            return;
        }
        this.field_6011.method_12778(DATA_PHASE, phase);
        // Any head cast is cancelled, cues are cleared, and the King starts a 40-tick ROAR, during
        // which method_5643 refuses ordinary damage.
        this.field_6011.method_12778(DATA_HEAD_ACTION, CAST_NONE);
        CombatCues.clear(this);
        setAction(Action.ROAR);
        this.method_5942().method_6340();
        sound(class_3417.field_14733, 3.0f, 0.4f);
        sound(class_3417.field_14792, 1.0f, 1.2f);
        // The colour changes per phase, and two more bar flags are switched on only when phase 3
        // begins.
        this.bossEvent.method_5416(phase == 2 ? class_1259.class_1260.field_5780 : class_1259.class_1260.field_5784);
        this.bossEvent.method_5406(phase == 3);
        this.bossEvent.method_5411(phase == 3);
        title(class_2561.method_43471("message.remnants.king.phase" + phase)
                        .method_27692(phase == 2 ? class_124.field_1075 : class_124.field_1061),
                class_2561.method_43471("message.remnants.king.phase" + phase + ".sub")
                        .method_27692(class_124.field_1080));
        // tickAction reads this only after the ROAR finishes, so crystals arrive once the King is
        // idle again.
        this.transitionPending = phase;
        if (phase == 3) {
            var speed = method_5996(class_5134.field_23719);
            if (speed != null) {
                // The phase can reach 3 only once, so this speed modifier is added once per fight.
                speed.method_61163(new class_1322(
                        RemnantsMod.id("king_enrage"), 0.2, class_1322.class_1323.field_6330));
            }
        }
    }

    // ---------------------------------------------------------------------
    // Pedestal crystal shield
    // ---------------------------------------------------------------------
    private void spawnCrystals() {
        // Earlier crystals are removed first, so a repeated transition never leaves two sets
        // tracked.
        discardCrystals();
        List<class_243> spots = new ArrayList<>();
        for (class_2338 p : pedestals) {
            // One spot three blocks above each pedestal.
            spots.add(class_243.method_24955(p).method_1031(0.0, 3.0, 0.0));
        }
        if (spots.isEmpty()) {
            // no pedestals: four spots around the King
            for (int i = 0; i < 4; i++) {
                // With no pedestals, four spots sit 8 blocks out at 0°, 90°, 180° and 270°, 3.5
                // blocks up.
                double a = Math.PI / 2.0 * i;
                spots.add(method_19538().method_1031(Math.cos(a) * 8.0, 3.5, Math.sin(a) * 8.0));
            }
        }
        for (class_243 s : spots) {
            SoulCrystalEntity c = ModEntities.SOUL_CRYSTAL.method_5883(this.method_37908());
            if (c != null) {
                c.method_24203(s.field_1352, s.field_1351, s.field_1350);
                c.setKing(this);
                this.method_37908().method_8649(c);
                this.crystals.add(c.method_5667());
                // Cosmetic lightning marks each crystal.
                class_1538 bolt = class_1299.field_6112.method_5883(this.method_37908());
                if (bolt != null) {
                    // The bolt sits three blocks below its crystal, at the level of the base the
                    // spot was raised from.
                    bolt.method_29495(s.method_1023(0.0, 3.0, 0.0));
                    bolt.method_29498(true);
                    this.method_37908().method_8649(bolt);
                }
            }
        }
        // The shield turns on only if at least one crystal actually spawned.
        this.field_6011.method_12778(DATA_SHIELDED, !this.crystals.isEmpty());
    }

    private void tickCrystals() {
        // With nothing tracked, this method leaves the shield flag alone.
        if (this.crystals.isEmpty()) {
            return;
        }
        // Ids the world no longer knows, or that point at dead entities, are dropped.
        this.crystals.removeIf(id -> {
            class_1297 e = this.server().method_14190(id);
            return e == null || !e.method_5805();
        });
        // The list empties at most once per crystal set, so the unshield sound and message play
        // once; later ticks hit the early return.
        if (this.crystals.isEmpty()) {
            this.field_6011.method_12778(DATA_SHIELDED, false);
            sound(class_3417.field_19344, 2.0f, 0.6f);
            for (class_1657 p : players(method_19538(), 48.0)) {
                p.method_7353(class_2561.method_43471(
                        "message.remnants.king.unshielded").method_27692(class_124.field_1075), true);
            }
            return;
        }
        // Every fourth tick, each crystal draws a tether to a point 3 blocks above the King.
        if (this.field_6012 % 4 == 0) {
            for (UUID id : this.crystals) {
                class_1297 e = this.server().method_14190(id);
                if (e != null) {
                    line(e.method_19538(), method_19538().method_1031(0.0, 3.0, 0.0), class_2398.field_22246, 0.9);
                }
            }
        }
    }

    public void onCrystalDestroyed(SoulCrystalEntity crystal) {
        // The crystal stays in the list: it is discarded right after this call, and the removeIf
        // in tickCrystals drops it on the next tick. Removing it here would leave the list empty
        // after the last crystal, and tickCrystals would then return before clearing the shield.
        sound(class_3417.field_14688, 1.5f, 0.5f);
    }

    private void discardCrystals() {
        // Used on respawn, removal and death. Crystals the world no longer holds are skipped, and
        // the shield drops in any case.
        for (UUID id : this.crystals) {
            class_1297 e = this.server().method_14190(id);
            if (e != null) {
                e.method_31472();
            }
        }
        this.crystals.clear();
        this.field_6011.method_12778(DATA_SHIELDED, false);
    }

    public int crystalCount() {
        // Counts tracked ids, which can include crystals that died since the last prune.
        return this.crystals.size();
    }

    // ---------------------------------------------------------------------
    // The Heads
    // ---------------------------------------------------------------------
    private void tickHeads(@Nullable class_1309 target) {
        // A running cast continues through ROAR, STAGGER or the loss of a target; only new casts
        // wait on those.
        int cast = getHeadCast();
        if (cast != CAST_NONE) {
            // A cast is running; it ends early if its head is destroyed.
            tickCast(cast, target, headCastTick++);
            return;
        }
        if (target == null || getAction() == Action.ROAR || getAction() == Action.STAGGER) {
            return;
        }

        // Start at most one cast: beam, then wail, then call, each needing its
        // head alive and off cooldown.
        double d = this.method_5739(target);
        // Phase 3 shortens head cooldowns to 65%: a beam's 180 becomes 117. Cooldowns count from
        // the cast start, so a 180-tick beam cooldown leaves 130 ticks after its 50-tick cast
        // ends.
        float cooldownScale = getPhase() >= 3 ? 0.65f : 1.0f;
        // The beam needs the target between 5 and 32 blocks away and in view. The wail needs it
        // within 16. The call needs phase 2 and fewer than four echoes.
        if (hasHead(HEAD_RIGHT) && headCooldowns[HEAD_RIGHT] <= 0 && d > 5.0 && d < 32.0 && method_6057(target)) {
            startCast(CAST_BEAM, (int) (180 * cooldownScale));
            // The beam starts aimed at the target's eyes and is then eased toward it each tick.
            beamAim = target.method_33571();
            sound(class_3417.field_14880, 2.0f, 0.5f);
        } else if (hasHead(HEAD_LEFT) && headCooldowns[HEAD_LEFT] <= 0 && d < 16.0) {
            startCast(CAST_WAIL, (int) (220 * cooldownScale));
            sound(class_3417.field_38075, 2.0f, 1.3f);
        } else if (hasHead(HEAD_CENTER) && headCooldowns[HEAD_CENTER] <= 0 && getPhase() >= 2 && echoCount() < 4) {
            startCast(CAST_CALL, (int) (420 * cooldownScale));
            sound(class_3417.field_15193, 2.0f, 0.6f);
        }
    }

    /** Debug entry points that start moves through the normal combat paths. */
    public void debugAction(Action action, class_1309 target) {
        // IDLE is set directly, with no cooldown or cue changes. Other actions go through
        // startAction, which skips the gap, scoring and facing steps of tickAction.
        if (action == Action.IDLE) {
            setAction(Action.IDLE);
        } else {
            startAction(action, target);
        }
    }

    public void debugCast(int cast) {
        // The cast starts with a zero cooldown, and startCast does not check hasHead.
        startCast(cast, 0);
    }

    public void debugIntro() {
        this.field_6011.method_12778(DATA_INTRO, INTRO_TICKS);
    }

    private void startCast(int cast, int cooldown) {
        // The cooldown belongs to the head that owns the cast, found through castHead.
        this.field_6011.method_12778(DATA_HEAD_ACTION, cast);
        this.headCastTick = 0;
        this.headCooldowns[castHead(cast)] = cooldown;
    }

    private void tickCast(int cast, @Nullable class_1309 target, int t) {
        class_3218 level = this.server();
        switch (cast) {
            case CAST_WAIL -> {
                // The left head shrieks a forward cone.
                class_243 from = headPos(HEAD_LEFT);
                // Without a target, the cone points along the body's forward direction.
                class_243 dir = target != null ? target.method_33571().method_1020(from).method_1029() : forward();
                // On even ticks before 20, six particles scatter within ±0.6 rad of the direction,
                // 2 to 12 blocks from the head.
                if (t < 20 && t % 2 == 0) {
                    for (int i = 0; i < 6; i++) {
                        class_243 spread = dir.method_1024((field_5974.method_43057() - 0.5f) * 1.2f)
                                .method_1021(2.0 + field_5974.method_43058() * 10.0);
                        level.method_14199(class_2398.field_38002,
                                from.field_1352 + spread.field_1352, from.field_1351 + spread.field_1351, from.field_1350 + spread.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
                    }
                }
                if (t == 20) {
                    sound(class_3417.field_38830, 2.0f, 0.6f);
                    for (class_1657 p : players(from, 16.0)) {
                        // A dot product above 0.6 means the player's eyes lie within about 53° of
                        // the cone axis, and within 16 blocks of the left head.
                        if (p.method_33571().method_1020(from).method_1029().method_1026(dir) > 0.6) {
                            p.method_37222(new class_1293(class_1294.field_38092, 120, 0), this);
                            p.method_37222(new class_1293(class_1294.field_5909, 60, 1), this);
                            hit(p, 4.0f);
                        }
                    }
                }
                // The cast ends at tick 30, so its cooldown has 30 fewer ticks left once it is
                // over.
                if (t >= 30) {
                    this.field_6011.method_12778(DATA_HEAD_ACTION, CAST_NONE);
                }
            }
            case CAST_CALL -> {
                // The crown head calls up to four remnant echoes at nearby players.
                class_243 crown = headPos(HEAD_CENTER);
                level.method_14199(class_2398.field_23114, crown.field_1352, crown.field_1351 + 0.8, crown.field_1350,
                        4, 0.5, 0.3, 0.5, 0.02);
                if (t == 20) {
                    // made caps the total at four, two per player. One player gets two echoes;
                    // with three players, the first two get two each and the third gets none.
                    int made = 0;
                    for (class_1657 p : players(method_19538(), 32.0)) {
                        for (int i = 0; i < 2 && made < 4; i++, made++) {
                            double a = field_5974.method_43058() * Math.PI * 2.0;
                            RemnantEntity.spawnEcho(level, this, p,
                                    p.method_19538().method_1031(Math.cos(a) * 4.0, 0.5, Math.sin(a) * 4.0), p);
                        }
                    }
                    sound(class_3417.field_14941, 2.0f, 0.5f);
                }
                if (t >= 30) {
                    this.field_6011.method_12778(DATA_HEAD_ACTION, CAST_NONE);
                }
            }
            case CAST_BEAM -> {
                // The right head tracks the target with a thin aiming line, then
                // fires a beam along it.
                class_243 from = headPos(HEAD_RIGHT);
                if (target != null) {
                    // The aim eases 20% toward a point 0.3 below the eyes during the 25 aiming
                    // ticks, then only 7%, so the live beam sweeps slowly behind a moving target.
                    beamAim = beamAim.method_35590(target.method_33571().method_1023(0.0, 0.3, 0.0),
                            t < 25 ? 0.20 : 0.07);
                }
                class_243 dir = beamAim.method_1020(from).method_1029();
                class_243 end = from.method_1019(dir.method_1021(32.0));
                if (t < 25) {
                    if (t % 2 == 0) {
                        line(from, beamAim, ModParticles.REMNANT_SOUL, 1.2);
                    }
                } else {
                    if (t == 25) {
                        sound(class_3417.field_14703, 2.0f, 1.6f);
                    }
                    // The visible beam runs 24 blocks, while the hit test reaches any player
                    // within 32 blocks of the head.
                    line(from, from.method_1019(dir.method_1021(24.0)),
                            t % 2 == 0 ? class_2398.field_22246 : VIOLET, 0.6);
                    // Hits land every 4 ticks from 28 to 48, up to six hits, each on players whose
                    // point 1 block above the feet lies ahead of the head and within 0.9 of the
                    // ray.
                    if (t % 4 == 0) {
                        for (class_1657 p : players(from, 32.0)) {
                            class_243 rel = p.method_19538().method_1031(0.0, 1.0, 0.0).method_1020(from);
                            double along = rel.method_1026(dir);
                            if (along > 0.0 && rel.method_1020(dir.method_1021(along)).method_1033() < 0.9) {
                                hit(p, 4.0f);
                                p.method_20803(40);
                            }
                        }
                    }
                }
                if (t >= 50) {
                    this.field_6011.method_12778(DATA_HEAD_ACTION, CAST_NONE);
                }
            }
            // Any unknown cast id ends at once.
            default -> this.field_6011.method_12778(DATA_HEAD_ACTION, CAST_NONE);
        }
    }

    private int echoCount() {
        // Counts RemnantEntity instances within 48 blocks of the King's box for which isIllusion
        // holds; tickHeads allows a CALL only below four.
        return this.method_37908().method_8390(RemnantEntity.class, this.method_5829().method_1014(48.0),
                RemnantEntity::isIllusion).size();
    }

    // ---------------------------------------------------------------------
    // Phase-3 eruptions
    // ---------------------------------------------------------------------
    private void tickEruptions() {
        // The timer only runs in phase 3 with a target. At 24, the rings loop runs before the new
        // marks are placed, and the list is empty from the last blast, so the first rings show at
        // 22. They turn RED below 10.
        if (--eruptionTimer > 0) {
            if (eruptionTimer <= 24) {
                // Eruptions keep their own marks, separate from those of STORM_GRID and
                // ARROW_RAIN. Eruptions tick before tickAction in the same server tick.
                for (class_243 m : eruptionMarks) {
                    if (eruptionTimer % 2 == 0) {
                        ring(m, 1.6, eruptionTimer < 10 ? RED : class_2398.field_22246, 16);
                    }
                }
            }
            if (eruptionTimer == 24) {
                eruptionMarks.clear();
                for (class_1657 p : players(method_19538(), 32.0)) {
                    eruptionMarks.add(p.method_19538());
                }
            }
            return;
        }
        for (class_243 m : eruptionMarks) {
            // Each mark gets eight particle bursts stacked 0.6 apart, up to 4.2 above it.
            for (int y = 0; y < 8; y++) {
                server().method_14199(class_2398.field_22246, m.field_1352, m.field_1351 + y * 0.6, m.field_1350, 6, 0.4, 0.2, 0.4, 0.02);
            }
            this.method_37908().method_43128(null, m.field_1352, m.field_1351, m.field_1350, class_3417.field_14970,
                    class_3419.field_15251, 1.5f, 0.5f);
            for (class_1657 p : players(m, 1.7)) {
                hit(p, 8.0f);
                push(p, new class_243(0.0, 1.0, 0.0));
            }
        }
        eruptionMarks.clear();
        // After the reset, the next marks appear 46 ticks later and the next blast 70 ticks later.
        eruptionTimer = 70;
    }

    // ---------------------------------------------------------------------
    // Actions
    // ---------------------------------------------------------------------
    private void tickAction(@Nullable class_1309 target) {
        Action action = getAction();
        if (action != Action.IDLE) {
            // The post-increment means runAction sees t from 0 to duration-1: SWORD_SWEEP's 24
            // ticks run t 0 to 23, and then finishAction fires.
            runAction(action, target, actionTick++);
            // finishAction runs only if the action is still the same after runAction, so an action
            // replaced during the tick keeps running.
            if (actionTick >= action.duration && getAction() == action) {
                finishAction(action);
            }
            return;
        }

        // Phase effects wait for IDLE, which comes after the 40-tick ROAR ends.
        if (transitionPending == 2) {
            transitionPending = 0;
            spawnCrystals();
        } else if (transitionPending == 3) {
            transitionPending = 0;
        }

        if (target == null) {
            this.method_5942().method_6340();
            // With no target and a bound altar, the King walks back at speed 0.8 whenever it is
            // more than 6 blocks from the altar.
            if (this.altar != null && this.method_19538().method_1022(class_243.method_24953(this.altar)) > 6.0) {
                this.method_5942().method_6337(this.altar.method_10263() + 0.5, this.altar.method_10264() + 1, this.altar.method_10260() + 0.5, 0.8);
            }
            return;
        }

        this.method_5988().method_6226(target, 20.0f, 20.0f);
        double d = this.method_5739(target);

        // A teleport uses up the tick, so no movement or attack choice follows it.
        if (antiCheese(target, d)) {
            return;
        }

        // Beyond 4.5 blocks the King chases; closer in it stands and turns at most 12° per tick.
        if (d > 4.5) {
            this.method_5942().method_6335(target, 1.0);
        } else {
            this.method_5942().method_6340();
            faceTarget(target, 12.0f); // turn slowly while in melee range
        }

        // The gap only counts down while idle with a reachable target. Once it is at or below
        // zero, choose runs every tick until it returns an action.
        if (--actionGap > 0) {
            return;
        }
        Action pick = choose(target, d);
        if (pick != null) {
            faceTarget(target, 60.0f); // line the body up, then strike
            startAction(pick, target);
        }
    }

    @Nullable
    private Action choose(class_1309 target, double d) {
        boolean see = method_6057(target);
        int phase = getPhase();
        Action best = null;
        double bestScore = 0.5;
        for (Action a : Action.values()) {
            if (cooldowns.getOrDefault(a, 0) > 0) {
                continue;
            }
            double s = switch (a) {
                case SWORD_SWEEP -> d < 7.0 ? 2.0 : 0.0;
                case MACE_SLAM -> d < 7.5 ? 1.6 + (target.method_6039() ? 0.8 : 0.0) : 0.0;
                case TRIDENT_THROW -> d > 5.0 && see ? 1.2 + (d > 12.0 ? 0.8 : 0.0) : 0.0;
                case BOW_VOLLEY -> d > 6.0 && see ? 1.3 + (d > 14.0 ? 0.6 : 0.0) : 0.0;
                case WHIRLWIND -> phase >= 2 && d < 10.0 ? 1.5 : 0.0;
                case STORM_GRID -> phase >= 2 ? 1.2 : 0.0;
                case ARROW_RAIN -> phase >= 2 && d > 6.0 ? 1.2 : 0.0;
                case SOUL_HARVEST -> phase >= 3 ? 1.6 : 0.0;
                case CATACLYSM -> phase >= 3 && d > 4.0 && d < 20.0 ? 1.5 : 0.0;
                // IDLE, ROAR and STAGGER score 0 here, so choose never picks them.
                default -> 0.0;
            };
            s *= 0.75 + field_5974.method_43058() * 0.5;
            // The comparison is strict, so on an exact tie the earlier enum constant keeps the
            // slot.
            if (s > bestScore) {
                bestScore = s;
                best = a;
            }
        }
        return best;
    }

    private void startAction(Action action, class_1309 target) {
        setAction(action);
        this.method_5942().method_6340();
        CombatCues.clear(this);
        switch (action) {
            case SWORD_SWEEP -> {
                sound(class_3417.field_14908, 1.5f, 0.5f);
                // The arc's 6.5 radius matches the hit radius. Its 151° width matches the dot >
                // 0.25 test, about 75.5° either side, and its 13 ticks run to the strike.
                CombatCues.arcAttached(this, 6.5f, 151.0f, 13);
            }
            case WHIRLWIND -> {
                sound(class_3417.field_14908, 2.0f, 0.4f);
                // A 5-block disc for 20 ticks covers the stationary telegraph and matches the
                // 5-block spin radius.
                CombatCues.discAttached(this, 0.0f, 5.0f, 20);
            }
            case MACE_SLAM -> {
                // The slam point sits 3 blocks ahead; the 5-radius, 18-tick disc matches the slam
                // at tick 18.
                slamMarker = method_19538().method_1019(forward().method_1021(3.0));
                CombatCues.disc(this, slamMarker, 5.0f, 18);
            }
            case CATACLYSM -> {
                // Mark the target's position and leap toward it.
                slamMarker = target.method_19538();
                CombatCues.disc(this, slamMarker, 6.0f, 16);
                class_243 flat = slamMarker.method_1020(method_19538()).method_18805(1.0, 0.0, 1.0);
                double dist = flat.method_1033();
                push(this, (dist < 0.1 ? class_243.field_1353 : flat.method_1029().method_1021(Math.min(dist * 0.08, 1.1)))
                        .method_1031(0.0, 1.5, 0.0));
                sound(class_3417.field_49049.comp_349(), 2.0f, 0.5f);
            }
            case STORM_GRID -> {
                // STORM_GRID clears the shared marks at its start; ARROW_RAIN clears them at its
                // tick 22.
                marks.clear();
                sound(class_3417.field_14908, 1.5f, 1.3f);
            }
            case ARROW_RAIN -> sound(class_3417.field_15193, 2.0f, 0.5f);
            case SOUL_HARVEST -> {
                sound(class_3417.field_15193, 2.0f, 0.5f);
                // The 6-block disc shown for 50 ticks matches the blast radius and tick.
                CombatCues.disc(this, method_19538(), 6.0f, 50);
            }
            default -> {
                // no setup
            }
        }
    }

    private void finishAction(Action action) {
        // A SOUL_HARVEST in phase 3 gets 520 × 0.65 = 338 ticks of cooldown. The gap before the
        // next choice shrinks to 10 ticks in phase 2 and 6 in phase 3.
        float cooldownScale = getPhase() >= 3 ? 0.65f : 1.0f;
        cooldowns.put(action, (int) (action.cooldown * cooldownScale));
        setAction(Action.IDLE);
        actionGap = getPhase() >= 3 ? 6 : getPhase() == 2 ? 10 : 16;
    }

    private void runAction(Action action, @Nullable class_1309 target, int t) {
        class_3218 level = this.server();
        class_243 fwd = forward();
        switch (action) {
            case SWORD_SWEEP -> {
                // Telegraphed arc, then a frontal cone hit at tick 13.
                if (t < 13 && t % 3 == 0) {
                    for (int i = -5; i <= 5; i++) {
                        class_243 p = method_19538().method_1019(fwd.method_1024((float) Math.toRadians(i * 15)).method_1021(6.0));
                        level.method_14199(t > 8 ? RED : class_2398.field_22246,
                                p.field_1352, p.field_1351 + 0.2, p.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
                    }
                }
                if (t == 13) {
                    sound(class_3417.field_14706, 2.0f, 0.4f);
                    for (int i = -4; i <= 4; i++) {
                        class_243 p = method_19538().method_1019(fwd.method_1024((float) Math.toRadians(i * 18)).method_1021(3.5));
                        level.method_14199(class_2398.field_11227, p.field_1352, p.field_1351 + 1.5, p.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
                    }
                    // Players within 6.5 blocks whose horizontal direction from the King has a dot
                    // product above 0.25 with forward take the hit.
                    for (class_1657 p : players(method_19538(), 6.5)) {
                        class_243 to = p.method_19538().method_1020(method_19538()).method_18805(1.0, 0.0, 1.0).method_1029();
                        if (to.method_1026(fwd) > 0.25) {
                            if (p.method_6039()) {
                                p.method_7284();
                            }
                            // The impact cue shows only when the damage lands, but the knockback
                            // below applies in any case.
                            if (hit(p, 14.0f)) {
                                CombatCues.impact(this, p, p.method_19538().method_1031(0.0, p.method_17682() * 0.6, 0.0), 0.7f, 0.0f, 3);
                            }
                            push(p, to.method_1021(1.2).method_1031(0.0, 0.35, 0.0));
                        }
                    }
                }
            }
            case CATACLYSM -> {
                // The ring stays on the mark through the whole action, including the shockwave
                // part.
                if (t % 2 == 0) {
                    ring(slamMarker, 5.0, t > 8 ? RED : class_2398.field_22246, 36);
                }
                // Dive toward the mark.
                if (t == 12) {
                    class_243 to = slamMarker.method_1020(method_19538());
                    push(this, new class_243(to.field_1352 * 0.25, -2.5, to.field_1350 * 0.25));
                }
                // Slam once on landing (or at the latest on tick 39), then jump
                // ahead to the shockwave part of the action.
                if (t > 14 && t < 40 && (this.method_24828() || t == 39) && hitThisAction.isEmpty()) {
                    hitThisAction.add(this.method_5667());
                    slam(method_19538(), 6.0, 20.0f, 1.1);
                    // tickAction has already incremented actionTick, so setting 40 here makes the
                    // next tick run t=40. That leaves ticks 40 to 55 for the shockwave.
                    actionTick = 40;
                }
                if (t >= 40) {
                    // The radius is 0 at t=40, so shockwave returns at once; the King's own UUID
                    // in hitThisAction does not stop players from being hit.
                    shockwave(method_19538(), (t - 40) * 0.8, 12.0);
                }
            }
            case TRIDENT_THROW -> {
                if (target != null) {
                    faceTarget(target);
                }
                if (t == 11 && target != null) {
                    // Spectral tridents from the King's side, leading the target's movement.
                    int n = getPhase() >= 2 ? 3 : 1;
                    for (int i = 0; i < n; i++) {
                        // All tridents start from one point: 1.9 blocks to the side opposite the
                        // left head, 0.6 forward and 4.4 up.
                        class_243 from = method_19538().method_1019(fwd.method_1024((float) (Math.PI / 2.0)).method_1021(-1.9))
                                .method_1019(fwd.method_1021(0.6)).method_1031(0.0, 4.4, 0.0);
                        // The aim leads the target by six ticks of its current velocity, at a
                        // point 1 block above its feet, and the launch speed is 2.2.
                        class_243 aim = target.method_19538().method_1031(0.0, 1.0, 0.0)
                                .method_1019(target.method_18798().method_1021(6.0)).method_1020(from).method_1029()
                                .method_1024((i - (n - 1) / 2.0f) * 0.22f);
                        level.method_8649(SpectralWeaponEntity.launched(level, this,
                                ArsenalItem.display(2), from, aim.method_1021(2.2), dmg(12.0f), false));
                    }
                    sound(class_3417.field_15001.comp_349(), 2.0f, 0.5f);
                }
            }
            case BOW_VOLLEY -> {
                // A five-arrow fan volley.
                if (target != null) {
                    faceTarget(target);
                }
                // The volley fires at tick 15, and phase 3 adds a second one at tick 23; each has
                // five arrows at -16°, -8°, 0°, 8° and 16°.
                if (t == 15 || (t == 23 && getPhase() >= 3)) {
                    if (target != null) {
                        for (int i = 0; i < 5; i++) {
                            arrow(target, -16 + 8 * i, 6.0);
                        }
                        sound(class_3417.field_14600, 2.0f, 0.5f);
                    }
                }
            }
            case WHIRLWIND -> {
                // The early return keeps the telegraph ticks free of movement and damage.
                if (t < 20) {
                    if (t % 2 == 0) {
                        ring(method_19538(), 5.5, t > 14 ? RED : class_2398.field_22246, 36);
                    }
                    return;
                }
                if (target != null) {
                    this.method_5942().method_6335(target, 0.7);
                }
                if (t % 5 == 0) {
                    sound(class_3417.field_14706, 1.5f, 0.6f + field_5974.method_43057() * 0.3f);
                    ring(method_19538().method_1031(0.0, 1.5, 0.0), 4.5, class_2398.field_11227, 8);
                }
                if (t % 10 == 0) {
                    for (class_1657 p : players(method_19538(), 5.0)) {
                        if (hit(p, 8.0f)) {
                            CombatCues.impact(this, p, p.method_19538().method_1031(0.0, p.method_17682() * 0.6, 0.0), 0.3f, 0.0f, 1);
                        }
                        push(p, p.method_19538().method_1020(method_19538()).method_18805(1.0, 0.0, 1.0).method_1029()
                                .method_1021(0.9).method_1031(0.0, 0.3, 0.0));
                    }
                }
            }
            case MACE_SLAM -> {
                // The ring shows on even ticks before 18, turning RED after 12. Then comes a
                // radius-5, 18-damage slam.
                if (t < 18 && t % 2 == 0) {
                    ring(slamMarker, 4.5, t > 12 ? RED : class_2398.field_22246, 30);
                }
                if (t == 18) {
                    slam(slamMarker, 5.0, 18.0f, 0.9);
                }
                // From phase 2 the slam sends out an expanding shockwave.
                if (getPhase() >= 2 && t >= 18) {
                    shockwave(slamMarker, (t - 18) * 0.7, 9.0);
                }
            }
            case STORM_GRID -> {
                // Waves are placed at ticks 0, 14 and 28 and strike 18 ticks later, at 18, 32 and
                // 46. Each wave's five marks sit at the target's spot plus four points 3.5 blocks
                // out, turned by wave × 0.6 rad.
                for (int wave = 0; wave < 3; wave++) {
                    int place = wave * 14;
                    int strike = place + 18;
                    if (t == place && target != null) {
                        class_243 c = target.method_19538();
                        marks.add(c);
                        for (int i = 0; i < 4; i++) {
                            double a = Math.PI / 2.0 * i + wave * 0.6;
                            marks.add(c.method_1031(Math.cos(a) * 3.5, 0.0, Math.sin(a) * 3.5));
                        }
                    }
                    // Each wave's five marks are shown as soon as they are placed.
                    if (t == place && marks.size() >= (wave + 1) * 5) {
                        for (class_243 m : marks.subList(wave * 5, wave * 5 + 5)) {
                            CombatCues.disc(this, m, 2.0f, 18);
                        }
                    }
                    if (t >= place && t < strike && marks.size() >= (wave + 1) * 5 && t % 2 == 0) {
                        for (class_243 m : marks.subList(wave * 5, wave * 5 + 5)) {
                            ring(m, 1.8, class_2398.field_29644, 14);
                        }
                    }
                    if (t == strike && marks.size() >= (wave + 1) * 5) {
                        for (class_243 m : marks.subList(wave * 5, wave * 5 + 5)) {
                            class_1538 bolt = class_1299.field_6112.method_5883(level);
                            if (bolt != null) {
                                bolt.method_29495(m);
                                bolt.method_29498(true);
                                level.method_8649(bolt);
                            }
                            for (class_1657 p : players(m, 2.0)) {
                                hit(p, 9.0f);
                                p.method_20803(60);
                            }
                        }
                        sound(class_3417.field_14896.comp_349(), 3.0f, 0.8f);
                        // The first of a wave's five marks is the target's position, so the cue
                        // centers there.
                        CombatCues.impact(this, null, marks.get(wave * 5), 0.5f, 2.0f, 0);
                    }
                }
            }
            case ARROW_RAIN -> {
                // On even ticks before 24, rings follow each player within 32, turning RED after
                // 18. At tick 22 their positions are frozen as marks.
                if (t < 24) {
                    if (t % 2 == 0) {
                        for (class_1657 p : players(method_19538(), 32.0)) {
                            ring(p.method_19538(), 4.0, t > 18 ? RED : class_2398.field_22246, 26);
                        }
                    }
                    if (t == 22) {
                        marks.clear();
                        for (class_1657 p : players(method_19538(), 32.0)) {
                            marks.add(p.method_19538());
                            CombatCues.disc(this, p.method_19538(), 4.0f, 2);
                        }
                    }
                } else if (t < 54) {
                    // Ticks 24 to 53 drop one arrow per mark per tick, 30 per mark, from 18 blocks
                    // up, straight down at speed 2.4.
                    for (class_243 m : marks) {
                        double a = field_5974.method_43058() * Math.PI * 2.0;
                        // Taking the square root of the random value spreads the arrows evenly
                        // over the disc's area instead of bunching them at its center.
                        double r = Math.sqrt(field_5974.method_43058()) * 4.0;
                        PhantomArrowEntity arrow = new PhantomArrowEntity(level, this,
                                new class_1799(class_1802.field_8107), null);
                        arrow.method_5814(m.field_1352 + Math.cos(a) * r, m.field_1351 + 18.0, m.field_1350 + Math.sin(a) * r);
                        arrow.method_7485(0.0, -1.0, 0.0, 2.4f, 0.0f);
                        arrow.method_7438(dmg(2.0f));
                        level.method_8649(arrow);
                    }
                }
            }
            case SOUL_HARVEST -> {
                class_243 c = method_19538();
                if (t < 50) {
                    // Telegraph with rings and drag nearby players inward.
                    if (t % 2 == 0) {
                        // The outer ring closes from 20 blocks to 3.2 at tick 48. Each tick,
                        // players within 20 blocks gain 0.11 horizontal velocity toward the King.
                        ring(c, 20.0 - t * 0.35, class_2398.field_38002, 40);
                        ring(c, 6.0, t > 40 ? RED : VIOLET, 30);
                    }
                    for (class_1657 p : players(c, 20.0)) {
                        class_243 pull = c.method_1020(p.method_19538()).method_18805(1.0, 0.0, 1.0).method_1029().method_1021(0.11);
                        p.method_18799(p.method_18798().method_1019(pull));
                        p.field_6037 = true;
                    }
                } else if (t == 50) {
                    sound(class_3417.field_15152.comp_349(), 3.0f, 0.5f);
                    sound(class_3417.field_38830, 2.0f, 0.5f);
                    level.method_14199(class_2398.field_11221, c.field_1352, c.field_1351 + 1.0, c.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
                    CombatCues.impact(this, null, c, 1.0f, 6.0f, 3);
                    // Players within 6 blocks take 22 damage and are thrown out. Pushes only
                    // change velocity, so the recount below sees the same players: with max 600
                    // and two of them, the King heals 600 × 0.015 × 2 = 18.
                    for (class_1657 p : players(c, 6.0)) {
                        hit(p, 22.0f);
                        push(p, p.method_19538().method_1020(c).method_18805(1.0, 0.0, 1.0).method_1029().method_1021(1.8)
                                .method_1031(0.0, 0.7, 0.0));
                    }
                    // The King heals for each player still inside the blast radius.
                    this.method_6025(this.method_6063() * 0.015f * players(c, 6.0).size());
                }
            }
            case ROAR -> {
                // The King is held in place and refuses ordinary damage throughout. At tick 10,
                // players within 9 blocks are thrown out and take 4 damage.
                this.method_5942().method_6340();
                server().method_14199(ModParticles.REMNANT_SOUL, this.method_23317(), this.method_23318() + 3.0, this.method_23321(),
                        10, 1.0, 1.5, 1.0, 0.05);
                if (t == 10) {
                    CombatCues.impact(this, null, method_19538(), 0.6f, 9.0f, 0);
                    for (class_1657 p : players(method_19538(), 9.0)) {
                        push(p, p.method_19538().method_1020(method_19538()).method_18805(1.0, 0.0, 1.0).method_1029()
                                .method_1021(1.6).method_1031(0.0, 0.5, 0.0));
                        hit(p, 4.0f);
                    }
                    ring(method_19538(), 5.0, class_2398.field_22246, 50);
                    ring(method_19538(), 8.0, class_2398.field_22246, 70);
                }
            }
            case STAGGER -> {
                // During 50 stationary ticks the King takes 1.5× damage. Every fourth tick,
                // particles show 5.6 above the feet.
                this.method_5942().method_6340();
                if (t % 4 == 0) {
                    server().method_14199(class_2398.field_11205, this.method_23317(), this.method_23318() + 5.6, this.method_23321(),
                            6, 0.8, 0.2, 0.8, 0.05);
                }
            }
            default -> {
                // IDLE never runs
            }
        }
    }

    // ---------------------------------------------------------------------
    // Attack primitives
    // ---------------------------------------------------------------------
    private void slam(class_243 at, double radius, float damage, double up) {
        // Damage falls off with distance as max(0.35, 1 - d/(radius+2)). With radius 5 and d =
        // 3.5, the factor is 0.5, so 9 of 18. At the edge, 1 - 5/7 ≈ 0.29 is raised to the 0.35
        // floor.
        CombatCues.impact(this, null, at, 1.0f, (float) radius, 3);
        sound(class_3417.field_49924, 3.0f, 0.6f);
        sound(class_3417.field_15152.comp_349(), 1.5f, 0.8f);
        server().method_14199(class_2398.field_11236, at.field_1352, at.field_1351 + 0.3, at.field_1350,
                5, radius * 0.4, 0.2, radius * 0.4, 0.0);
        ring(at, radius * 0.5, class_2398.field_22246, 30);
        ring(at, radius, class_2398.field_22246, 50);
        for (class_1657 p : players(at, radius)) {
            double d = p.method_19538().method_1022(at);
            hit(p, damage * (float) Math.max(0.35, 1.0 - d / (radius + 2.0)));
            push(p, p.method_19538().method_1020(at).method_18805(1.0, 0.0, 1.0).method_1029().method_1021(0.6)
                    .method_1031(0.0, up, 0.0));
        }
    }

    private void shockwave(class_243 center, double r, double max) {
        // Only radii above 0 and up to max draw; this bounds the wave's travel.
        if (r <= 0.0 || r > max) {
            return;
        }
        // Particle count grows with the radius: r = 8 gives 72.
        ring(center, r, class_2398.field_22246, (int) (r * 8.0) + 8);
        for (class_1657 p : players(center, r + 1.2)) {
            double d = p.method_19538().method_18805(1.0, 0.0, 1.0).method_1022(center.method_18805(1.0, 0.0, 1.0));
            // Only grounded players whose horizontal distance is within 0.9 of the wavefront are
            // hit, and each only once per action, so a jump clears the wave.
            if (Math.abs(d - r) < 0.9 && p.method_24828() && hitThisAction.add(p.method_5667())) {
                hit(p, 8.0f);
                push(p, p.method_19538().method_1020(center).method_18805(1.0, 0.0, 1.0).method_1029().method_1021(0.8)
                        .method_1031(0.0, 0.45, 0.0));
            }
        }
    }

    private void arrow(class_1309 target, float yawOffset, double damage) {
        // Arrows leave from 0.9 blocks to the side opposite the left head, 1.6 forward and 3.5 up.
        class_243 from = method_19538().method_1019(forward().method_1024((float) (Math.PI / 2.0)).method_1021(-0.9))
                .method_1019(forward().method_1021(1.6)).method_1031(0.0, 3.5, 0.0);
        PhantomArrowEntity arrow = new PhantomArrowEntity(this.method_37908(), this,
                new class_1799(class_1802.field_8107), new class_1799(class_1802.field_8102));
        arrow.method_33574(from);
        class_243 aim = target.method_19538().method_1031(0.0, 1.0, 0.0).method_1020(from);
        class_243 dir = new class_243(aim.field_1352, 0.0, aim.field_1350).method_1024(yawOffset * 0.017453292f);
        // The horizontal aim is turned by yawOffset degrees. The vertical part gets an extra 0.12
        // × aim.method_37267(), and the launch speed is 2.4.
        arrow.method_7485(dir.field_1352, aim.field_1351 + aim.method_37267() * 0.12, dir.field_1350, 2.4f, 1.0f);
        // The scaled damage is divided by the 2.4 launch speed.
        arrow.method_7438(dmg((float) damage) / 2.4f);
        this.method_37908().method_8649(arrow);
    }

    // ---------------------------------------------------------------------
    // Anti-cheese: teleport behind a target the King can't reach
    // ---------------------------------------------------------------------
    private boolean antiCheese(class_1309 target, double d) {
        // Stuck means the target is over 26 away, or more than 4 blocks higher within 10, or
        // method_6357 holds beyond 6. The counter's +1/-2 rule means steady stuckness triggers
        // after 70 ticks, while alternating stuck and free ticks never builds up.
        boolean stuck = d > 26.0
                || (target.method_23318() - this.method_23318() > 4.0 && d < 10.0)
                || (this.method_5942().method_6357() && d > 6.0);
        unreachableTicks = stuck ? unreachableTicks + 1 : Math.max(0, unreachableTicks - 2);
        if (unreachableTicks < 70) {
            return false;
        }
        // The counter resets before the attempt, so a failed teleport waits another full 70 stuck
        // ticks.
        unreachableTicks = 0;
        class_243 from = method_19538();
        // The destination is 4 blocks behind the target along its flattened look direction, tried
        // 1 block higher.
        class_243 dest = target.method_19538().method_1019(target.method_5720().method_18805(1.0, 0.0, 1.0)
                .method_1029().method_1021(-4.0));
        if (this.method_6082(dest.field_1352, dest.field_1351 + 1.0, dest.field_1350, false)) {
            server().method_14199(class_2398.field_23114, from.field_1352, from.field_1351 + 2.0, from.field_1350, 40, 0.8, 1.5, 0.8, 0.05);
            server().method_14199(class_2398.field_23114, dest.field_1352, dest.field_1351 + 2.0, dest.field_1350, 40, 0.8, 1.5, 0.8, 0.05);
            sound(class_3417.field_14879, 2.0f, 0.4f);
            return true;
        }
        return false;
    }

    // ---------------------------------------------------------------------
    // Loot + death handling
    // ---------------------------------------------------------------------
    @Override
    protected void method_6099(class_3218 level, class_1282 source, boolean recentlyHit) {
        // Drops are the arsenal, the heart and 8 to 12 fragments, since nextInt(5) gives 0 to 4.
        super.method_6099(level, source, recentlyHit);
        dropSafe(level, new class_1799(ModItems.SOUL_KING_ARSENAL));
        dropSafe(level, new class_1799(ModItems.SOUL_KING_HEART));
        dropSafe(level, new class_1799(ModItems.SOUL_FRAGMENT, 8 + field_5974.method_43048(5)));
        // Any crystals still standing are removed and the shield flag drops.
        SoulResonance.onKingSlain(this);
        discardCrystals();
        level.method_14199(class_2398.field_11221, this.method_23317(), this.method_23318() + 2.0, this.method_23321(),
                2, 1.0, 1.0, 1.0, 0.0);
        level.method_14199(class_2398.field_23114, this.method_23317(), this.method_23318() + 2.5, this.method_23321(),
                120, 1.5, 2.5, 1.5, 0.08);
        title(class_2561.method_43471("message.remnants.king.victory")
                        .method_27692(class_124.field_1065),
                class_2561.method_43471("message.remnants.king.victory.sub")
                        .method_27692(class_124.field_1080));
    }

    private void dropSafe(class_3218 level, class_1799 stack) {
        // The item spawns 1 block above the King with 0.3 upward velocity, and three flags are set
        // before it joins the world.
        class_1542 item = new class_1542(level, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), stack, 0.0, 0.3, 0.0);
        item.method_5684(true);
        item.method_35190();
        item.method_5834(true);
        level.method_8649(item);
    }

    // ---------------------------------------------------------------------
    // Persistence
    // ---------------------------------------------------------------------
    @Override
    public void method_5652(class_2487 tag) {
        // Saves phase, head mask, intro counter, head pools, the altar only when bound, and
        // pedestals as compounds holding a "P" int array. Action state, cooldowns, crystals and
        // marks are not saved.
        super.method_5652(tag);
        tag.method_10569("Phase", getPhase());
        tag.method_10569("Heads", this.field_6011.method_12789(DATA_HEADS));
        tag.method_10569("Intro", getIntro());
        for (int i = 0; i < 3; i++) {
            tag.method_10548("HeadHealth" + i, headHealth[i]);
        }
        if (altar != null) {
            tag.method_10539("Altar", new int[]{altar.method_10263(), altar.method_10264(), altar.method_10260()});
        }
        class_2499 list = new class_2499();
        for (class_2338 p : pedestals) {
            class_2487 c = new class_2487();
            c.method_10539("P", new int[]{p.method_10263(), p.method_10264(), p.method_10260()});
            list.add(c);
        }
        tag.method_10566("Pedestals", list);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // A missing Phase reads as 0, which is raised to 1.
        this.field_6011.method_12778(DATA_PHASE, Math.max(1, tag.method_10550("Phase")));
        // Heads needs a presence test, because a stored 0 (all heads gone) differs from a missing
        // tag, which means all three heads.
        this.field_6011.method_12778(DATA_HEADS, tag.method_10545("Heads") ? tag.method_10550("Heads") : 0b111);
        this.field_6011.method_12778(DATA_INTRO, tag.method_10550("Intro"));
        for (int i = 0; i < 3; i++) {
            headHealth[i] = tag.method_10545("HeadHealth" + i) ? tag.method_10583("HeadHealth" + i) : method_6063() * 0.1f;
        }
        // An absent or malformed Altar array leaves the King unbound.
        int[] a = tag.method_10561("Altar");
        altar = a.length == 3 ? new class_2338(a[0], a[1], a[2]) : null;
        pedestals.clear();
        // Type 10 is the NBT compound tag; entries whose "P" array is not three long are skipped.
        class_2499 list = tag.method_10554("Pedestals", 10);
        for (int i = 0; i < list.size(); i++) {
            int[] p = list.method_10602(i).method_10561("P");
            if (p.length == 3) {
                pedestals.add(new class_2338(p[0], p[1], p[2]));
            }
        }
        this.bossEvent.method_5413(this.method_5476());
        this.bossEvent.method_5416(getPhase() == 1 ? class_1259.class_1260.field_5783
                : getPhase() == 2 ? class_1259.class_1260.field_5780 : class_1259.class_1260.field_5784);
        // Crystals are not saved, so a King loaded in phase 2 gets a new set on its next idle
        // tick.
        if (getPhase() == 2) {
            transitionPending = 2;
        }
    }

    @Override
    public void method_5665(@Nullable class_2561 name) {
        super.method_5665(name);
        // Keeps the boss bar title in step with any renaming, including the one setup applies.
        this.bossEvent.method_5413(this.method_5476());
    }

    /** Debug hook. */
    public void skipIntro() {
        // Setting the counter to 0 ends the intro on the next tick, with no final title or push.
        this.field_6011.method_12778(DATA_INTRO, 0);
    }

    /** Debug hook: start an action directly. */
    public void forceAction(Action action, class_1309 target) {
        // Same path as debugAction for non-IDLE actions, with no gap, scoring or facing steps.
        startAction(action, target);
    }

    @Override
    public int lookTargetId() {
        // Reads the id the per-tick handler syncs each tick; -1 means no target.
        return this.field_6011.method_12789(DATA_LOOK);
    }
}
