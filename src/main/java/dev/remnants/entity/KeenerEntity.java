/*
 * Runs a flying hostile mob whose server AI step works as a state machine over a synced animation
 * value: wail, scream, stunned, or none, which hands control to choose(). Wailing heals and buffs
 * living Forgotten remnants in a box around it. Screaming hits players in a forward horizontal
 * cone on one windup tick. A synced game-time deadline decides whether it counts as revealed;
 * spyglass sightings, hits and ringed() extend it. A heavy hit or ringed() during a wail turns it
 * into a stun with a longer cooldown. The data-change hook copies each animation change into the
 * client fields, and the current target's id is published for LookTarget.
 */
package dev.remnants.entity;

import dev.remnants.entity.ai.FaceBody;
import dev.remnants.fx.CombatCues;
import dev.remnants.multiblock.HeartBlockEntity;
import dev.remnants.registry.ModSounds;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1330;
import net.minecraft.class_1331;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1407;
import net.minecraft.class_1408;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * The Keener: a flying monster that wails to heal and strengthen nearby Forgotten
 * remnants, and screams at players standing in a forward cone.
 */
public class KeenerEntity extends class_1588 implements LookTarget {
    /**
     * Absolute level time (method_8510) until which isRevealed() is true. The default is 0, and
     * reveal() only ever raises it.
     */
    private static final class_2940<Long> DATA_REVEALED_UNTIL =
            class_2945.method_12791(KeenerEntity.class, class_2943.field_39965);
    /**
     * Entity id of the current target, or -1 with none. It is rewritten at the start of every
     * server AI step.
     */
    private static final class_2940<Integer> DATA_LOOK =
            class_2945.method_12791(KeenerEntity.class, class_2943.field_13327);
    /**
     * Holds one of the ANIM_ constants. It is written only through setAnim().
     */
    private static final class_2940<Integer> DATA_ANIM =
            class_2945.method_12791(KeenerEntity.class, class_2943.field_13327);

    /**
     * ANIM_NONE, and any value not listed here, sends the state machine to choose().
     */
    public static final int ANIM_NONE = 0;
    public static final int ANIM_WAIL = 1;
    public static final int ANIM_SCREAM = 2;
    public static final int ANIM_STUNNED = 3;

    /**
     * All of these are counted by animTicks from the last setAnim(). The scream hits on its 12th
     * step and ends on its 22nd. A wail lasts 60 steps and a stun 40.
     */
    public static final int WAIL_TICKS = 60;
    public static final int SCREAM_WINDUP = 12;
    public static final int SCREAM_TICKS = 22;
    public static final int STUN_TICKS = 40;
    public static final int REVEAL_TICKS = 100; // ~5s

    /**
     * Distances are in blocks. SCREAM_HALF_ANGLE is degrees either side of the facing, so the cone
     * is 100 degrees wide, the same width passed to arcAttached.
     */
    public static final double WAIL_RADIUS = 12.0;
    public static final double SCREAM_RANGE = 8.0;
    public static final double SCREAM_HALF_ANGLE = 50.0;

    /**
     * Reset to 0 by setAnim() and incremented before the state switch, so the first step after a
     * change sees 1.
     */
    private int animTicks;
    /**
     * Starting at 80 means no wail in the first 80 AI steps. Only wailCooldown goes into the save
     * tag. screamCooldown and repath restart from these initialisers after loading.
     */
    private int wailCooldown = 80;
    private int screamCooldown = 40;
    /**
     * Countdown owned by hover().
     */
    private int repath;

    // Client-only: tracks when the synced animation changes.
    public int clientAnimStart, clientAnimChanged;
    /**
     * Written only in the data-change hook. The prev fields keep the animation and start tick from
     * before the latest change.
     */
    public int clientPrevAnimStart, clientAnim, clientPrevAnim;
    /** Client-only: forces isRevealed() to report true. */
    public boolean displayRevealed;

    /**
     * hover() steers through field_6207, so the move control created here is the one it reads and
     * updates. method_5875(true) is also how PhantomArrowEntity turns off gravity for ghosts.
     */
    public KeenerEntity(class_1299<? extends KeenerEntity> type, class_1937 level) {
        super(type, level);
        field_6207 = new class_1331(this, 20, true);
        method_5875(true);
        field_6194 = 20;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 40.0)
                .method_26868(class_5134.field_23720, 0.45)
                .method_26868(class_5134.field_23719, 0.3)
                .method_26868(class_5134.field_23721, 3.0)
                .method_26868(class_5134.field_23717, 40.0);
    }

    /**
     * Defaults are no target (-1), a hidden deadline of 0, and ANIM_NONE. super must register its
     * own values first.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DATA_LOOK, -1);
        builder.method_56912(DATA_REVEALED_UNTIL, 0L);
        builder.method_56912(DATA_ANIM, ANIM_NONE);
    }

    /**
     * Only a DATA_ANIM change is handled. The current values move into the prev fields before the
     * new value is read; reversing the order would lose the previous animation. clientAnimStart
     * and clientAnimChanged both take the same tick.
     */
    @Override
    public void method_5674(class_2940<?> key) {
        super.method_5674(key);
        if (DATA_ANIM.equals(key)) {
            clientPrevAnim = clientAnim;
            clientPrevAnimStart = clientAnimStart;
            clientAnim = this.field_6011.method_12789(DATA_ANIM);
            clientAnimStart = field_6012;
            clientAnimChanged = field_6012;
        }
    }

    /**
     * The state machine stops this navigation with method_6340 during wail, scream and stun.
     */
    @Override
    protected class_1408 method_5965(class_1937 level) {
        class_1407 nav = new class_1407(this, level);
        nav.method_6332(false);
        nav.method_6354(true);
        nav.method_6331(true);
        return nav;
    }

    @Override
    protected void method_5959() {
        // Movement is driven by the state machine in method_5958(); only targeting uses goals.
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    // --- animation ---

    public int getAnim() {
        // Reads the synced value, so it gives the same answer on either side.
        return this.field_6011.method_12789(DATA_ANIM);
    }

    /**
     * Every state change goes through here, and timing restarts from 0. A wail shows a 12-block
     * disc cue for 60 ticks and plays the wail at pitch 0.95 to just under 1.05. A scream shows an
     * arc of range 8 and width 100 for the 12-tick windup. Every other state, stunned included,
     * clears the cues.
     */
    private void setAnim(int anim) {
        this.field_6011.method_12778(DATA_ANIM, anim);
        animTicks = 0;
        switch (anim) {
            case ANIM_WAIL -> {
                CombatCues.disc(this, method_19538(), (float) WAIL_RADIUS, WAIL_TICKS);
                method_5783(ModSounds.KEENER_WAIL, 1.6f, 0.95f + field_5974.method_43057() * 0.1f);
            }
            case ANIM_SCREAM -> CombatCues.arcAttached(this, (float) SCREAM_RANGE, 100f, SCREAM_WINDUP);
            default -> CombatCues.clear(this);
        }
    }

    /**
     * Example: reveal(100) at time 1000 stores 1100. The Keener is revealed at 1099 and hidden
     * again at 1100. displayRevealed overrides this without touching the synced value.
     */
    public boolean isRevealed() {
        return displayRevealed || method_37908().method_8510() < this.field_6011.method_12789(DATA_REVEALED_UNTIL);
    }

    /**
     * Reveals never shorten each other. If the deadline is 1200 and reveal(100) runs at 1050, the
     * result of 1150 is dropped and 1200 stays.
     */
    public void reveal(int ticks) {
        long until = method_37908().method_8510() + ticks;
        if (until > this.field_6011.method_12789(DATA_REVEALED_UNTIL)) {
            this.field_6011.method_12778(DATA_REVEALED_UNTIL, until);
        }
    }

    public boolean isWailing() {
        return getAnim() == ANIM_WAIL;
    }

    /** Reveals it and interrupts a wail (~10s before the next); returns whether it was hidden before. */
    public boolean ringed() {
        // This is read before reveal(), which would otherwise make the Keener look revealed
        // already.
        boolean hidden = !isRevealed();
        reveal(REVEAL_TICKS);
        // interrupt() sets a 200-tick wail cooldown, which is the ~10s in the Javadoc.
        if (isWailing()) {
            interrupt();
        }
        return hidden;
    }

    /** Starts a wail and stops moving. */
    public void startWail() {
        // Unlike the wail start in choose(), this ignores wailCooldown and plays no extra sounds.
        // The cooldown is set only when tickWail ends the wail or an interrupt happens.
        setAnim(ANIM_WAIL);
        method_5942().method_6340();
    }

    /**
     * Replaces any remaining wail cooldown with 200. Particles are spawned only when the level is
     * a class_3218.
     */
    private void interrupt() {
        setAnim(ANIM_STUNNED);
        wailCooldown = 200;
        reveal(REVEAL_TICKS);
        method_5783(class_3417.field_15072, 1.5f, 0.5f);
        if (method_37908() instanceof class_3218 server) {
            server.method_14199(class_2398.field_23114, method_23317(), method_23318() + 1.4, method_23321(),
                    16, 0.4, 0.4, 0.4, 0.04);
        }
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    @Override
    protected void method_5958() {
        // This is written before dead or creative targets are dropped below, so a target cleared
        // on this step stays published until the next one.
        field_6011.method_12778(DATA_LOOK, method_5968() == null ? -1 : method_5968().method_5628());
        super.method_5958();
        class_3218 level = (class_3218) method_37908();
        // Counting happens before the switch, so the scream check at 12 is on the 12th step after
        // setAnim().
        animTicks++;
        // Both cooldowns count down in every state, including during a wail or stun.
        if (wailCooldown > 0) {
            wailCooldown--;
        }
        if (screamCooldown > 0) {
            screamCooldown--;
        }

        // Every 4 ticks, which is 5 checks a second at 20 ticks per second.
        if (field_6012 % 4 == 0) {
            spyglassCheck(level);
        }

        class_1309 target = method_5968();
        // Drop dead targets and players in creative or spectator mode.
        if (target != null && (!target.method_5805()
                || target instanceof class_1657 p && (p.method_7337() || p.method_7325()))) {
            method_5980(null);
            target = null;
        }
        // Turning happens every step, even during an animation, so the scream cone at damage time
        // uses the latest yaw.
        if (target != null) {
            method_5988().method_6226(target, 30f, 30f);
            faceTowards(target);
        }

        switch (getAnim()) {
            case ANIM_WAIL -> tickWail(level);
            // The equality check makes the scream hit exactly once. Velocity is scaled by 0.6 each
            // step, so it drifts to a stop during the windup.
            case ANIM_SCREAM -> {
                method_5942().method_6340();
                method_18799(method_18798().method_1021(0.6));
                if (animTicks == SCREAM_WINDUP) {
                    scream(level);
                } else if (animTicks >= SCREAM_TICKS) {
                    setAnim(ANIM_NONE);
                }
            }
            // Sets velocity to a slow fall on each step instead of damping it.
            case ANIM_STUNNED -> {
                method_5942().method_6340();
                method_18800(0, -0.03, 0);
                if (animTicks >= STUN_TICKS) {
                    setAnim(ANIM_NONE);
                }
            }
            // Only reached in ANIM_NONE or an unlisted value, so a new action is picked only once
            // the last one has ended.
            default -> choose(level, target);
        }
    }

    /**
     * atan2(dz, dx) in degrees minus 90 gives the yaw. A target straight along +x gives atan2(0,
     * 1) = 0, so yaw is -90. The yaw moves toward that value through method_15388 with 12 as the
     * step. The result is then copied into field_6283 and field_6241 as well.
     */
    private void faceTowards(class_1297 target) {
        double dx = target.method_23317() - method_23317();
        double dz = target.method_23321() - method_23321();
        float yaw = (float) (class_3532.method_15349(dz, dx) * (180f / (float) Math.PI)) - 90f;
        method_36456(class_3532.method_15388(method_36454(), yaw, 12f));
        field_6283 = method_36454();
        field_6241 = method_36454();
    }

    /** Behaviour priority: wail when Forgotten are near, scream at a target in the cone, else hover. */
    private void choose(class_3218 level, class_1309 target) {
        // Checked first, so Forgotten in range always take priority over a scream. The extra
        // sounds play only here, not in startWail().
        if (wailCooldown <= 0 && !forgottenNear(level).isEmpty()) {
            setAnim(ANIM_WAIL);
            method_5942().method_6340();
            method_5783(class_3417.field_14566, 2.5f, 0.45f);
            method_5783(class_3417.field_23060.comp_349(), 2.0f, 0.5f);
            return;
        }
        // Uses a strict < SCREAM_RANGE, while scream() accepts <= for its victims. method_6057
        // adds a sightline requirement. The 120-tick cooldown starts at the windup, not at the
        // hit.
        if (target != null && screamCooldown <= 0
                && method_5739(target) < SCREAM_RANGE
                && inCone(target) && method_6057(target)) {
            setAnim(ANIM_SCREAM);
            screamCooldown = 120;
            method_5783(class_3417.field_15130, 1.5f, 0.6f);
            return;
        }
        hover(level, target);
    }

    /** Hover just beyond striking distance, on a clear sightline. */
    private void hover(class_3218 level, class_1309 target) {
        // repath starts at 0, so the first hover plans at once. After that it plans every 20 to 34
        // ticks, and only while hovering; between plans it keeps flying to the planned spot.
        if (--repath > 0) {
            // Re-issues the move control's stored target and speed, so flight toward the last
            // planned spot keeps going between plans.
            field_6207.method_6239(field_6207.method_6236(), field_6207.method_6235(), field_6207.method_6237(),
                    field_6207.method_6242());
            return;
        }
        // 20 plus nextInt(15) gives 20 to 34.
        repath = 20 + field_5974.method_43048(15);
        if (target == null) { // unaggroed idle drift
            // Random offset up to ±4 blocks horizontally and ±1 vertically.
            class_243 drift = method_19538().method_1031((field_5974.method_43058() - 0.5) * 8,
                    (field_5974.method_43058() - 0.5) * 2, (field_5974.method_43058() - 0.5) * 8);
            field_6207.method_6239(drift.field_1352, drift.field_1351, drift.field_1350, 0.6);
            return;
        }
        // Measured once and used only to pick the speed for the chosen spot.
        double distance = method_5739(target);
        for (int attempt = 0; attempt < 8; attempt++) {
            // Starts from the angle pointing from the target toward the Keener and adds up to ±0.8
            // rad, so the spot stays on the Keener's side. The radius is 6.5 to 9.5 blocks, and
            // the height is 1 to 3 above target.method_23320().
            double angle = Math.atan2(method_23321() - target.method_23321(), method_23317() - target.method_23317())
                    + (field_5974.method_43058() - 0.5) * 1.6;
            double radius = 6.5 + field_5974.method_43058() * 3.0;
            class_243 spot = new class_243(target.method_23317() + Math.cos(angle) * radius,
                    target.method_23320() + 1.0 + field_5974.method_43058() * 2.0,
                    target.method_23321() + Math.sin(angle) * radius);
            // The spot is rejected unless both its block and the block above have empty collision
            // shapes.
            class_2338 blockPos = class_2338.method_49638(spot);
            if (!level.method_8320(blockPos).method_26220(level, blockPos).method_1110()
                    || !level.method_8320(blockPos.method_10084()).method_26220(level, blockPos.method_10084()).method_1110()) {
                continue;
            }
            // The block raycast runs from the spot to the target's method_33571 point. Only a
            // field_1333 result, meaning no block was hit, is taken as a clear sightline.
            if (level.method_17742(new class_3959(spot, target.method_33571(), class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348, this)).method_17783() == class_239.class_240.field_1333) {
                // Example: at distance 4, which is under 8 - 3 = 5, it moves at 1.4; at 6 it moves
                // at 1.0.
                field_6207.method_6239(spot.field_1352, spot.field_1351, spot.field_1350,
                        distance < SCREAM_RANGE - 3 ? 1.4 : 1.0);
                return;
            }
        }
        // Used only if all 8 attempts fail. It flies to 2 blocks above the target at 0.8.
        field_6207.method_6239(target.method_23317(), target.method_23320() + 2.0, target.method_23321(), 0.8);
    }

    /**
     * The bounding box is grown by 12 in every direction, so this is a box, and its corners reach
     * past 12 blocks. It gives an empty list when nothing matches.
     */
    private List<RemnantEntity> forgottenNear(class_3218 level) {
        return level.method_8390(RemnantEntity.class, method_5829().method_1014(WAIL_RADIUS),
                e -> e.method_5805() && e.isForgotten());
    }

    /** Heals and strengthens every Forgotten in the radius twice a second, then ends the wail. */
    private void tickWail(class_3218 level) {
        method_5942().method_6340();
        method_18799(method_18798().method_1021(0.5));
        if (animTicks % 10 == 0) {
            for (RemnantEntity f : forgottenNear(level)) {
                f.method_6025(2.0f);
                f.method_37222(new class_1293(class_1294.field_5910, 100, 0), this);
                level.method_14199(class_2398.field_23114, f.method_23317(), f.method_23318() + 1.2, f.method_23321(),
                        3, 0.3, 0.4, 0.3, 0.02);
            }
            // A ring of particles that grows out as the wail builds.
            for (int i = 0; i < 16; i++) {
                double angle = i / 16.0 * Math.PI * 2;
                // The ring radius grows from 1.5 at tick 10 to 4.0 at tick 60.
                double radius = 1.0 + (animTicks / (double) WAIL_TICKS) * 3.0;
                level.method_14199(class_2398.field_38002, method_23317() + Math.cos(angle) * radius,
                        method_23318() + 1.2, method_23321() + Math.sin(angle) * radius, 1, 0, 0.02, 0, 0);
            }
        }
        // Plays at ticks 10, 30 and 50.
        if (animTicks % 20 == 10) {
            method_5783(class_3417.field_14566, 1.8f, 0.4f + field_5974.method_43057() * 0.1f);
        }
        // setAnim() runs before the cooldown is set, because setAnim() does not touch cooldowns.
        if (animTicks >= WAIL_TICKS) {
            setAnim(ANIM_NONE);
            wailCooldown = 160;
        }
    }

    /**
     * Uses horizontal offsets only, so height is ignored. Below 0.01 blocks of horizontal offset
     * it returns true instead of normalizing a near-zero vector. The threshold is cos 50° ≈ 0.643:
     * a target 45° off gives 0.707 and passes, one 60° off gives 0.5 and fails.
     */
    private boolean inCone(class_1297 e) {
        class_243 look = class_243.method_1030(0, method_36454());
        class_243 to = new class_243(e.method_23317() - method_23317(), 0, e.method_23321() - method_23321());
        if (to.method_1027() < 1.0e-4) {
            return true;
        }
        return look.method_1026(to.method_1029()) >= Math.cos(Math.toRadians(SCREAM_HALF_ANGLE));
    }

    /** Damages and knocks back players in the forward cone, and gives them a brief status effect. */
    private void scream(class_3218 level) {
        method_5783(class_3417.field_14958, 2.0f, 0.7f);
        CombatCues.impact(this, null, method_19538(), 0.45f, 2.5f, 2);
        // A line of particles along the facing direction, sinking slightly with distance.
        class_243 look = class_243.method_1030(0, method_36454());
        // Points run 1 to 8 blocks ahead at height 1.4. Each drops 0.08 per block, so the last one
        // sits at 0.76.
        for (int i = 1; i <= 8; i++) {
            class_243 p = method_19538().method_1031(0, 1.4, 0).method_1019(look.method_1021(i));
            level.method_14199(class_2398.field_38908, p.field_1352, p.field_1351 - i * 0.08, p.field_1350,
                    1, 0, 0, 0, 0);
        }
        for (class_1657 p : level.method_8390(class_1657.class, method_5829().method_1014(SCREAM_RANGE),
                p -> p.method_5805() && !p.method_7325() && !p.method_7337()
                        && method_5739(p) <= SCREAM_RANGE && inCone(p))) {
            if (p.method_5643(method_48923().method_48815(this, this), 3.0f)) {
                class_243 push = new class_243(p.method_23317() - method_23317(), 0,
                        p.method_23321() - method_23321()).method_1029().method_1021(1.2);
                p.method_5762(push.field_1352, 0.35, push.field_1350);
                p.field_6037 = true;
            }
            p.method_37222(new class_1293(class_1294.field_38092, 40, 0), this);
        }
    }

    /** Players looking at it through a spyglass reveal it; spotting it while hidden grants an award. */
    private void spyglassCheck(class_3218 level) {
        // Scans every player in the level. Players beyond 64 blocks are skipped using the squared
        // distance 4096.
        for (class_3222 p : level.method_18456()) {
            if (!p.method_31550() || p.method_5858(this) > 64 * 64) {
                continue;
            }
            class_243 to = method_19538().method_1031(0, method_17682() * 0.6, 0).method_1020(p.method_33571())
                    .method_1029();
            // Aims at 60% of the Keener's height. A dot product above 0.996 means the look
            // direction is within about 5 degrees of that point.
            if (p.method_5828(1f).method_1026(to) > 0.996 && p.method_6057(this)) {
                // Checked before reveal(), so only the first spotter in a hidden spell earns the
                // award. Later players in the same pass see it as revealed.
                if (!isRevealed()) {
                    HeartBlockEntity.award(p, "ring_out");
                }
                reveal(REVEAL_TICKS);
            }
        }
    }

    /** Any hit reveals it; a heavy blow interrupts a wail. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Runs only when super accepted the hit, and only on the server. The 6.0 threshold applies
        // to the amount passed in, not to the health actually lost.
        boolean hurt = super.method_5643(source, amount);
        if (hurt && !method_37908().field_9236) {
            reveal(REVEAL_TICKS);
            if (isWailing() && amount >= 6.0f) {
                interrupt();
            }
        }
        return hurt;
    }

    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        // Returns false without calling super, so the base fall handling never runs.
        return false;
    }

    @Override
    protected void method_5623(double y, boolean onGround, class_2680 state, class_2338 pos) {
        // Flying: nothing to land on.
    }

    @Override
    public boolean method_5722(class_1297 other) {
        // True for any RemnantEntity or KeenerEntity before super is asked.
        return other instanceof RemnantEntity || other instanceof KeenerEntity || super.method_5722(other);
    }

    @Override
    protected class_3414 method_5994() {
        return class_3417.field_23060.comp_349();
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_15072;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_14648;
    }

    @Override
    public float method_6017() {
        // From 0.5 up to just under 0.65.
        return 0.5f + field_5974.method_43057() * 0.15f;
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10569("WailCooldown", wailCooldown);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // method_10550 gives 0 for a missing key, so a tag without it allows a wail right away.
        wailCooldown = tag.method_10550("WailCooldown");
    }

    @Override
    protected class_1330 method_5963() {
        // Replaces the default body control with FaceBody.
        return new FaceBody(this);
    }

    @Override
    public int lookTargetId() {
        // Reads the synced id, so clients get the server's target, or -1 when there is none.
        return field_6011.method_12789(DATA_LOOK);
    }
}
