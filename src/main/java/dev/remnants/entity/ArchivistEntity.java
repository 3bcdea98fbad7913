/*
 * Runs a three-phase boss that sits dormant until a player comes near or hits it, then fights from
 * a per-tick state machine keyed on a synced animation value. Each move starts through setAnim,
 * fires its effect at a fixed tick, and ends back at idle, where choose picks the next move by
 * priority and cooldown. At 66 percent health it raises eyes; every eye closed lowers a synced
 * barrier and stuns the boss, and the last one leads into phase three. The damage override
 * enforces the dormancy, shield and health-floor rules. On death it clears its summons, opens
 * nearby gates and may briefly slow the server tick rate, which the static finaleTick later
 * restores.
 */
package dev.remnants.entity;

import dev.remnants.RemnantsConfig;
import dev.remnants.SoulResonance;
import dev.remnants.block.OssuaryGateBlock;
import dev.remnants.bossbar.BossStyle;
import dev.remnants.bossbar.StyledBossEvent;
import dev.remnants.entity.ai.FaceBody;
import dev.remnants.fx.CombatCues;
import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModEntities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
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
import net.minecraft.class_1331;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1407;
import net.minecraft.class_1408;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2392;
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
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_3959;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_8103;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * The Archivist: a dormant boss that wakes when a player comes near.  Phase one
 * throws tomes and summons pages; at 66 percent health it raises eyes that
 * shield it until each is closed; once all are closed it enters phase three
 * with rune spirals and falling stars.
 */
public class ArchivistEntity extends class_1588 implements LookTarget {

    /**
     * Synced to clients and saved to disk; true from spawn until awaken or showAwake clears it.
     */
    private static final class_2940<Boolean> DATA_DORMANT = class_2945.method_12791(ArchivistEntity.class, class_2943.field_13323);
    /**
     * Network id of the current target, or -1 when there is none; it is written at the start of
     * every server tick and read back through lookTargetId.
     */
    private static final class_2940<Integer> DATA_LOOK = class_2945.method_12791(ArchivistEntity.class, class_2943.field_13327);
    /**
     * Current move, one of the ANIM_ constants; a change to it drives the client clock in
     * method_5674.
     */
    private static final class_2940<Integer> DATA_ANIM = class_2945.method_12791(ArchivistEntity.class, class_2943.field_13327);
    /**
     * Length in ticks of the current move; setAnim writes it before DATA_ANIM so the client reads
     * the new length when the move change arrives.
     */
    private static final class_2940<Integer> DATA_ANIM_LENGTH = class_2945.method_12791(ArchivistEntity.class, class_2943.field_13327);
    /**
     * Fight phase 1, 2 or 3; it only goes up, except resume sets it back to 1.
     */
    private static final class_2940<Integer> DATA_PHASE = class_2945.method_12791(ArchivistEntity.class, class_2943.field_13327);
    /**
     * Eyes still open in phase two: set to EYES on entering it, lowered by onEyeClosed, and the
     * boss counts as shielded while it is above zero.
     */
    private static final class_2940<Integer> DATA_BARRIER = class_2945.method_12791(ArchivistEntity.class, class_2943.field_13327);

    /**
     * Move ids shared between server and client through DATA_ANIM; ANIM_NONE is the idle state in
     * which choose runs.
     */
    public static final int ANIM_NONE = 0;
    public static final int ANIM_AWAKEN = 1;
    public static final int ANIM_THROW = 2;
    public static final int ANIM_SUMMON = 3;
    public static final int ANIM_BURST = 4;
    public static final int ANIM_BLINK = 5;
    public static final int ANIM_RISE = 6;
    public static final int ANIM_STUNNED = 7;
    public static final int ANIM_SHATTER = 8;
    public static final int ANIM_SPIRAL = 9;
    public static final int ANIM_STARS = 10;

    /**
     * Move lengths in ticks; SPIRAL also pads the spiral cooldown, because cooldowns keep counting
     * down while the spiral plays.
     */
    public static final int AWAKEN = 40;
    public static final int STUN = 60;
    public static final int SHATTER = 100;
    public static final int SPIRAL = 60;
    /**
     * Most live pages allowed within 32 blocks before summoning or tearing stops; pages from any
     * source count.
     */
    public static final int PAGE_CAP = 6;
    /**
     * Eye count for phase two, also the starting barrier and the number of angular slots around
     * home.
     */
    public static final int EYES = 4;
    /** Ticks without a target before the guardian heads back home. */
    public static final int LOST_TICKS = 300;

    /**
     * Health fractions. With 400 max health, phase two begins at 264 or less and frenzy cooldowns
     * apply below 60.
     */
    public static final float PHASE2_AT = 0.66F;
    public static final float FRENZY_AT = 0.15F;
    /** Phase-two damage cannot push health below this fraction. */
    public static final float FLOOR = 0.10F;

    /**
     * Players inside this radius who are in line of sight wake the boss; the check runs every 10
     * ticks.
     */
    public static final double WAKE_RANGE = 12.0;
    /**
     * Reach of the burst; victims must also be within this distance plus their own width.
     */
    public static final double BURST_RADIUS = 3.0;

    /**
     * Starts hidden (see the constructor) and is shown on the first awake tick by updateBossBar.
     */
    private final class_3213 bossEvent = new StyledBossEvent(
            class_2561.method_43471("entity.remnants_of_the_past.archivist"),
            class_1259.class_1260.field_5783, class_1259.class_1261.field_5791,
            BossStyle.ARCHIVIST);

    /**
     * Ticks since the current move began; reset by setAnim and compared against animLength and the
     * fixed trigger ticks.
     */
    private int animTicks;
    private int animLength;
    /**
     * Starting values delay each move after waking. Counters fall every awake tick and may go
     * negative; a move is ready at zero or less. burstCd starts at 0, so a burst is available at
     * once.
     */
    private int tomeCd = 30;
    private int summonCd = 120;
    private int burstCd;
    private int blinkCd = 60;
    private int spiralCd = 60;
    private int starsCd = 100;

    /**
     * Consecutive idle ticks the target has spent within 3.5 blocks; once it passes 40 outside
     * phase two, a blink follows.
     */
    private int closeTicks;
    /**
     * Ticks spent without a target; it reaches LOST_TICKS before the boss heads home.
     */
    private int lostTicks;
    /**
     * Countdown until hover picks a new destination.
     */
    private int repath;
    /**
     * Counted only while phase two still has a barrier, so the 40-tick eye recheck follows those
     * ticks alone.
     */
    private int eyeCheck;

    /**
     * Heading in degrees of the next spiral volley; it grows by 23 per volley and is never reset.
     */
    private float spiralAngle;

    /**
     * Fixed on spawn, on the first server tick if still null, or from saved data; eyes, hovering,
     * going home and the gate search all centre on it.
     */
    @Nullable
    private class_2338 home;
    private float homeYaw;
    /**
     * UUIDs of spawned eyes; they are looked up in the level each time they are used, so dead or
     * unloaded eyes simply drop out of eyes().
     */
    private final List<UUID> eyes = new ArrayList<>();
    /**
     * Players already shown the barrier message this fight; add returns false for repeats, and
     * resume clears the set.
     */
    private final Set<UUID> hinted = new HashSet<>();

    // ---- client-side animation clock ----
    public int clientAnimStart;
    /**
     * Set from the entity's own tick count when DATA_ANIM changes. The prev values keep the last
     * move, start and length so that progress through both can be worked out.
     */
    public int clientAnimChanged;
    public int clientPrevAnimStart;
    public int clientAnim;
    public int clientPrevAnim;
    public int clientAnimLength;
    public int clientPrevAnimLength;

    public ArchivistEntity(class_1299<? extends ArchivistEntity> type, class_1937 level) {
        super(type, level);
        // The move controller built here is what hover, wanderHome and the phase-two circling send
        // their destinations to.
        this.field_6207 = new class_1331(this, 10, true);
        // This flag is turned off only while stunned or shattering and turned back on when that
        // ends, and again in resume.
        method_5875(true);
        this.field_6194 = 300;
        method_5971();
        // Keeps the bar hidden while the boss lies dormant.
        this.bossEvent.method_14091(false);
    }

    public static class_5132.class_5133 createAttributes() {
        // The first attribute value is replaced by the configured archivistHealth in method_5943
        // when the boss is spawned.
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 400.0)
                .method_26868(class_5134.field_23724, 8.0)
                .method_26868(class_5134.field_23718, 0.8)
                .method_26868(class_5134.field_23720, 0.32)
                .method_26868(class_5134.field_23719, 0.25)
                .method_26868(class_5134.field_23721, 6.0)
                .method_26868(class_5134.field_23717, 40.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // Defaults describe a fresh, dormant boss: no look target, idle, phase one, no barrier.
        super.method_5693(builder);
        builder.method_56912(DATA_LOOK, -1);
        builder.method_56912(DATA_DORMANT, true);
        builder.method_56912(DATA_ANIM, ANIM_NONE);
        builder.method_56912(DATA_ANIM_LENGTH, 0);
        builder.method_56912(DATA_PHASE, 1);
        builder.method_56912(DATA_BARRIER, 0);
    }

    @Override
    public void method_5674(class_2940<?> key) {
        // Runs on each synced value change. On a move change the previous move is kept first, then
        // the new move and its start tick are recorded.
        super.method_5674(key);
        if (DATA_ANIM.equals(key)) {
            this.clientPrevAnim = this.clientAnim;
            this.clientPrevAnimStart = this.clientAnimStart;
            this.clientPrevAnimLength = this.clientAnimLength;
            this.clientAnim = this.field_6011.method_12789(DATA_ANIM);
            this.clientAnimStart = this.field_6012;
            this.clientAnimChanged = this.field_6012;
            // The length is read alongside the move because setAnim always writes it first.
            this.clientAnimLength = this.field_6011.method_12789(DATA_ANIM_LENGTH);
        } else if (DATA_ANIM_LENGTH.equals(key)) {
            this.clientAnimLength = this.field_6011.method_12789(DATA_ANIM_LENGTH);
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
        field_6185.method_6277(1, new class_1399(this, ArchivePageEntity.class));
        // The predicate stops any player from being picked as a target while the boss is dormant.
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, 10, true, false, p -> !isDormant()));
    }

    public boolean isDormant() { return field_6011.method_12789(DATA_DORMANT); }
    public int getAnim() { return field_6011.method_12789(DATA_ANIM); }
    public int phase() { return field_6011.method_12789(DATA_PHASE); }
    public int barrier() { return field_6011.method_12789(DATA_BARRIER); }
    /**
     * Both stun states count, so a shatter also leaves the boss open to bonus damage.
     */
    public boolean isStunned() { int a = getAnim(); return a == ANIM_STUNNED || a == ANIM_SHATTER; }
    /**
     * A stun lifts the shield even with eyes still open; that window is when phase-two damage
     * lands.
     */
    public boolean isShielded() { return phase() == 2 && barrier() > 0 && !isStunned(); }

    private void setAnim(int anim, int length) {
        // The length goes first so that the client sees it when the move change arrives.
        this.field_6011.method_12778(DATA_ANIM_LENGTH, length);
        this.field_6011.method_12778(DATA_ANIM, anim);
        // The tick loop increments animTicks before checking moves, so the first tick of a new
        // move sees 1, not 0.
        this.animTicks = 0;
        this.animLength = length;
        telegraph(anim);
    }

    /** Shows the ground cue for a starting move; idle and stun states clear it. */
    private void telegraph(int anim) {
        switch (anim) {
            case ANIM_THROW -> CombatCues.lineAttached(this, 0.6F, 12.0F, 1.2F, 7);
            case ANIM_BURST -> CombatCues.disc(this, method_19538(), (float) BURST_RADIUS, 10);
            case ANIM_NONE, ANIM_STUNNED, ANIM_SHATTER -> CombatCues.clear(this);
            default -> { }
        }
    }

    /** Below 15 percent health every cooldown is 30 percent shorter. */
    private int cd(int base) {
        // Example: with 400 max health and 50 left, cd(160) is round(112.0) = 112; at 60 or more
        // it stays 160.
        return method_6032() < method_6063() * FRENZY_AT ? Math.round(base * 0.7F) : base;
    }

    /** Scales damage by the configured multiplier. */
    private float damage(float base) {
        // Example: a base of 4 with a multiplier of 1.5 deals 6.
        return (float) (base * RemnantsConfig.get().archivistDamageMultiplier);
    }

    /** Starts the given move at once. */
    public void forceAnim(int anim) {
        // Uses the same lengths choose gives these moves, and 20 for any other id. Cooldowns are
        // left untouched.
        switch (anim) {
            case ANIM_THROW -> setAnim(ANIM_THROW, 14);
            case ANIM_SPIRAL -> setAnim(ANIM_SPIRAL, SPIRAL);
            case ANIM_STARS -> setAnim(ANIM_STARS, 20);
            case ANIM_SUMMON -> setAnim(ANIM_SUMMON, 24);
            default -> setAnim(anim, 20);
        }
    }

    /** Cuts straight to the phase-two opening. */
    public void forcePhase2() {
        // Runs the same transition as the 66 percent check, without looking at health or the
        // current phase.
        enterPhase2();
    }

    public List<ArchiveEyeEntity> eyes() {
        // Empty on the client, because eye ids are only looked up on a server level; living eyes
        // are the only ones returned.
        List<ArchiveEyeEntity> out = new ArrayList<>();
        if (method_37908() instanceof class_3218 level) {
            for (UUID id : eyes) {
                if (level.method_14190(id) instanceof ArchiveEyeEntity e && e.method_5805()) out.add(e);
            }
        }
        return out;
    }

    public void awaken(@Nullable class_1309 by) {
        // Both the proximity scan and the damage hook call this, so the early return keeps the
        // awakening from restarting.
        if (!isDormant()) return;
        this.field_6011.method_12778(DATA_DORMANT, false);
        setAnim(ANIM_AWAKEN, AWAKEN);
        method_5783(class_3417.field_17482, 2.5F, 0.4F);
        method_5783(class_3417.field_15163, 0.8F, 1.6F);
        // Only a non-player or a player in neither creative nor spectator mode becomes the target;
        // otherwise the goals pick one later.
        if (by != null && (!(by instanceof class_1657 p) || (!p.method_7337() && !p.method_7325()))) {
            method_5980(by);
        }
    }

    /** Marks the guardian awake without playing the awakening. */
    public void showAwake() {
        // Sets only the flag: no animation, sound or target.
        this.field_6011.method_12778(DATA_DORMANT, false);
    }

    /** Returns to the dormant state and resets the fight. */
    public void resume() {
        // Eyes are removed while the stored ids are still present, before the phase and barrier go
        // back to their phase-one values.
        removeEyes();
        this.field_6011.method_12778(DATA_DORMANT, true);
        this.field_6011.method_12778(DATA_PHASE, 1);
        this.field_6011.method_12778(DATA_BARRIER, 0);
        // Going back to idle also clears ground cues through telegraph.
        setAnim(ANIM_NONE, 0);
        method_5980(null);
        // Refills health, so the next fight starts from full.
        method_6033(method_6063());
        method_5875(true);
        method_5942().method_6340();
        method_36456(homeYaw);
        this.field_6283 = homeYaw;
        this.field_6241 = homeYaw;
        // Detaches every player from the bar; updateBossBar adds nearby players again once the
        // boss is awake.
        this.bossEvent.method_14094();
        this.hinted.clear();
        method_5783(class_3417.field_17481, 1.5F, 0.6F);
    }

    @Override
    protected void method_5958() {
        // Written before anything else, even while dormant, so the synced look target matches the
        // current target every tick.
        this.field_6011.method_12778(DATA_LOOK, method_5968() == null ? -1 : method_5968().method_5628());
        super.method_5958();
        // The cast assumes this hook runs only on the server.
        class_3218 level = (class_3218) method_37908();
        if (this.home == null) {
            this.home = method_24515();
            this.homeYaw = method_36454();
        }
        // This counts up while dormant as well, but awaken resets it through setAnim.
        this.animTicks++;

        if (isDormant()) {
            method_5942().method_6340();
            // Halves the speed each tick, so a dormant boss settles in place.
            method_18799(method_18798().method_1021(0.5));
            if (this.field_6012 % 10 == 0) {
                class_1657 near = level.method_8604(method_23317(), method_23318(), method_23321(), WAKE_RANGE,
                        p -> !p.method_7325() && !((class_1657) p).method_7337() && method_6057(p));
                if (near != null) awaken(near);
            }
            // While dormant, nothing below runs: no boss bar, cooldowns, phase checks or moves.
            return;
        }

        updateBossBar(level);
        // Cooldowns tick down during moves as well, so a move that follows straight after may find
        // its cooldown already spent.
        this.tomeCd--;
        this.summonCd--;
        this.burstCd--;
        this.blinkCd--;
        this.spiralCd--;
        this.starsCd--;

        class_1309 target = method_5968();
        // Drops targets that died or became creative or spectator, so no move below aims at them.
        if (target != null && (!target.method_5805() || target instanceof class_1657 p2
                && (p2.method_7337() || p2.method_7325()))) {
            method_5980(null);
            target = null;
        }
        if (target != null) lookAt(target);

        // no phase change while the awakening is still playing
        if (phase() == 1 && method_6032() <= method_6063() * PHASE2_AT && getAnim() != ANIM_AWAKEN) {
            // Example with 400 max health: the first tick at or below 264 starts the rise.
            enterPhase2();
        }
        // every 40 ticks, if no eye is open, place the remaining eyes again
        if (phase() == 2 && barrier() > 0 && ++this.eyeCheck % 40 == 0
                && eyes().stream().noneMatch(ArchiveEyeEntity::isOpen)) {
            // placeEyes first discards the tracked eyes, so the number respawned matches the
            // barrier; with 2 left, 2 fresh eyes appear.
            placeEyes(level, barrier());
        }

        switch (getAnim()) {
            // Each move case below fires its effect on one fixed animTicks value and ends through
            // endMove or its own length check.
            case ANIM_AWAKEN -> {
                method_5942().method_6340();
                if (this.animTicks % 4 == 0) {
                    level.method_14199(class_2398.field_11215,
                            method_23317(), method_23318() + 2.4, method_23321(), 12, 0.5, 0.6, 0.5, 0.6);
                }
                if (this.animTicks >= this.animLength) setAnim(ANIM_NONE, 0);
            }
            case ANIM_THROW -> {
                stopMoving();
                // With a 14-tick throw, the tomes leave at tick 7; a target lost by then means no
                // throw.
                if (this.animTicks == 7 && target != null) throwTomes(level, target);
                endMove();
            }
            case ANIM_SUMMON -> {
                stopMoving();
                // Three pages are asked for at tick 12 of the 24-tick summon; summonPages trims
                // that to the room under the cap.
                if (this.animTicks == 12) summonPages(level, 3);
                endMove();
            }
            case ANIM_BURST -> {
                stopMoving();
                if (this.animTicks == 10) burst(level);
                endMove();
            }
            case ANIM_BLINK -> {
                stopMoving();
                if (this.animTicks == 6) blink(level, target);
                endMove();
            }
            case ANIM_RISE -> {
                // Upward speed is set each tick, so the boss climbs during the whole 40-tick rise;
                // eyes appear at tick 12.
                method_18800(0.0, 0.06, 0.0);
                if (this.animTicks == 12) placeEyes(level, EYES);
                endMove();
            }
            case ANIM_STUNNED, ANIM_SHATTER -> {
                method_5942().method_6340();
                // The flag set in the constructor is cleared for the length of the stun and set
                // again when it ends.
                method_5875(false);
                if (this.animTicks % 5 == 0) {
                    level.method_14199(class_2398.field_11205,
                            method_23317(), method_23318() + 3.2, method_23321(), 4, 0.4, 0.1, 0.4, 0.05);
                }
                if (this.animTicks >= this.animLength) {
                    method_5875(true);
                    // A shatter always ends with barrier 0, so its end is the only path into phase
                    // three; an ordinary stun goes back to idle.
                    if (phase() == 2 && barrier() == 0) enterPhase3(level);
                    else setAnim(ANIM_NONE, 0);
                }
            }
            case ANIM_SPIRAL -> {
                stopMoving();
                // Every third tick of the 60-tick spiral gives 20 volleys of two bolts, which
                // sweep 20 × 23 = 460 degrees.
                if (this.animTicks % 3 == 0) spiral(level, target);
                endMove();
            }
            case ANIM_STARS -> {
                stopMoving();
                if (this.animTicks == 10) placeStars(level);
                endMove();
            }
            default -> {
                // Idle with no target: the boss drifts home, and the return skips choose.
                if (target == null) {
                    wanderHome();
                    return;
                }
                this.lostTicks = 0;
                choose(level, target);
            }
        }
    }

    /**
     * Halts navigation and keeps 60 percent of the current speed, so moves are cast almost at
     * rest.
     */
    private void stopMoving() {
        method_5942().method_6340();
        method_18799(method_18798().method_1021(0.6));
    }

    private void endMove() {
        // Shared end check for most moves: back to idle once the stated length has passed.
        if (this.animTicks >= this.animLength) setAnim(ANIM_NONE, 0);
    }

    private void lookAt(class_1297 target) {
        double dx = target.method_23317() - method_23317();
        double dz = target.method_23321() - method_23321();
        // The radian angle becomes degrees, and the 90-degree offset turns it into a yaw. Example:
        // a target straight along +x gives atan2(0, dx) = 0 and a yaw of -90.
        float yaw = (float) (class_3532.method_15349(dz, dx) * 57.2957763671875) - 90.0F;
        // Body, head and yaw turn at most 10 degrees per tick toward the target.
        method_36456(class_3532.method_15388(method_36454(), yaw, 10.0F));
        this.field_6283 = method_36454();
        this.field_6241 = method_36454();
        method_5988().method_6226(target, 30.0F, 30.0F);
    }

    private void choose(class_3218 level, class_1309 target) {
        double dist = method_5739(target);
        // Counts consecutive idle ticks close to the target; one tick farther away resets it.
        this.closeTicks = dist < 3.5 ? this.closeTicks + 1 : 0;
        int phase = phase();

        // outside phase two, players staying close get blinked away from or burst
        if (phase != 2 && this.closeTicks > 40 && this.blinkCd <= 0) {
            setAnim(ANIM_BLINK, 12);
            this.blinkCd = cd(160);
            method_5783(class_3417.field_14879, 1.2F, 0.6F);
            return;
        }
        if (phase != 2 && dist < 3.5 && this.burstCd <= 0) {
            setAnim(ANIM_BURST, 18);
            this.burstCd = cd(120);
            method_5783(class_3417.field_17481, 2.0F, 0.5F);
            return;
        }

        if (phase == 3 && this.spiralCd <= 0) {
            setAnim(ANIM_SPIRAL, SPIRAL);
            // The extra SPIRAL ticks cover the 60 ticks the cooldown counts down during the spiral
            // itself, so there are about 160 ticks between the end of one spiral and the next.
            this.spiralCd = cd(160) + SPIRAL;
            method_5783(class_3417.field_14908, 2.0F, 0.6F);
            return;
        }
        if (phase == 3 && this.starsCd <= 0) {
            setAnim(ANIM_STARS, 20);
            this.starsCd = cd(140);
            method_5783(class_3417.field_15193, 2.0F, 1.4F);
            return;
        }

        // Tomes need line of sight and a target closer than 18 blocks.
        if (this.tomeCd <= 0 && method_6057(target) && dist < 18.0) {
            setAnim(ANIM_THROW, 14);
            // Phase one waits 50 ticks, phase two 40, phase three 60, each cut by the frenzy rule.
            this.tomeCd = cd(phase == 1 ? 50 : phase == 2 ? 40 : 60);
            return;
        }
        // Phase three never summons; the other phases stop at the live page cap.
        if (phase != 3 && this.summonCd <= 0 && pages(level) < PAGE_CAP) {
            setAnim(ANIM_SUMMON, 24);
            this.summonCd = cd(phase == 1 ? 240 : 200);
            method_5783(class_3417.field_15193, 1.5F, 0.8F);
            return;
        }
        // Hovering is the fallback whenever no move is ready.
        hover(level, target);
    }

    /** Hold a comfortable distance, choosing spots the guardian fits into. */
    private void hover(class_3218 level, class_1309 target) {
        if (--this.repath > 0) return;
        // A new destination is chosen every 18 to 31 ticks, because method_43048(14) yields 0 to
        // 13.
        this.repath = 18 + this.field_5974.method_43048(14);
        if (phase() == 2 && this.home != null) {
            // in phase two, circle above home
            class_243 center = class_243.method_24955(home);
            double a = this.field_5974.method_43058() * Math.PI * 2;
            // The boss circles 2.5 blocks from the centre of home, 4.5 to 5.5 blocks above the
            // home block.
            this.field_6207.method_6239(center.field_1352 + Math.cos(a) * 2.5,
                    home.method_10264() + 4.5 + this.field_5974.method_43058(),
                    center.field_1350 + Math.sin(a) * 2.5, 0.7);
            return;
        }
        double keepMin = phase() == 3 ? 5.0 : 6.0;
        double keepMax = phase() == 3 ? 9.0 : 12.0;
        // Up to ten candidates on the side of the target the boss already occupies, each turned by
        // up to 0.9 radians and placed between keepMin and keepMax away, 1.5 to 3 blocks above the
        // target's feet.
        for (int i = 0; i < 10; i++) {
            double ang = Math.atan2(method_23321() - target.method_23321(), method_23317() - target.method_23317())
                    + (this.field_5974.method_43058() - 0.5) * 1.8;
            double dist = keepMin + this.field_5974.method_43058() * (keepMax - keepMin);
            class_243 spot = new class_243(target.method_23317() + Math.cos(ang) * dist,
                    target.method_23318() + 1.5 + this.field_5974.method_43058() * 1.5,
                    target.method_23321() + Math.sin(ang) * dist);
            if (!roomAt(level, spot)) continue;
            // A candidate is rejected unless a ray from 2.4 blocks above it to the target's eyes
            // meets no block, so the boss keeps a clear view.
            if (level.method_17742(new class_3959(spot.method_1031(0, 2.4, 0), target.method_33571(),
                    class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this)).method_17783()
                    != class_239.class_240.field_1333) continue;
            this.field_6207.method_6239(spot.field_1352, spot.field_1351, spot.field_1350,
                    method_5739(target) < keepMin ? 1.3 : 0.9);
            return;
        }
        // If all ten candidates fail, it heads to a spot 2.5 blocks above the target.
        this.field_6207.method_6239(target.method_23317(), target.method_23318() + 2.5, target.method_23321(), 0.6);
    }

    private boolean roomAt(class_3218 level, class_243 pos) {
        // The boss's own dimensions are placed at pos; the result is true when the level finds no
        // collision for that box.
        class_238 box = method_5864().method_18386().method_30231(pos.field_1352, pos.field_1351, pos.field_1350);
        return level.method_8587(this, box);
    }

    /** Lost the player: drift home and power back down once there. */
    private void wanderHome() {
        if (this.field_6012 % 10 == 0) {
            // Re-acquiring a player searches 24 blocks and needs no line of sight, unlike the wake
            // check.
            class_1657 near = method_37908().method_8604(method_23317(), method_23318(), method_23321(), 24.0,
                    p -> !p.method_7325() && !((class_1657) p).method_7337());
            if (near != null) {
                method_5980(near);
                this.lostTicks = 0;
                return;
            }
        }
        // after long enough without anyone, return to the seat and fall dormant
        if (++this.lostTicks >= LOST_TICKS && this.home != null) {
            class_243 at = class_243.method_24955(this.home);
            // Once within the 1.5 threshold of home, it snaps onto the exact spot and yaw, then
            // resets the fight through resume.
            if (method_19538().method_1025(at) < 1.5) {
                method_5808(at.field_1352, at.field_1351, at.field_1350, this.homeYaw, 0.0F);
                resume();
            } else if (this.field_6012 % 20 == 0) {
                // A move order is sent every 20 ticks rather than every tick.
                this.field_6207.method_6239(at.field_1352, at.field_1351, at.field_1350, 0.8);
            }
            return;
        }
        // Before the 300 ticks are up it holds still, keeping 80 percent of its speed each tick.
        method_5942().method_6340();
        method_18799(method_18798().method_1021(0.8));
    }

    // ---- casts ---------------------------------------------------------------

    private int pages(class_3218 level) {
        // Counts every living page within 32 blocks of the bounding box, whoever spawned it.
        return level.method_8390(ArchivePageEntity.class, method_5829().method_1014(32), class_1297::method_5805).size();
    }

    private class_243 hand() {
        // A forward unit vector from the current yaw: the hand sits 0.8 blocks ahead and 2.3 up.
        class_243 fwd = class_243.method_1030(0, method_36454());
        return method_19538().method_1031(fwd.field_1352 * 0.8, 2.3, fwd.field_1350 * 0.8);
    }

    /** One tome, or two in the second phase, angled around the target. */
    private void throwTomes(class_3218 level, class_1309 target) {
        class_243 from = hand();
        // Aims at 55 percent of the target's height, measured from the hand.
        class_243 dir = target.method_19538().method_1031(0, target.method_17682() * 0.55, 0).method_1020(from);
        if (phase() == 2) {
            // Both tomes are the aim direction turned 14 degrees to either side about the vertical
            // axis; the centre line itself is left open.
            FlyingTomeEntity.throwAt(level, this, from, dir.method_1024((float) Math.toRadians(14)));
            FlyingTomeEntity.throwAt(level, this, from, dir.method_1024((float) Math.toRadians(-14)));
        } else {
            FlyingTomeEntity.throwAt(level, this, from, dir);
        }
    }

    /** Spawns a page at the given spot unless the page cap is reached. */
    public void tearPage(class_243 at) {
        // Returns quietly on the client or at the cap, so callers need no check of their own.
        if (!(method_37908() instanceof class_3218 level) || pages(level) >= PAGE_CAP) return;
        spawnPage(level, at);
    }

    private void summonPages(class_3218 level, int want) {
        method_5783(class_3417.field_17481, 2.0F, 0.7F);
        // room can be zero or negative, which spawns nothing. Example: 5 live pages leave room for
        // 1, so only one page of three appears.
        int room = PAGE_CAP - pages(level);
        for (int i = 0; i < Math.min(want, room); i++) {
            // Pages are spread evenly on a 1.2-block ring 2.2 blocks up, and the whole ring is
            // turned by a random offset below one radian.
            double ang = (double) i / want * Math.PI * 2 + this.field_5974.method_43058();
            spawnPage(level, method_19538().method_1031(Math.cos(ang) * 1.2, 2.2, Math.sin(ang) * 1.2));
        }
    }

    private void spawnPage(class_3218 level, class_243 at) {
        ArchivePageEntity page = ModEntities.ARCHIVE_PAGE.method_5883(level);
        if (page == null) return;
        page.method_5808(at.field_1352, at.field_1351, at.field_1350, this.field_5974.method_43057() * 360.0F, 0.0F);
        // New pages take the boss's current target, which may be null.
        page.method_5980(method_5968());
        level.method_8649(page);
        level.method_14199(class_2398.field_11215,
                at.field_1352, at.field_1351, at.field_1350, 10, 0.2, 0.2, 0.2, 0.5);
    }

    /**
     * Living things its attacks may hit: not itself, its pages or its eyes, nor
     * creative or spectator players.
     */
    private boolean foe(class_1309 e) {
        return e != this && e.method_5805()
                && !(e instanceof ArchivePageEntity) && !(e instanceof ArchiveEyeEntity)
                && (!(e instanceof class_1657 p) || !p.method_7337() && !p.method_7325());
    }

    /** Close-range page volley with a knockback shove; punishes standing inside it. */
    private void burst(class_3218 level) {
        for (class_1309 victim : level.method_8390(class_1309.class,
                method_5829().method_1009(BURST_RADIUS, 1.0, BURST_RADIUS), this::foe)) {
            // The box above is only a coarse filter; this finer distance check counts the victim's
            // width so that large mobs at the edge are still hit.
            if (method_5739(victim) > BURST_RADIUS + victim.method_17681()) continue;
            // Knockback applies only when the hit is accepted: 1.6 horizontally away from the boss
            // and 0.45 upward.
            if (victim.method_5643(method_48923().method_48815(this, this), damage(4.0F))) {
                class_243 push = new class_243(victim.method_23317() - method_23317(), 0,
                        victim.method_23321() - method_23321()).method_1029().method_1021(1.6);
                victim.method_5762(push.field_1352, 0.45, push.field_1350);
                victim.field_6037 = true;
            }
        }
        // 24 item particles spread out from a ring of radius 1.5 as the visual of the burst.
        for (int i = 0; i < 24; i++) {
            double a = (double) i / 24 * Math.PI * 2;
            level.method_14199(new class_2392(class_2398.field_11218,
                            new class_1799(class_1802.field_8407)),
                    method_23317() + Math.cos(a) * 1.5, method_23318() + 1.4, method_23321() + Math.sin(a) * 1.5,
                    1, Math.cos(a) * 0.4, 0.05, Math.sin(a) * 0.4, 0.3);
        }
        method_5783(class_3417.field_14550, 2.0F, 1.2F);
        method_5783(class_3417.field_17481, 2.0F, 0.6F);
        CombatCues.impact(this, null, method_19538(), 0.55F, 3.5F, 2);
    }

    /** Teleport to a free spot about eight blocks from the target. */
    private void blink(class_3218 level, @Nullable class_1309 target) {
        // Without a target the boss blinks around itself.
        class_243 around = target != null ? target.method_19538() : method_19538();
        // Sixteen random points 8 blocks out and 1 to 3 blocks up; the first that fits is taken.
        // If none fits, nothing happens and closeTicks is left as it was.
        for (int i = 0; i < 16; i++) {
            double a = this.field_5974.method_43058() * Math.PI * 2;
            class_243 p = new class_243(around.field_1352 + Math.cos(a) * 8, around.field_1351 + 1 + this.field_5974.method_43058() * 2,
                    around.field_1350 + Math.sin(a) * 8);
            if (!roomAt(level, p)) continue;
            // Particles go out at the old position before the move, then at the new one.
            level.method_14199(new class_2392(class_2398.field_11218,
                            new class_1799(class_1802.field_8407)),
                    method_23317(), method_23318() + 1.6, method_23321(), 30, 0.5, 1.0, 0.5, 0.1);
            method_5859(p.field_1352, p.field_1351, p.field_1350);
            level.method_14199(class_2398.field_11215,
                    p.field_1352, p.field_1351 + 1.6, p.field_1350, 30, 0.5, 1.0, 0.5, 0.6);
            method_5783(class_3417.field_14879, 1.2F, 0.8F);
            // Clears the close-range counter so that a blink is not chosen again at once.
            this.closeTicks = 0;
            return;
        }
    }

    /**
     * Phase 3: fires two opposite rune bolts whose direction turns with each
     * volley, tilted toward the target's height.
     */
    private void spiral(class_3218 level, @Nullable class_1309 target) {
        class_243 from = method_19538().method_1031(0, 1.6, 0);
        // The vertical part points toward the target, scaled and clamped to ±0.25. Example: a
        // target 4 blocks below the boss's feet gives (−4 + 1 − 1.6) / 7 ≈ −0.66, which is clamped
        // to −0.25.
        double drop = target == null ? 0
                : class_3532.method_15350((target.method_23318() + 1.0 - from.field_1351) / 7.0, -0.25, 0.25);
        // Two arms fired 180 degrees apart; the direction is not normalised, so the vertical part
        // adds to the horizontal unit vector.
        for (int arm = 0; arm < 2; arm++) {
            double a = Math.toRadians(this.spiralAngle + arm * 180);
            ArchiveRuneEntity.fire(level, this, from, new class_243(Math.cos(a), drop, Math.sin(a)));
        }
        this.spiralAngle += 23;
        // The sound plays only on volleys whose tick is a multiple of 9.
        if (this.animTicks % 9 == 0) method_5783(class_3417.field_43154, 1.2F, 1.4F);
    }

    /**
     * Places stars on the floor under nearby players, one close to each player
     * and the rest scattered more widely.
     */
    private void placeStars(class_3218 level) {
        List<class_3222> near = level.method_18766(
                p -> p.method_5805() && !p.method_7325() && !p.method_7337() && p.method_5858(this) < 24 * 24);
        // Four stars plus one per extra player, capped at eight. One player gives 4, three give 6,
        // five or more give 8.
        int count = Math.min(8, 4 + Math.max(0, near.size() - 1));
        for (int i = 0; i < count; i++) {
            class_243 spot;
            double spread;
            if (near.isEmpty()) {
                spot = method_19538();
                spread = 3.0;
            } else {
                spot = near.get(i % near.size()).method_19538();
                // The first star per player lands within 0.6 of them; later stars go round the
                // players again with a spread of 3.
                spread = i < near.size() ? 0.6 : 3.0;
            }
            double x = spot.field_1352 + (this.field_5974.method_43058() - 0.5) * 2 * spread;
            double z = spot.field_1350 + (this.field_5974.method_43058() - 0.5) * 2 * spread;
            // Each star lands on the floor below a point one block above the chosen height.
            double y = floor(level, x, spot.field_1351 + 1.0, z);
            ArchiveStarEntity.place(level, this, x, y, z);
            // ground cue where the star lands
            CombatCues.disc(this, new class_243(x, y, z), 2.5F, 40);
        }
        method_5783(class_3417.field_14545, 2.0F, 1.2F);
    }

    /** Height of the first surface below, searching up to eight blocks down. */
    private double floor(class_3218 level, double x, double from, double z) {
        // Starts at the block containing the point and tests the block beneath it, moving down one
        // block per step.
        class_2338.class_2339 at = class_2338.method_49637(x, from, z).method_25503();
        for (int i = 0; i < 8; i++) {
            class_2680 state = level.method_8320(at.method_10074());
            // Returns the y of the current position, the top of the first block below with a
            // collision shape. Example: starting at 65.0 above solid ground at 64 returns 65.
            if (!state.method_26220(level, at.method_10074()).method_1110()) return at.method_10264();
            at.method_10100(0, -1, 0);
        }
        // If eight steps find nothing, it falls back to one block below the starting height.
        return Math.floor(from) - 1.0;
    }

    // ---- phase two: the ring of eyes -----------------------------------------

    private void enterPhase2() {
        this.field_6011.method_12778(DATA_PHASE, 2);
        // The barrier is set before any eye exists, so the boss is shielded through the rise until
        // the eyes appear at tick 12.
        this.field_6011.method_12778(DATA_BARRIER, EYES);
        setAnim(ANIM_RISE, 40);
        method_5783(class_3417.field_14703, 2.5F, 0.5F);
        method_5783(class_3417.field_14792, 0.6F, 1.6F);
        title("event.remnants.archivist.eyes", "event.remnants.archivist.eyes.sub");
    }

    private void placeEyes(class_3218 level, int count) {
        // Any eyes already tracked are discarded first, so at most one set exists.
        removeEyes();
        class_243 center = this.home != null ? class_243.method_24955(this.home) : method_19538();
        // Eye heights are measured from the floor under home.
        double floor = floor(level, center.field_1352, center.field_1351 + 0.5, center.field_1350);
        double base = this.field_5974.method_43058() * Math.PI * 2;
        for (int i = 0; i < count; i++) {
            // Slots are spaced by a quarter turn even when fewer eyes are placed, with a random
            // base angle and up to ±0.25 radians of jitter each. Two eyes left take two
            // neighbouring slots.
            double a = base + i * Math.PI * 2 / EYES + (this.field_5974.method_43058() - 0.5) * 0.5;
            class_243 d = new class_243(Math.cos(a), 0, Math.sin(a));
            // each eye sits just in front of the first wall along its direction
            double height = floor + 3.0 + this.field_5974.method_43048(4);
            class_243 spot = null;
            // Walks out from 4 to 16 blocks in half-block steps and stops at the first block with
            // a collision shape, placing the eye 0.7 blocks back toward home.
            for (double r = 4.0; r <= 16.0; r += 0.5) {
                class_243 p = new class_243(center.field_1352 + d.field_1352 * r,
                        height, center.field_1350 + d.field_1350 * r);
                class_2338 bp = class_2338.method_49638(p);
                if (!level.method_8320(bp).method_26220(level, bp).method_1110()) {
                    spot = new class_243(center.field_1352 + d.field_1352 * (r - 0.7), height,
                            center.field_1350 + d.field_1350 * (r - 0.7));
                    break;
                }
            }
            // With no wall within 16 blocks, the eye goes 9 blocks out.
            if (spot == null) spot = new class_243(center.field_1352 + d.field_1352 * 9, height,
                    center.field_1350 + d.field_1350 * 9);
            ArchiveEyeEntity eye = ModEntities.ARCHIVE_EYE.method_5883(level);
            if (eye == null) continue;
            eye.method_5808(spot.field_1352, spot.field_1351 - 0.45, spot.field_1350, 0.0F, 0.0F);
            eye.lookToward(center);
            eye.setOwner(this);
            level.method_8649(eye);
            // Only the UUID is kept; eyes() and removeEyes look the entity up again when needed.
            this.eyes.add(eye.method_5667());
            level.method_14199(class_2398.field_22246,
                    spot.field_1352, spot.field_1351, spot.field_1350, 12, 0.3, 0.3, 0.3, 0.03);
        }
        method_5783(class_3417.field_15155, 2.0F, 0.6F);
    }

    private void removeEyes() {
        if (method_37908() instanceof class_3218 level) {
            for (UUID id : this.eyes) {
                class_1297 e = level.method_14190(id);
                // Eyes that can no longer be found are skipped, but the list is still cleared.
                if (e != null) e.method_31472();
            }
        }
        this.eyes.clear();
    }

    public void onEyeClosed(ArchiveEyeEntity eye, @Nullable class_3222 by) {
        // Ignores calls outside phase two or with the barrier already spent, so a late or repeated
        // close cannot push the barrier below zero.
        if (phase() != 2 || barrier() <= 0) return;
        int left = barrier() - 1;
        this.field_6011.method_12778(DATA_BARRIER, left);
        class_3218 level = (class_3218) method_37908();
        level.method_14199(class_2398.field_11215,
                method_23317(), method_23318() + 1.8, method_23321(), 40, 1.0, 1.2, 1.0, 1.0);
        if (left > 0) {
            // Closing an eye that is not the last gives a 60-tick stun. Closing the last gives a
            // 100-tick shatter, and the tick loop turns its end into phase three.
            setAnim(ANIM_STUNNED, STUN);
            method_5783(class_3417.field_15081, 2.0F, 0.6F);
        } else {
            setAnim(ANIM_SHATTER, SHATTER);
            method_5783(class_3417.field_15081, 2.5F, 0.4F);
            method_5783(class_3417.field_14688, 1.5F, 0.6F);
            level.method_14199(class_2398.field_23114,
                    method_23317(), method_23318() + 1.8, method_23321(), 60, 1.2, 1.4, 1.2, 0.1);
        }
        method_5942().method_6340();
        for (class_3222 p : level.method_18766(pl -> pl.method_5858(this) < 48 * 48)) {
            // Shows players within 48 blocks how many eyes are closed. Example: left = 3 shows 1
            // of 4.
            p.method_7353(class_2561.method_43469("message.remnants.archivist.eye", EYES - left, EYES)
                    .method_27692(class_124.field_1075), true);
        }
    }

    // ---- phase three: the exposed body ---------------------------------------

    private void enterPhase3(class_3218 level) {
        this.field_6011.method_12778(DATA_PHASE, 3);
        setAnim(ANIM_NONE, 0);
        // Any leftover eyes are discarded as the body becomes exposed.
        removeEyes();
        // Spiral becomes ready 40 ticks into phase three and stars 90 ticks in.
        this.spiralCd = 40;
        this.starsCd = 90;
        method_5783(class_3417.field_15163, 2.0F, 0.5F);
        title("event.remnants.archivist.stars", "event.remnants.archivist.stars.sub");
    }

    private void title(String title, String sub) {
        if (!(method_37908() instanceof class_3218 level)) return;
        // Players within 48 blocks get the fade times (5 in, 40 shown, 15 out) and the subtitle
        // before the title that displays them.
        for (class_3222 p : level.method_18766(pl -> pl.method_5858(this) < 48 * 48)) {
            p.field_13987.method_14364(new class_5905(5, 40, 15));
            p.field_13987.method_14364(new class_5903(class_2561.method_43471(sub)
                    .method_27692(class_124.field_1080)));
            p.field_13987.method_14364(new class_5904(class_2561.method_43471(title)
                    .method_27692(class_124.field_1076)));
        }
    }

    // ---- damage rules --------------------------------------------------------

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Client-side calls and sources carrying the tag class_8103.field_42242 skip every rule
        // below.
        if (method_37908().field_9236 || source.method_48789(class_8103.field_42242)) {
            return super.method_5643(source, amount);
        }
        // While dormant or awakening the boss takes no damage, and the attacker wakes it if it was
        // dormant.
        if (isDormant() || getAnim() == ANIM_AWAKEN) {
            if (isDormant() && source.method_5529() instanceof class_1309 who) awaken(who);
            method_5783(class_3417.field_17481, 1.2F, 0.5F);
            return false;
        }
        if (isShielded()) {
            method_5783(class_3417.field_26982, 1.5F, 0.5F);
            if (method_37908() instanceof class_3218 level) {
                level.method_14199(class_2398.field_11215,
                        method_23317(), method_23318() + 1.8, method_23321(), 10, 0.8, 1.0, 0.8, 0.4);
            }
            // Each player is told about the barrier once per fight.
            if (source.method_5529() instanceof class_3222 p && this.hinted.add(p.method_5667())) {
                p.method_7353(class_2561.method_43471("message.remnants.archivist.barrier")
                        .method_27692(class_124.field_1080), true);
            }
            return false;
        }
        // Hits during a stun or shatter deal 25 percent more.
        if (isStunned()) amount *= 1.25F;
        if (phase() == 2) {
            // phase-two damage never takes health below the floor
            amount = Math.min(amount, method_6032() - method_6063() * FLOOR);
            if (amount <= 0.0F) return false;
        }
        return super.method_5643(source, amount);
    }

    @Override
    public void method_6005(double strength, double x, double z) {
        // Knockback taken is cut to 30 percent.
        super.method_6005(strength * 0.3, x, z);
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        // Everything below runs only on the server.
        if (!(method_37908() instanceof class_3218 level)) return;
        removeEyes();
        this.bossEvent.method_14094();
        // Ends the fight in order: eyes go first, then the boss bar players, then the outside
        // handler is told of the kill.
        SoulResonance.onArchivistSlain(this);

        for (int i = 0; i < 6; i++) {
            level.method_14199(new class_2392(class_2398.field_11218,
                            new class_1799(class_1802.field_8407)),
                    method_23317(), method_23318() + 1.8, method_23321(), 40, 2.5, 1.8, 2.5, 0.15);
        }
        level.method_14199(class_2398.field_23114,
                method_23317(), method_23318() + 1.8, method_23321(), 80, 1.0, 1.5, 1.0, 0.1);
        level.method_8396(null, method_24515(), class_3417.field_15136, class_3419.field_15251, 0.8F, 1.4F);
        level.method_8396(null, method_24515(), class_3417.field_17482, class_3419.field_15251, 3.0F, 0.4F);

        // Pages within 48 blocks crumble; stars, runes and tomes there are discarded.
        for (ArchivePageEntity page : level.method_8390(ArchivePageEntity.class,
                method_5829().method_1014(48), class_1297::method_5805)) {
            page.crumble(level);
        }
        for (class_1297 e : level.method_8390(class_1297.class, method_5829().method_1014(48),
                e -> e instanceof ArchiveStarEntity || e instanceof ArchiveRuneEntity
                        || e instanceof FlyingTomeEntity)) {
            e.method_31472();
        }
        openTreasury(level);

        // if enabled, briefly slow the server tick rate for the killing blow
        MinecraftServer server = level.method_8503();
        // Runs only when the config option is on, method_3724 is true, and no slowdown is pending,
        // so the rate saved here is the rate before any slowdown.
        if (RemnantsConfig.get().bossFinaleSlowMotion
                && server.method_3724() && finaleTicks == 0) {
            // The current tick rate is saved, the rate set to 6, and finaleTick restores it after
            // 7 server ticks.
            finaleRestore = server.method_54833().method_54748();
            server.method_54833().method_54671(6.0F);
            finaleTicks = 7;
        }
    }

    /**
     * Static, so it is shared by every boss; a second kill during the slowdown does not replace
     * the saved rate.
     */
    private static int finaleTicks;
    private static float finaleRestore = 20.0F;

    /** Server-tick hook: restores the tick rate shortly after the kill. */
    public static void finaleTick(MinecraftServer server) {
        // Meant to be called once per server tick; it restores the saved rate on the tick the
        // counter reaches zero.
        if (finaleTicks > 0 && --finaleTicks == 0) server.method_54833().method_54671(finaleRestore);
    }

    /** Clears any pending finale slowdown. */
    public static void resetFinale() {
        // Drops a pending restore without changing the current tick rate.
        finaleTicks = 0;
        finaleRestore = 20.0F;
    }

    /** Opens every closed ossuary gate around home. */
    private void openTreasury(class_3218 level) {
        // Searches a box 33 × 13 × 33 centred on home, or on the current block if home is unset.
        class_2338 center = this.home != null ? this.home : method_24515();
        for (class_2338 p : class_2338.method_10097(center.method_10069(-16, -6, -16), center.method_10069(16, 6, 16))) {
            class_2680 state = level.method_8320(p);
            if (state.method_27852(ModBlocks.OSSUARY_GATE)
                    && !state.method_11654(OssuaryGateBlock.OPEN)) {
                // An immutable copy is passed because the iterated position object is reused
                // between steps.
                OssuaryGateBlock.open(level, p.method_10062());
            }
        }
    }

    // ---- presentation ----------------------------------------------------------

    private void updateBossBar(class_3218 level) {
        // Progress is the fraction of health left; the colour changes with the phase.
        this.bossEvent.method_5408(method_6032() / method_6063());
        this.bossEvent.method_5416(switch (phase()) {
            case 2 -> class_1259.class_1260.field_5780;
            case 3 -> class_1259.class_1260.field_5784;
            default -> class_1259.class_1260.field_5783;
        });
        this.bossEvent.method_14091(true);
        // Every 10 ticks, non-spectator players within 40 blocks are added to the bar and everyone
        // else is removed.
        if (this.field_6012 % 10 == 0) {
            for (class_3222 player : level.method_18456()) {
                if (player.method_5858(this) < 40 * 40 && !player.method_7325()) {
                    this.bossEvent.method_14088(player);
                } else {
                    this.bossEvent.method_14089(player);
                }
            }
        }
    }

    @Override
    public void method_5742(class_3222 player) {
        // A player who stops tracking the boss is taken off its bar.
        super.method_5742(player);
        this.bossEvent.method_14089(player);
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // Clears the bar for any removal; eyes are discarded only when the reason's method_31486
        // is true, and other removals leave them in place.
        this.bossEvent.method_14094();
        if (reason.method_31486()) removeEyes();
        super.method_5650(reason);
    }

    @Override
    public void method_5665(@Nullable class_2561 name) {
        // Keeps the bar title matching a custom name.
        super.method_5665(name);
        this.bossEvent.method_5413(method_5476());
    }

    @Nullable
    @Override
    public class_1315 method_5943(class_5425 level, class_1266 difficulty, class_3730 reason, @Nullable class_1315 data) {
        class_1315 out = super.method_5943(level, difficulty, reason, data);
        // Applies the configured health and fills it, then records the spawn spot and yaw as home.
        class_1324 hp = method_5996(class_5134.field_23716);
        if (hp != null) hp.method_6192(RemnantsConfig.get().archivistHealth);
        method_6033(method_6063());
        this.home = method_24515();
        this.homeYaw = method_36454();
        return out;
    }

    @Override
    public boolean method_5747(float distance, float multiplier, class_1282 source) {
        // Always returns false; together with the empty method below, fall distance never affects
        // the boss.
        return false;
    }

    @Override
    protected void method_5623(double y, boolean onGround, class_2680 state, class_2338 pos) {}

    @Override
    public boolean method_5810() { return false; }

    @Override
    public boolean method_5974(double distance) { return false; }

    @Override
    public boolean method_5931() { return false; }

    @Override
    public boolean method_5722(class_1297 other) {
        // Pages are always accepted alongside the boss, whatever super decides.
        return other instanceof ArchivePageEntity || super.method_5722(other);
    }

    /**
     * A dormant boss uses a different ambient sound.
     */
    @Override protected class_3414 method_5994() { return isDormant() ? class_3417.field_17481 : class_3417.field_23060.comp_349(); }
    @Override protected class_3414 method_6011(class_1282 source) { return class_3417.field_15027; }
    @Override protected class_3414 method_6002() { return class_3417.field_15122; }

    @Override public float method_6017() { return 0.6F; }
    @Override public int method_5970() { return 160; }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Home and its yaw are written only once home is known. The move, cooldowns and eye ids
        // are not saved, so a reloaded boss resumes from idle.
        tag.method_10556("Dormant", isDormant());
        tag.method_10569("Phase", phase());
        tag.method_10569("Barrier", barrier());
        if (this.home != null) {
            tag.method_10539("Home", new int[] {this.home.method_10263(), this.home.method_10264(), this.home.method_10260()});
            tag.method_10548("HomeYaw", this.homeYaw);
        }
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // A missing Dormant tag counts as dormant, so older saved data loads as a sleeping boss.
        this.field_6011.method_12778(DATA_DORMANT, !tag.method_10545("Dormant") || tag.method_10577("Dormant"));
        // A missing or zero Phase tag loads as phase one.
        this.field_6011.method_12778(DATA_PHASE, Math.max(1, tag.method_10550("Phase")));
        this.field_6011.method_12778(DATA_BARRIER, tag.method_10550("Barrier"));
        // A spent barrier in phase two means the shatter was under way, so the fight goes on in phase three.
        if (phase() == 2 && barrier() <= 0) this.field_6011.method_12778(DATA_PHASE, 3);
        int[] home = tag.method_10561("Home");
        // Home is restored only from a three-number array; anything else leaves it to be set on
        // the first tick.
        if (home.length == 3) {
            this.home = new class_2338(home[0], home[1], home[2]);
            this.homeYaw = tag.method_10583("HomeYaw");
        }
        // The bar name is refreshed from the loaded custom name.
        this.bossEvent.method_5413(method_5476());
    }

    @Override
    protected class_1330 method_5963() { return new FaceBody(this); }

    @Override
    public int lookTargetId() { return this.field_6011.method_12789(DATA_LOOK); }
}
