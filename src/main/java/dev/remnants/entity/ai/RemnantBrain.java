package dev.remnants.entity.ai;

import dev.remnants.RemnantsConfig;
import dev.remnants.entity.RemnantEntity;
import dev.remnants.entity.SpectralWeaponEntity;
import dev.remnants.fx.CombatCues;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1753;
import net.minecraft.class_1811;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

import org.jetbrains.annotations.Nullable;

/**
 * The single combat brain driving every Remnant boss. It commits to one ability at a
 * time (no overlapping animations), reads the target to score abilities, chains melee
 * into a combo string and adapts with hidden per-boss memory.
 */
public class RemnantBrain extends class_1352 {
    public final RemnantEntity boss;

    @Nullable public class_1309 target;

    /**
     * Order matters: choose keeps the first of equal scores, and force starts the first instance
     * of a type.
     */
    private final List<Ability> abilities = Abilities.create();
    /**
     * Keyed by ability instance. An absent entry counts as ready.
     */
    private final Map<Ability, Integer> cooldowns = new HashMap<>();
    @Nullable private Ability active;
    private int activeTick;
    /**
     * No ability can start during the first 40 ticks with a target.
     */
    private int globalCooldown = 40;
    /** Ticks until the next basic strike may start. */
    public int attackCooldown;
    private int windup; // committed strike telegraph ticks remaining
    private int comboStep;
    private int strafeTimer;
    private boolean strafeLeft;
    private int dodgeCooldown;
    private int unreachableTicks;
    private int flankTicks;
    private double flankSide = 1;

    /** What the brain is currently doing, for the monitor. */
    public String debugState() {
        if (active != null) return active.name;
        if (windup > 0) return "windup";
        if (target == null) return "idle";
        return "move";
    }

    /** True while committed to a wind-up or an ability. */
    public boolean isCommitted() { return windup > 0 || active != null; }

    // --- Hidden adaptive memory (decays over time) ---
    public double kite;     // player keeps long range
    public double block;    // player raises shield
    public double aggression; // player trades melee hits
    public double bowUse;   // player plays ranged

    public RemnantBrain(RemnantEntity boss) {
        this.boss = boss;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    public CombatStyle style() { return boss.getStyle(); }
    public int phase() { return boss.getPhase(); }

    /**
     * 99 stands in when there is no target and lies beyond every range this class tests.
     */
    public double dist() { return target == null ? 99 : boss.method_5739(target); }

    public boolean canSee() { return target != null && boss.method_5985().method_6369(target); }

    public boolean targetUsingBow() {
        return target != null && target.method_6115()
                && target.method_6030().method_7909() instanceof class_1811;
    }

    @Override
    public boolean method_6264() {
        class_1309 t = boss.method_5968();
        return t != null && t.method_5805();
    }

    /**
     * Stays true while an ability runs, even when the target check fails.
     */
    @Override
    public boolean method_6266() { return method_6264() || active != null; }

    @Override
    public void method_6269() {
        boss.method_19540(true);
    }

    @Override
    public void method_6270() {
        // Clear everything so the boss never resumes mid-attack.
        interrupt();
        boss.method_19540(false);
        boss.method_6021();
        target = null;
    }

    @Override
    public boolean method_38846() { return true; }

    @Override
    public void method_6268() {
        target = boss.method_5968();
        if (target == null || !target.method_5805()) { interrupt(); return; }

        // Tick all cooldowns and update the adaptive memory.
        cooldowns.replaceAll((a, v) -> Math.max(0, v - 1));
        globalCooldown--;
        attackCooldown--;
        dodgeCooldown--;
        updateMemory();

        // Transition is checked before stun, so a stunned boss mid-transition keeps its current
        // animation.
        if (boss.isTransitioning()) return;
        if (boss.isStunned()) {
            // Vulnerable stagger: clear the wind-up, stop using items, do nothing.
            windup = 0;
            boss.setAnim(RemnantEntity.ANIM_STUNNED);
            boss.method_6021();
            return;
        }
        // Clears the stagger pose only once the stun has ended.
        if (boss.getAnim() == RemnantEntity.ANIM_STUNNED) boss.setAnim(RemnantEntity.ANIM_NONE);
        if (boss.isRecovering()) {
            // Vulnerable recovery window: stop using items, lock facing, do nothing.
            windup = 0;
            boss.method_6021();
            boss.method_5988().method_6226(target, 10f, 10f);
            return;
        }

        tryDodge();

        if (active != null) {
            // Held locally because tick may finish, interrupt or replace the ability. The identity
            // checks prevent a second finish, or a move on behalf of a replaced ability.
            Ability a = active;
            // activeTick runs from 0 to duration - 1. Duration is read after each tick, so it may
            // change mid-run.
            a.tick(this, activeTick++);
            if (active == a && activeTick >= a.duration(this)) finishAbility();
            else if (active == a && a.allowsMovement(activeTick)) move(false);
            return;
        }

        // Illusion twins only shadow; they never start abilities.
        if (globalCooldown <= 0 && windup <= 0 && !boss.isIllusion()) {
            Ability pick = choose();
            if (pick != null) { startAbility(pick); return; }
        }

        if (antiCheese()) return;
        move(true);
    }

    @Nullable
    private Ability choose() {
        Ability best = null;
        // Jitter is applied after the > 0 check, so it never revives a rejected ability. The
        // strict > means ties keep the earlier ability.
        double bestScore = 0.9; // scores must beat this, otherwise fall back to normal movement
        for (Ability a : abilities) {
            if (!a.allows(this) || cooldowns.getOrDefault(a, 0) > 0) continue;
            double s = a.score(this);
            if (s <= 0) continue;
            s *= 0.75 + boss.method_59922().method_43058() * 0.5; // bounded jitter downstream of scoring
            if (s > bestScore) { bestScore = s; best = a; }
        }
        return best;
    }

    private void startAbility(Ability a) {
        active = a;
        activeTick = 0;
        boss.method_6021();
        a.start(this);
    }

    /** Director/dev hook: force a specific ability to start now, interrupting anything else. */
    public void force(Class<? extends Ability> type) {
        for (Ability a : abilities) {
            if (type.isInstance(a)) {
                interrupt();
                startAbility(a);
                return;
            }
        }
    }

    public void finishAbility() {
        // Does nothing when no ability is active.
        if (active == null) return;
        Ability done = active;
        done.stop(this);
        // Later phases and empowerment shorten the cooldown.
        cooldowns.put(done, scaledCooldown(done.cooldown));
        active = null;
        boss.setAnim(RemnantEntity.ANIM_NONE);
        // 50 ticks in phase 1, 40 in phase 2, 30 from phase 3 on.
        globalCooldown = phase() >= 3 ? 30 : (phase() == 2 ? 40 : 50);
        // Vulnerable wind-down after the ability; shorter in phase 3.
        int rest = done.recovery(this);
        if (rest > 0 && !boss.isStunned())
            boss.recover(phase() >= 3 ? rest * 3 / 4 : rest);
    }

    /** Abort the current ability; it still goes on half its scaled cooldown. */
    public void interrupt() {
        windup = 0;
        if (active != null) {
            active.stop(this);
            // scaledCooldown is at least 20, so an interrupted ability waits at least 10 ticks.
            cooldowns.put(active, scaledCooldown(active.cooldown) / 2);
            active = null;
        }
        // Leaves the transition animation in place.
        if (!boss.isTransitioning()) boss.setAnim(RemnantEntity.ANIM_NONE);
        boss.setStance(0);
        boss.setShieldUp(false);
    }

    private int scaledCooldown(int cd) {
        double m = RemnantsConfig.get().abilityCooldownMultiplier;
        m *= phase() >= 3 ? 0.8 : (phase() == 2 ? 0.9 : 1.0);
        m *= boss.isEmpowered() ? 0.9 : 1.0;
        // The floor of 20 applies after the multipliers. With a config multiplier of 1.0,
        // empowered in phase 3, cd 200 gives 144 and cd 20 gives 20.
        return (int) Math.max(20, cd * m);
    }

    // --- Adaptive memory inputs ---

    /** A blow landed. Melee hits speed up the next strike; ranged hits raise the bow memory. */
    public void onHurtBy(class_1309 attacker, class_1282 src, boolean melee) {
        if (melee) {
            aggression = Math.min(1.0, aggression + 0.15);
            // Min can only shorten the wait, so a hit never delays a strike that is already due.
            attackCooldown = Math.min(attackCooldown, 8 + boss.method_59922().method_43048(8));
        } else {
            bowUse = Math.min(1.0, bowUse + 0.08);
        }
    }

    /** Parry counter: blink behind the attacker, strike at once, push them away. */
    public void counterAttack(class_1309 attacker) {
        boss.setStance(0);
        // Step out behind the attacker, opposite to where they look.
        class_243 side = attacker.method_5720().method_18805(1, 0, 1).method_1029();
        class_243 to = attacker.method_19538().method_1020(side.method_1021(1.6));
        class_243 from = boss.method_19538();
        // The hit and push below happen whether or not the teleport succeeds. Particles mark the
        // old spot only on success.
        if (boss.method_6082(to.field_1352, to.field_1351 + 0.5, to.field_1350, false)) {
            boss.serverLevel().method_14199(class_2398.field_23114, from.field_1352, from.field_1351 + 1, from.field_1350,
                    15, 0.3, 0.6, 0.3, 0.04);
        }
        boss.method_5988().method_6226(attacker, 180f, 180f); // snap around to face the blow
        boss.method_6104(class_1268.field_5808);
        float dmg = boss.weaponDamage() * 1.3f + 1f;
        boss.abilityHit(attacker, dmg);
        boss.push(attacker, side.method_1021(0.9).method_1031(0, 0.4, 0));
        boss.serverLevel().method_14199(class_2398.field_11227, attacker.method_23317(), attacker.method_23318() + 1,
                attacker.method_23321(), 3, 0.4, 0.3, 0.4, 0);
        boss.sound(class_3417.field_14670, 1.2f, 0.6f);
        boss.sound(class_3417.field_15016, 1.2f, 0.7f);
        if (attacker instanceof class_3222 sp)
            sp.method_7353(class_2561.method_43471("message.remnants.parried").method_27692(class_124.field_1061), true);
        // Only a Riposte ends here; any other active ability keeps running.
        if (active instanceof Abilities.Riposte ri) { ri.landed = true; finishAbility(); }
        aggression *= 0.5;
    }

    private void updateMemory() {
        double d = dist();
        // Each value is an exponential average, so sustained input settles at 1.0 (kite = 0.995 *
        // 1 + 0.005 = 1). Aggression only decays here and rises in onHurtBy.
        kite = kite * 0.995 + (d > 9 ? 0.005 : 0);
        block = block * 0.99 + (target.method_6039() ? 0.01 : 0);
        bowUse = bowUse * 0.992 + (targetUsingBow() ? 0.008 : 0);
        aggression *= 0.985;
    }

    /** Dodge an incoming projectile: sidestep, or in phase 3 at echo rank 4+ sometimes blink
     *  aside. The chance grows with phase and echo rank; illusions and echo rank 1 never dodge.
     *  Rate-limited; never while in a stance or a wind-up. */
    private void tryDodge() {
        if (dodgeCooldown > 0 || boss.inStance() || windup > 0) return;
        for (class_1676 p : boss.method_37908().method_8390(
                class_1676.class, boss.method_5829().method_1014(8),
                e -> !(e.method_24921() instanceof RemnantEntity) && !(e instanceof SpectralWeaponEntity))) {
            class_243 v = p.method_18798();
            // A squared speed below 0.25 means slower than 0.5 per tick, and such projectiles are
            // ignored.
            if (v.method_1027() < 0.25) continue;
            class_243 to = boss.method_19538().method_1031(0, 1, 0).method_1020(p.method_19538());
            // 0.93 admits headings within about 22 degrees of the line to the boss.
            if (to.method_1033() > 8 || to.method_1029().method_1026(v.method_1029()) < 0.93) continue; // not incoming
            int echo = boss.getEchoRank();
            // Example: phase 2 at echo rank 3 gives 0.35 * 0.7 = 0.245.
            double chance = (boss.isIllusion() || echo <= 1)
                    ? 0.0 // illusions and the lowest echo rank never dodge
                    : (phase() >= 3 ? 0.45 : phase() == 2 ? 0.35 : 0.25)
                      * (echo >= 4 ? 1.0 : echo == 3 ? 0.7 : 0.45);
            // Set before the roll, so a failed roll still costs 60 ticks. Only the first incoming
            // projectile is handled.
            dodgeCooldown = 60;
            if (boss.method_59922().method_43058() > chance) return;
            // Horizontal perpendicular to the projectile's path, with a random side.
            class_243 side = new class_243(-v.field_1350, 0, v.field_1352).method_1029().method_1021(
                    boss.method_59922().method_43056() ? 1 : -1);
            if (phase() >= 3 && echo >= 4 && boss.method_59922().method_43056()) {
                class_243 from = boss.method_19538(), dest = from.method_1019(side.method_1021(3));
                // If the blink fails, the sidestep push below is used instead.
                if (boss.method_6082(dest.field_1352, dest.field_1351 + 1, dest.field_1350, false)) {
                    boss.serverLevel().method_14199(class_2398.field_23114, from.field_1352, from.field_1351 + 1, from.field_1350, 10, 0.2, 0.5, 0.2, 0.03);
                    boss.sound(class_3417.field_14879, 0.6f, 1.6f);
                    return;
                }
            }
            boss.push(boss, side.method_1021(0.85).method_1031(0, 0.3, 0));
            return;
        }
    }

    // --- Defense & anti-cheese ---

    private boolean antiCheese() {
        if (style().ranged || boss.isForgotten()) return false;
        double dy = target.method_23318() - boss.method_23318();
        double flat = boss.method_19538().method_18805(1, 0, 1).method_1022(target.method_19538().method_18805(1, 0, 1));
        // Stuck when the target is more than 2.5 above and within 6 horizontally, or when the
        // navigation check holds while farther than reach + 2.
        boolean stuck = (dy > 2.5 && flat < 6) || (boss.method_5942().method_6357() && dist() > style().reach + 2);
        // Rises by 1 per stuck tick and falls by 2 otherwise, so it takes 51 consecutive stuck
        // ticks to trigger.
        unreachableTicks = stuck ? unreachableTicks + 1 : Math.max(0, unreachableTicks - 2);
        if (unreachableTicks > 50) {
            unreachableTicks = 0;
            // Returns true even if force finds no PhantomStep.
            force(Abilities.PhantomStep.class);
            return true;
        }
        return false;
    }

    // --- Movement & attacking ---

    private void move(boolean attack) {
        if (style().ranged) rangedTick(attack);
        else meleeTick(attack);
    }

    private void meleeTick(boolean attack) {
        class_1309 t = target;
        double dist = dist();
        // Half of the target's method_17681 value is added. A sword's 3.1 with 0.6 gives 3.4.
        double reach = style().reach + t.method_17681() * 0.5;
        boolean see = canSee();
        boss.method_5988().method_6226(t, 30f, 30f);

        // The strike lands on the tick the counter reaches 0, so the telegraph lasts the full
        // windup.
        if (windup > 0) {
            boss.method_5942().method_6340();
            boss.turnToward(t, 8f);
            if (--windup == 0) landStrike(t, reach);
            return;
        }

        // Against a raised shield, occasionally flank around it.
        if (t.method_6039() && style() != CombatStyle.AXE && dist < 6 && flankTicks <= 0
                && boss.method_59922().method_43057() < 0.08f) { flankTicks = 25; flankSide = boss.method_59922().method_43056() ? 1 : -1; }
        // Flanking overrides the approach for 25 ticks. The goal is 2.5 to one side of the target
        // and 1.5 behind where the target looks. Axes never start it.
        if (flankTicks > 0) {
            flankTicks--;
            class_243 toBoss = boss.method_19538().method_1020(t.method_19538()).method_18805(1, 0, 1).method_1029();
            class_243 side = new class_243(-toBoss.field_1350, 0, toBoss.field_1352).method_1021(2.5 * flankSide);
            class_243 goal = t.method_19538().method_1019(side).method_1020(t.method_5720().method_18805(1, 0, 1).method_1029().method_1021(1.5));
            boss.method_5942().method_6337(goal.field_1352, goal.field_1351, goal.field_1350, 1.4);
        } else if (dist > reach) {
            // Within 2 past reach, the boss steps straight in.
            if (dist < reach + 2) {
                // Close the last gap with a direct step instead of pathing.
                boss.method_5942().method_6340();
                boss.method_5962().method_6239(t.method_23317(), t.method_23318(), t.method_23321(), 1.15);
            } else if (!boss.method_5942().method_6335(t, dist > 8 ? 1.35 : 1.15) && dist < 8) {
                // No path up close: keep a steady chase step rather than going still.
                boss.method_5962().method_6239(t.method_23317(), t.method_23318(), t.method_23321(), 1.15);
            }
        } else {
            boss.method_5942().method_6340();
            // Only while the next swing is more than 5 ticks away.
            if (attackCooldown > 5) { // subtle micro strafe between swings
                if (--strafeTimer <= 0) { strafeTimer = 25 + boss.method_59922().method_43048(30); strafeLeft = !strafeLeft; }
                boss.method_5962().method_6243(-0.2f, strafeLeft ? 0.5f : -0.5f);
            }
            boss.turnToward(t, 25f);
        }

        if (attack && dist <= reach && see && attackCooldown <= 0) {
            // The telegraph lasts 7, 6 or 5 ticks by phase, and 9 for illusions.
            windup = boss.isIllusion() ? 9 : (phase() >= 3 ? 5 : phase() == 2 ? 6 : 7);
            boss.setAnim(RemnantEntity.ANIM_WINDUP);
            boss.sound(class_3417.field_15191.comp_349(), 0.8f, 0.55f);
            // Telegraph: a glint near the holding arm, plus an arc flashing through
            // the slash the blade is winding up.
            class_243 fw = class_243.method_1030(0, boss.method_36454());
            class_243 rt = new class_243(-fw.field_1350, 0, fw.field_1352);
            CombatCues.glint(boss,
                    boss.method_19538().method_1031(0, 2.1, 0).method_1019(rt.method_1021(-0.45)).method_1019(fw.method_1021(0.2)), 1.0f);
            // The arc lasts the same number of ticks as the wind-up.
            CombatCues.arcAttached(boss, (float) (style().reach + 0.6), 110f, windup);
        }
    }

    private void landStrike(class_1309 t, double reach) {
        boss.setAnim(RemnantEntity.ANIM_NONE);
        boss.method_6104(class_1268.field_5808);
        int[] combo = style().combo;
        // The index uses the step before the increment. A sword gives 10, 10, 34, then repeats; in
        // phase 3 the casts truncate these to 8, 8, 28.
        int cd = combo[comboStep % combo.length];
        comboStep++;
        attackCooldown = (int) (cd * (phase() >= 3 ? 0.85 : 1.0));

        double dist = dist();
        // Committed lunge: close the remaining gap in one burst so it doesn't freeze short.
        if (dist > reach && dist < reach + 1.6 && canSee()) {
            class_243 dir = t.method_19538().method_1020(boss.method_19538()).method_18805(1, 0, 1).method_1029();
            boss.method_18799(boss.method_18798().method_1019(dir.method_1021(0.45)));
            dist -= 0.9; // treat as in-range for the hit below
        }
        if (dist > reach + 0.5 || !canSee()) { boss.sound(class_3417.field_14914, 1f, 0.7f); return; }

        if (t instanceof class_1657 pl) {
            // Illusions cannot be perfect-parried. A parry skips both the hit and the drift.
            if (pl.method_6039() && pl.method_6048() <= RemnantEntity.PARRY_WINDOW
                    && pl.method_6061(boss.method_48923().method_48812(boss)) && !boss.isIllusion()) {
                perfectParry(pl);
                return;
            }
        }
        if (boss.method_6121(t)) { // impact cue only once the hit actually lands
            // comboStep has already advanced, so a remainder of 0 marks the swing just thrown as
            // the last of the combo. Single-entry styles always count as finishers.
            boolean finisher = combo.length <= 1 || comboStep % combo.length == 0;
            CombatCues.impact(boss, t,
                    t.method_19538().method_1031(0, t.method_17682() * 0.6, 0), finisher ? 0.45f : 0.25f, 0f, finisher ? 3 : 2);
        }
        // Drift forward between combo swings.
        if (combo.length > 1 && comboStep % combo.length != 0) {
            class_243 dir = t.method_19538().method_1020(boss.method_19538()).method_18805(1, 0, 1).method_1029();
            boss.method_18799(boss.method_18798().method_1019(dir.method_1021(0.2)));
        }
    }

    private void perfectParry(class_1657 pl) {
        class_243 at = pl.method_19538().method_1019(pl.method_5720().method_18805(1, 0, 1).method_1029().method_1021(0.6)).method_1031(0, 1.2, 0);
        boss.serverLevel().method_14199(class_2398.field_11205, at.field_1352, at.field_1351, at.field_1350, 16, 0.2, 0.3, 0.2, 0.4);
        boss.serverLevel().method_14199(class_2398.field_22246, at.field_1352, at.field_1351, at.field_1350, 8, 0.2, 0.3, 0.2, 0.05);
        boss.sound(class_3417.field_15150, 1.4f, 1.5f);
        boss.sound(class_3417.field_14833, 0.5f, 1.9f);
        comboStep = 0;           // perfect parry strips the attacking combo
        // Max keeps any longer wait already set.
        attackCooldown = Math.max(attackCooldown, 20);
        // Unless the poise damage already took over, open a short counter-window
        // and knock the boss back.
        if (!boss.damagePoise(45f, pl)) {
            boss.recover(20);
            class_243 back = boss.method_19538().method_1020(pl.method_19538()).method_18805(1, 0, 1).method_1029();
            boss.push(boss, back.method_1021(0.5).method_1031(0, 0.15, 0));
        }
        if (pl instanceof class_3222 sp)
            sp.method_7353(class_2561.method_43471("message.remnants.perfect_parry").method_27692(class_124.field_1075), true);
    }

    private void rangedTick(boolean attack) {
        class_1309 t = target;
        double dist = dist();
        boolean see = canSee();
        boss.method_5988().method_6226(t, 30f, 30f);

        // Paths in when far away or out of sight. Otherwise it holds position and strafes.
        if (dist > 16 || !see) {
            boss.method_5942().method_6335(t, 1.1);
        } else {
            boss.method_5942().method_6340();
            if (--strafeTimer <= 0) { strafeTimer = 20 + boss.method_59922().method_43048(30); strafeLeft = !strafeLeft; }
            float back = dist < 5 ? -0.9f : dist < 9 ? -0.45f : 0f; // back off when the target is close
            boss.method_5962().method_6243(back, strafeLeft ? 0.55f : -0.55f);
            boss.faceTarget(t);
        }

        if (!attack) return;
        if (boss.method_6115()) {
            int used = boss.method_6048();
            // Phase 1 at tier 0 gives 20 ticks. Phase 3 at tier 2 or more gives 14, the floor.
            // Tiers above 2 add nothing.
            int draw = Math.max(14, 22 - phase() * 2 - Math.min(2, boss.getTier()));
            if (used >= draw && see) {
                boss.method_6021();
                // Never passes less than 20.
                boss.method_7105(t, class_1753.method_7722(Math.max(used, 20)));
                // A bow waits 30, 27 or 24 ticks by phase; a crossbow waits 38, 34 or 30.
                attackCooldown = (int) (style().combo[0] * (phase() >= 3 ? 0.8 : phase() == 2 ? 0.9 : 1.0));
            } else if (!see && used > 60) boss.method_6021();
        } else if (attackCooldown <= 0 && see && dist < 28) {
            boss.method_6019(class_1268.field_5808);
        }
    }
}
