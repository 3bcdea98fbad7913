/*
 * Defines the boss's whole kit of abilities and a factory that builds a fresh list of them. Each
 * ability is an Ability subclass that rates itself against the current RemnantBrain state in score
 * and reports a length in duration. It sets up a cast in start, then acts in tick by comparing the
 * tick count t against fixed moments, and some clear up in stop. Per-cast state such as aim
 * points, counts and hit sets lives in instance fields: start resets it and tick reads it, so
 * start has to run before the ticks of a cast. Two shared helpers turn two points into a
 * horizontal unit direction and test for blocks along a straight line at two heights; PhantomStep
 * and Burrow use the line test to reject destinations behind walls.
 */
package dev.remnants.entity.ai;

import dev.remnants.RemnantsConfig;
import dev.remnants.entity.ForgottenVariant;
import dev.remnants.entity.PhantomArrowEntity;
import dev.remnants.entity.RemnantEntity;
import dev.remnants.entity.SpectralWeaponEntity;
import dev.remnants.registry.ModParticles;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2388;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_2392;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_8956;

import org.joml.Vector3f;

/**
 * The boss's ability kit. Every timing in this file counts ticks after {@code start()}.
 */
public final class Abilities {
    /** Red dust used for the "about to hit" part of telegraphs. */
    private static final class_2390 RED = new class_2390(new Vector3f(1.0f, 0.15f, 0.15f), 1.3f);

    /** The weapon the boss fights with — the held item, else an iron sword. */
    private static class_1799 weaponOrSword(RemnantEntity boss) {
        class_1799 held = boss.method_6047();
        // An empty held stack is swapped for a newly made sword stack, so the spectral weapon
        // spawners always get a non-empty item; a non-empty held stack is returned as it is.
        return held.method_7960() ? new class_1799(class_1802.field_8371) : held;
    }

    /**
     * Builds a new list holding one new instance of each of the twenty-two abilities. The
     * instances keep per-cast state in fields, so two bosses sharing one list would overwrite each
     * other's aim points and hit sets.
     */
    public static List<Ability> create() {
        List<Ability> kit = new ArrayList<>();
        kit.add(new PhantomStep());
        kit.add(new SoulNova());
        kit.add(new ShieldWall());
        kit.add(new MirrorEchoes());
        kit.add(new SoulChain());
        kit.add(new PhantomArmory());
        kit.add(new Riposte());
        kit.add(new Lunge());
        kit.add(new Cleave());
        kit.add(new Skyfall());
        kit.add(new GaleBurst());
        kit.add(new SpearVolley());
        kit.add(new StormCall());
        kit.add(new Uppercut());
        kit.add(new Volley());
        kit.add(new PiercingShot());
        kit.add(new RainOfSouls());
        kit.add(new Burst());
        kit.add(new SoulBolt());
        kit.add(new Harpoon());
        kit.add(new FrostBreath());
        kit.add(new Burrow());
        return kit;
    }

    // ───────────────────────────── shared geometry ─────────────────────────────

    private static class_243 flatDir(class_243 from, class_243 to) {
        // The vertical part is dropped before normalising, so the result always lies in the
        // horizontal plane. Example: from (0,5,0) to (3,9,4) gives (3,0,4), which normalises to
        // (0.6,0,0.8).
        class_243 d = to.method_1020(from).method_18805(1, 0, 1);
        // When the two points are the same or stacked straight above each other, the squared
        // length is below 1e-6 and normalising would divide by almost zero, so the fixed +Z
        // direction is returned instead.
        return d.method_1027() < 1.0e-6 ? new class_243(0, 0, 1) : d.method_1029();
    }

    /**
     * True if a straight line between the points is free of blocks at both
     * checked heights above them.
     */
    static boolean reachable(RemnantBrain b, class_243 from, class_243 to) {
        // Two rays are cast, 0.5 and 1.5 above both points, with the boss as the ray's context
        // entity; any result other than the miss type ends the test with false.
        for (double h : new double[]{0.5, 1.5}) {
            class_3959 ray = new class_3959(from.method_1031(0, h, 0), to.method_1031(0, h, 0),
                    class_3959.class_3960.field_17558, class_3959.class_242.field_1348, b.boss);
            if (b.boss.method_37908().method_17742(ray).method_17783() != class_239.class_240.field_1333) return false;
        }
        return true;
    }

    /**
     * Blink: a ranged boss jumps away from the target, a melee boss jumps in
     * just behind it.
     */
    public static final class PhantomStep extends Ability {
        /**
         * Destination chosen in start, possibly replaced at tick 6 for melee, and used for the
         * teleport at tick 8.
         */
        private class_243 dest = class_243.field_1353;

        PhantomStep() {
            super("phantom_step", 110, 1);
            rank = 3;
        }

        @Override
        public double score(RemnantBrain b) {
            // Ranged bosses want to blink when the target is close: 3.0 under 5 blocks, 1.0 under
            // 8, nothing beyond that.
            double dist = b.dist();
            if (b.style().ranged) {
                return dist < 5 ? 3.0 : dist < 8 ? 1.0 : 0.0;
            }
            double score = 0;
            // A melee boss scores for chasing a far target. Example: distance 15, kite 0.5, target
            // using a bow gives 0.5*4 + 1.5 + 2 = 5.5.
            if (dist > 8) score += b.kite * 4.0 + (dist > 14 ? 1.5 : 0) + (b.targetUsingBow() ? 2 : 0);
            // This term adds to the one above when a blocking target is within 6 blocks; with
            // block 0.4 it adds 1.0 + 1.2 = 2.2.
            if (b.target.method_6039() && dist < 6) score += 1.0 + b.block * 3.0;
            return score;
        }

        @Override
        public int duration(RemnantBrain b) {
            // Twelve ticks cover the warning particles, the teleport at tick 8 and four ticks
            // after it.
            return 12;
        }

        private class_243 pick(RemnantBrain b) {
            class_1309 t = b.target;
            if (b.style().ranged) {
                // away from the target, turned a little to a random side
                class_243 side = flatDir(t.method_19538(), b.boss.method_19538())
                        .method_1024((b.boss.method_59922().method_43057() - 0.5f) * 2.0f);
                // The spot is measured 12 blocks from the target, not from the boss, so the ranged
                // boss ends up at that distance wherever it started.
                return t.method_19538().method_1019(side.method_1021(12.0));
            }
            // just behind the target, opposite to where it is looking
            return t.method_19538().method_1020(t.method_5720()
                    .method_18805(1, 0, 1).method_1029().method_1021(2.2));
        }

        /** Forgotten bosses only blink along an unobstructed line. */
        private boolean allowed(RemnantBrain b, class_243 to) {
            // Bosses that are not Forgotten skip the line test and may blink through walls.
            return !b.boss.isForgotten() || reachable(b, b.boss.method_19538(), to);
        }

        @Override
        public void start(RemnantBrain b) {
            dest = pick(b);
            // With no clear line the destination falls back to the boss's own position, so the
            // cast still runs and the tick-8 teleport lands on the spot it started from.
            if (!allowed(b, dest)) dest = b.boss.method_19538();
            b.boss.setAnim(RemnantEntity.ANIM_CAST);
            b.boss.method_5942().method_6340();
            b.boss.sound(class_3417.field_14879, 1.0f, 0.5f);
        }

        @Override
        public void tick(RemnantBrain b, int t) {
            class_3218 level = b.boss.serverLevel();
            // melee re-picks the spot mid-cast so a moving target is still landed behind
            if (t == 6 && !b.style().ranged) {
                class_243 again = pick(b);
                if (allowed(b, again)) dest = again;
            }
            // On even ticks particles mark both the destination and the boss, which shows where it
            // will appear.
            if (t % 2 == 0) {
                level.method_14199(class_2398.field_23190, dest.field_1352, dest.field_1351 + 1, dest.field_1350,
                        8, 0.25, 0.6, 0.25, 0.02);
                level.method_14199(ModParticles.REMNANT_SOUL, b.boss.method_23317(),
                        b.boss.method_23318() + 1, b.boss.method_23321(), 4, 0.3, 0.6, 0.3, 0.02);
            }
            if (t == 8) {
                class_243 from = b.boss.method_19538();
                // The teleport aims one block above the stored destination. If it fails, no
                // particles or sound are made, but the look at the target and the cooldown reset
                // below still happen.
                if (b.boss.method_6082(dest.field_1352, dest.field_1351 + 1, dest.field_1350, false)) {
                    level.method_14199(class_2398.field_23114, from.field_1352, from.field_1351 + 1, from.field_1350,
                            20, 0.3, 0.6, 0.3, 0.05);
                    level.method_14199(class_2398.field_23114, dest.field_1352, dest.field_1351 + 1, dest.field_1350,
                            20, 0.3, 0.6, 0.3, 0.05);
                    b.boss.sound(class_3417.field_14879, 1.0f, 0.7f);
                }
                b.boss.method_5988().method_6226(b.target, 180, 180);
                // a melee boss may attack right after landing
                if (!b.style().ranged) b.attackCooldown = 0;
            }
        }
    }

    /**
     * Shockwave rings expanding from the boss; players on the ground at a ring's
     * edge are hit once per wave. Phase 3 sends a second wave.
     */
    public static final class SoulNova extends Ability {
        private class_243 center = class_243.field_1353;
        private final Set<UUID> hit1 = new HashSet<>();
        private final Set<UUID> hit2 = new HashSet<>();

        SoulNova() {
            super("soul_nova", 240, 1);
            rank = 3;
            recovery = 25;
        }

        @Override
        public double score(RemnantBrain b) {
            // No player within 5.5 blocks of the boss gives zero, so the nova is only picked with
            // someone near.
            if (b.boss.playersNear(b.boss.method_19538(), 5.5).isEmpty()) return 0;
            // Example: aggression 0.5, block 0.2, fists, phase 2 gives 1.0 + 1.5 + 0.4 + 0.8 + 0.4
            // = 4.1.
            return 1.0 + b.aggression * 3.0 + b.block * 2.0 + (b.style() == CombatStyle.FISTS ? 0.8 : 0)
                    + (b.phase() >= 2 ? 0.4 : 0);
        }

        @Override
        public int duration(RemnantBrain b) {
            // Phase 3 adds 12 ticks because the second wave starts 12 ticks after the first (tick
            // 30 instead of tick 18).
            return b.phase() >= 3 ? 52 : 40;
        }

        @Override
        public void start(RemnantBrain b) {
            // The centre is fixed at start, so the rings stay where the boss stood even if it is
            // moved during the cast.
            center = b.boss.method_19538();
            hit1.clear();
            hit2.clear();
            b.boss.setAnim(RemnantEntity.ANIM_NOVA);
            b.boss.method_5942().method_6340();
            b.boss.sound(class_3417.field_38831, 1.5f, 1.3f);
        }

        @Override
        public void tick(RemnantBrain b, int t) {
            if (t < 18) {
                // charge-up: a shrinking ring
                b.boss.ring(center, 4.5 - t * 0.22, class_2398.field_22246, 24);
                return;
            }
            if (t == 18) b.boss.sound(class_3417.field_38830, 1.2f, 1.5f);
            // Each wave gets its own step count and its own hit set, so a player caught by the
            // first wave can be hit again by the second.
            wave(b, t - 18, hit1);
            if (b.phase() >= 3) wave(b, t - 30, hit2);
        }

        private void wave(RemnantBrain b, int step, Set<UUID> hit) {
            if (step < 0) return;
            // The ring grows 0.55 blocks per tick and stops drawing once past 9.5; step 17 gives
            // 9.35, the last drawn ring. Example: step 10 gives radius 5.5 and (int)(49.5) + 8 =
            // 57 particles.
            double r = step * 0.55;
            if (r > 9.5) return;
            b.boss.ring(center, r, class_2398.field_22246, (int) (r * 9) + 8);
            b.boss.ring(center, r, ModParticles.REMNANT_SOUL, (int) (r * 4) + 4);
            // Players are gathered a little beyond the ring, then kept only if their horizontal
            // distance from the centre is within 0.9 of the radius, they are on the ground and
            // within 1.5 vertically. The hit set is added to last, so a player who jumped over the
            // ring is not recorded and can still be hit later in the same wave.
            for (class_1657 p : b.boss.playersNear(center, r + 1.2)) {
                double d = p.method_19538().method_18805(1, 0, 1).method_1022(center.method_18805(1, 0, 1));
                if (Math.abs(d - r) < 0.9 && p.method_24828() && Math.abs(p.method_23318() - center.field_1351) < 1.5
                        && hit.add(p.method_5667())) {
                    // With weapon damage 8 a wave hit deals 3 + 4 = 7 before the boss's own
                    // handling.
                    b.boss.abilityHit(p, 3.0f + b.boss.weaponDamage() * 0.5f);
                    // The knockback points outward from the centre, 0.9 horizontally with 0.45
                    // upward.
                    b.boss.push(p, flatDir(center, p.method_19538()).method_1021(0.9).method_1031(0, 0.45, 0));
                }
            }
        }
    }

    /** Raises the shield against bow users; ends as soon as the shield is down. */
    public static final class ShieldWall extends Ability {
        ShieldWall() {
            super("shield_wall", 100, 1);
            rank = 2;
        }

        @Override
        public double score(RemnantBrain b) {
            // Zero when the boss cannot raise a shield; otherwise the score can come from the bow
            // term, the aggression term or both.
            if (!b.boss.canRaiseShield()) return 0;
            // Example: target using a bow, bowUse 0.5, aggression 0.7 gives 3.0 + 1.5 + 1.5 = 6.0.
            return (b.targetUsingBow() ? 3.0 + b.bowUse * 3.0 : 0)
                    + (b.aggression > 0.5 ? 1.5 : 0);
        }

        @Override
        public int duration(RemnantBrain b) {
            return 40;
        }

        @Override
        public void start(RemnantBrain b) {
            b.boss.setShieldUp(true);
            b.boss.sound(class_3417.field_14862.comp_349(), 1.0f, 0.6f);
        }

        @Override
        public void tick(RemnantBrain b, int t) {
            // Whatever lowers the shield during the cast ends the ability early instead of waiting
            // out the 40 ticks.
            if (!b.boss.isShieldUp()) b.finishAbility();
        }

        @Override
        public void stop(RemnantBrain b) {
            // Runs however the cast ends, so the shield never stays up after the ability.
            b.boss.setShieldUp(false);
        }

        @Override
        public boolean allowsMovement(int t) {
            return true; // the boss keeps moving behind the shield
        }
    }

    /** Spawns two illusions of the boss while none exist. */
    public static final class MirrorEchoes extends Ability {
        MirrorEchoes() {
            super("mirror_echoes", 600, 2);
            rank = 4;
        }

        @Override
        public double score(RemnantBrain b) {
            // Needs illusions enabled in the config and no illusion alive; phase 2 scores 0.9 +
            // 0.6 = 1.5.
            return RemnantsConfig.get().illusions && b.boss.illusionCount() == 0
                    ? 0.9 + b.phase() * 0.3 : 0;
        }

        @Override
        public int duration(RemnantBrain b) {
            return 20;
        }

        @Override
        public void start(RemnantBrain b) {
            b.boss.setAnim(RemnantEntity.ANIM_CAST);
            b.boss.method_5942().method_6340();
            b.boss.sound(class_3417.field_14738, 1.5f, 0.8f);
        }

        @Override
        public void tick(RemnantBrain b, int t) {
            b.boss.serverLevel().method_14199(ModParticles.REMNANT_SOUL, b.boss.method_23317(),
                    b.boss.method_23318() + 1, b.boss.method_23321(), 4, 0.6, 0.8, 0.6, 0.05);
            // Particles run every tick of the cast; the two illusions appear only at tick 12, and
            // the last eight ticks are particles only.
            if (t == 12) b.boss.spawnIllusions(2);
        }
    }

    /** Pulls a distant, visible target to the boss and slows it. */
    public static final class SoulChain extends Ability {
        SoulChain() {
            super("soul_chain", 200, 1,
                    CombatStyle.SWORD, CombatStyle.AXE, CombatStyle.TRIDENT, CombatStyle.MACE, CombatStyle.FISTS);
            rank = 3;
        }

        @Override
        public double score(RemnantBrain b) {
            double dist = b.dist();
            // The chain is only for targets 7 to 24 blocks away and in sight.
            if (dist < 7 || dist > 24 || !b.canSee()) return 0;
            // Example: kite 0.5, bowUse 0.3 and a target more than 2 blocks higher gives 0.8 + 2.0
            // + 0.9 + 1 = 4.7.
            return 0.8 + b.kite * 4.0 + b.bowUse * 3.0
                    + (b.target.method_23318() - b.boss.method_23318() > 2 ? 1 : 0);
        }

        @Override
        public int duration(RemnantBrain b) {
            return 20;
        }

        @Override
        public void start(RemnantBrain b) {
            b.boss.setAnim(RemnantEntity.ANIM_CAST);
            b.boss.method_5942().method_6340();
            b.boss.sound(class_3417.field_14908, 1.2f, 0.7f);
        }

        @Override
        public void tick(RemnantBrain b, int t) {
            class_1309 target = b.target;
            b.boss.method_5988().method_6226(target, 60, 60);
            // On even ticks before 14 the chain is drawn from the boss's eyes to just below the
            // target's; the particle switches at tick 10 as a late warning.
            if (t < 14 && t % 2 == 0) {
                b.boss.line(b.boss.method_33571(), target.method_33571().method_1023(0, 0.3, 0),
                        t < 10 ? ModParticles.REMNANT_SOUL : class_2398.field_22246, 0.6);
            }
            if (t == 14) {
                // Sight is checked again at the moment of the pull, so breaking line of sight
                // during the wind-up turns the cast into a miss sound only.
                if (b.canSee()) {
                    // pull strength grows with distance, capped
                    class_243 v = b.boss.method_19538().method_1020(target.method_19538());
                    double d = v.method_1033();
                    // The pull is toward the boss, 0.5 plus 0.11 per block of distance, capped at
                    // 2.4, with a fixed 0.42 upward. Example: 10 blocks gives 1.6; the cap is
                    // reached at about 17.3 blocks.
                    b.boss.push(target, v.method_1029().method_1021(Math.min(2.4, 0.5 + d * 0.11)).method_1031(0, 0.42, 0));
                    // The effect lasts 40 ticks at amplifier 1 and names the boss as its source.
                    target.method_37222(new class_1293(class_1294.field_5909, 40, 1), b.boss);
                    b.boss.abilityHit(target, 1.0f);
                    b.boss.sound(class_3417.field_24065, 1.5f, 0.6f);
                    b.attackCooldown = 6;
                } else {
                    b.boss.sound(class_3417.field_15102, 1.0f, 0.6f);
                }
            }
        }
    }

    /**
     * Summons a fan of spectral copies of the boss's weapon that hover, then
     * fly at the target one after another.
     */
    public static final class PhantomArmory extends Ability {
        /**
         * Set in start and read by duration, so the reported duration follows the count of the
         * latest start.
         */
        private int count;

        PhantomArmory() {
            super("phantom_armory", 280, 1,
                    CombatStyle.SWORD, CombatStyle.AXE, CombatStyle.TRIDENT, CombatStyle.MACE, CombatStyle.FISTS);
            rank = 4;
            recovery = 15;
        }

        @Override
        public double score(RemnantBrain b) {
            double dist = b.dist();
            // Nothing under 4 or over 22 blocks, nor without sight.
            if (dist < 4 || dist > 22 || !b.canSee()) return 0;
            // Example: phase 2, kite 0.4, block 0.3 gives 1.0 + 0.7 + 0.6 + 0.3 = 2.6.
            return 1.0 + b.phase() * 0.35 + b.kite * 1.5 + b.block;
        }

        @Override
        public int duration(RemnantBrain b) {
            // Five extra ticks per weapon match the 5-tick steps in the values passed to the
            // weapons; four weapons give 44 ticks.
            return 24 + count * 5;
        }

        @Override
        public void start(RemnantBrain b) {
            // Two weapons plus the phase, plus one when empowered. Example: phase 2 and empowered
            // gives 5.
            count = 2 + b.phase() + (b.boss.isEmpowered() ? 1 : 0);
            b.boss.setAnim(RemnantEntity.ANIM_RAISE);
            b.boss.method_5942().method_6340();
            b.boss.sound(class_3417.field_15193, 1.5f, 0.8f);
            class_1799 weapon = weaponOrSword(b.boss);
            // Per-weapon damage before scaling; weapon damage 8 gives 2.0 + 3.2 = 5.2.
            float blade = 2.0f + b.boss.weaponDamage() * 0.4f;
            for (int i = 0; i < count; i++) {
                // spread over an arc above and in front of the boss
                double a = Math.toRadians(-80 + 160.0 * i / Math.max(1, count - 1));
                // The sine spreads the weapons sideways up to about 1.9 blocks, and the cosine
                // puts the middle one highest, at 2.4, with the outer ones near 1.99.
                class_243 start = new class_243(Math.sin(a) * 1.9, 1.9 + Math.cos(a) * 0.5, -0.5);
                // Each weapon gets a value 5 larger than the one before (22, 27, 32, ...), the
                // same step that duration adds per weapon; phase 3 passes 1.9 instead of 1.6 as
                // the last argument.
                SpectralWeaponEntity ring = SpectralWeaponEntity.hovering(b.boss, weapon,
                        start, 22 + i * 5, b.target, blade * b.boss.abilityScale(),
                        b.phase() >= 3 ? 1.9 : 1.6);
                b.boss.method_37908().method_8649(ring);
            }
        }

        @Override
        public void tick(RemnantBrain b, int t) {
            // The animation changes at the same tick after which movement is allowed again.
            if (t == 20) b.boss.setAnim(RemnantEntity.ANIM_CAST);
        }

        @Override
        public boolean allowsMovement(int t) {
            // The boss stands still through tick 20 and may move for the rest of the cast.
            return t > 20;
        }
    }

    // ───────────────────────────── MELEE ─────────────────────────────

    /** Holds a counter stance for the whole duration. */
    public static final class Riposte extends Ability {
        /**
         * Cleared at each start; recovery gives zero while it is true and 30 otherwise.
         */
        boolean landed;

        Riposte() {
            super("riposte", 260, 1,
                    CombatStyle.SWORD, CombatStyle.AXE, CombatStyle.TRIDENT, CombatStyle.MACE, CombatStyle.FISTS);
            rank = 3;
        }

        @Override
        public int recovery(RemnantBrain b) {
            return landed ? 0 : 30;
        }

        @Override
        public double score(RemnantBrain b) {
            // Only within 6 blocks, and zero aggression gives zero even up close. Example:
            // aggression 0.6 gives 3.0.
            return b.dist() < 6 ? b.aggression * 5.0 : 0;
        }

        @Override
        public int duration(RemnantBrain b) {
            return 34;
        }

        @Override
        public void start(RemnantBrain b) {
            landed = false;
            // The stance length matches the 34-tick duration; stop sets it back to 0 so an early
            // end does not leave the stance on.
            b.boss.setStance(34);
            b.boss.setAnim(RemnantEntity.ANIM_STANCE);
            b.boss.method_5942().method_6340();
            b.boss.sound(class_3417.field_43154, 2.0f, 0.5f);
            b.boss.sound(class_3417.field_19167, 0.8f, 1.5f);
        }

        @Override
        public void tick(RemnantBrain b, int t) {
            b.boss.method_5988().method_6226(b.target, 60, 60);
            // Particles every third tick keep the stance visible for its whole length.
            if (t % 3 == 0) {
                b.boss.serverLevel().method_14199(class_2398.field_11208,
                        b.boss.method_23317(), b.boss.method_23318() + 1.2, b.boss.method_23321(), 4, 0.4, 0.5, 0.4, 0.1);
            }
        }

        @Override
        public void stop(RemnantBrain b) {
            b.boss.setStance(0);
        }
    }

    /** Dashes toward where the target is heading, hitting players on the way. */
    public static final class Lunge extends Ability {
        /**
         * Recomputed on every wind-up tick and frozen from tick 8, so the dash goes where the
         * target was heading at the end of the wind-up.
         */
        private class_243 dir = class_243.field_1353;
        /**
         * Holds the players struck in this dash so each is hit at most once per cast.
         */
        private final Set<UUID> hit = new HashSet<>();

        Lunge() {
            super("lunge", 120, 1, CombatStyle.SWORD, CombatStyle.TRIDENT);
            rank = 2;
            recovery = 20;
        }

        @Override
        public double score(RemnantBrain b) {
            double dist = b.dist();
            // Only between 4 and 11 blocks and in sight; a trident starts at 1.6, so kite 0.5
            // gives 2.6.
            return dist > 4 && dist < 11 && b.canSee()
                    ? (b.style() == CombatStyle.TRIDENT ? 1.6 : 1.4) + b.kite * 2.0 : 0;
        }

        @Override
        public int duration(RemnantBrain b) {
            return 22;
        }

        @Override
        public void start(RemnantBrain b) {
            hit.clear();
            b.boss.setAnim(RemnantEntity.ANIM_CHARGE);
            b.boss.method_5942().method_6340();
            b.boss.sound(b.style() == CombatStyle.TRIDENT
                    ? class_3417.field_14606.comp_349() : class_3417.field_14706, 1.2f, 0.6f);
        }

        @Override
        public void tick(RemnantBrain b, int t) {
            class_3218 level = b.boss.serverLevel();
            if (t < 8) {
                // wind-up: aim at where the target will be
                class_243 aim = b.target.method_19538().method_1019(b.target.method_18798().method_1021(4));
                dir = flatDir(b.boss.method_19538(), aim);
                b.boss.method_5988().method_20248(aim.field_1352, aim.field_1351 + 1.0, aim.field_1350);
                level.method_14199(class_2398.field_22246, b.boss.method_23317(), b.boss.method_23318() + 0.1,
                        b.boss.method_23321(), 3, 0.3, 0.0, 0.3, 0.01);
            } else if (t < 16) {
                // For ticks 8 to 15 the horizontal velocity is set to 1.15 along the frozen
                // direction each tick while the vertical part is kept; eight ticks cover about 9.2
                // blocks if nothing blocks the boss.
                b.boss.method_18800(dir.field_1352 * 1.15, b.boss.method_18798().field_1351, dir.field_1350 * 1.15);
                b.boss.field_6007 = true;
                level.method_14199(b.style() == CombatStyle.TRIDENT ? class_2398.field_11241 : class_2398.field_11227,
                        b.boss.method_23317(), b.boss.method_23318() + 1.0, b.boss.method_23321(), 1, 0, 0, 0, 0);
                // Players within 1.9 of a point one block above the boss's feet are struck; with
                // weapon damage 8 that is 8.8 + 1 = 9.8.
                for (class_1657 p : b.boss.playersNear(b.boss.method_19538().method_1031(0, 1, 0), 1.9)) {
                    if (hit.add(p.method_5667())) {
                        b.boss.method_6104(class_1268.field_5808);
                        b.boss.abilityHit(p, b.boss.weaponDamage() * 1.1f + 1.0f);
                        b.boss.push(p, dir.method_1021(0.9).method_1031(0, 0.35, 0));
                    }
                }
            } else if (t == 16) {
                // Velocity is zeroed at tick 16 so the dash stops instead of sliding on; ticks 17
                // to 21 do nothing.
                b.boss.method_18799(class_243.field_1353);
            }
        }
    }

    /** Telegraphed frontal sweep that also disables raised shields. */
    public static final class Cleave extends Ability {
        /**
         * Yaw saved from the boss while tracking, then held for the warning markers and the swing.
         */
        private float yaw;

        Cleave() {
            super("cleave", 140, 1, CombatStyle.AXE, CombatStyle.SWORD);
            rank = 2;
            recovery = 22;
        }

        @Override
        public boolean allows(RemnantBrain b) {
            // An axe may always cleave, a sword only from phase 3.
            return super.allows(b) && (b.style() == CombatStyle.AXE || b.phase() >= 3);
        }

        @Override
        public double score(RemnantBrain b) {
            // Within 4.5 blocks; example block 0.5, aggression 0.4 gives 1.3 + 2.0 + 0.4 = 3.7.
            return b.dist() < 4.5 ? 1.3 + b.block * 4.0 + b.aggression : 0;
        }

        @Override
        public int duration(RemnantBrain b) {
            return 26;
        }

        @Override
        public void start(RemnantBrain b) {
            b.boss.setAnim(RemnantEntity.ANIM_RAISE);
            b.boss.method_5942().method_6340();
            b.boss.sound(class_3417.field_14908, 1.0f, 0.6f);
        }

        @Override
        public void tick(RemnantBrain b, int t) {
            if (t <= 12) {
                // track the target until tick 12, then the swing direction is fixed
                b.boss.method_5988().method_6226(b.target, 60, 60);
                yaw = b.boss.field_6283;
            }
            // A horizontal unit vector built from pitch 0 and the stored yaw; after tick 12 it
            // stops changing.
            class_243 facing = class_243.method_1030(0, yaw);
            if (t < 16 && t % 3 == 0) {
                // Nine markers 17 degrees apart cover 68 degrees to each side at 3.6 blocks, drawn
                // every third tick before 16; from tick 12 on (ticks 12 and 15) they turn red.
                for (int i = -4; i <= 4; i++) {
                    class_243 dir = facing.method_1024((float) Math.toRadians(i * 17));
                    class_243 p = b.boss.method_19538().method_1019(dir.method_1021(3.6));
                    b.boss.serverLevel().method_14199(t > 10 ? RED : class_2398.field_22246,
                            p.field_1352, p.field_1351 + 0.15, p.field_1350, 1, 0, 0, 0, 0);
                }
            }
            if (t == 16) {
                b.boss.setAnim(RemnantEntity.ANIM_NONE);
                b.boss.method_6104(class_1268.field_5808);
                b.boss.sound(class_3417.field_14706, 1.5f, 0.6f);
                b.boss.sound(class_3417.field_14670, 1.0f, 0.7f);
                for (int i = -3; i <= 3; i++) {
                    class_243 p = b.boss.method_19538().method_1019(facing.method_1024((float) Math.toRadians(i * 22)).method_1021(2.2));
                    b.boss.serverLevel().method_14199(class_2398.field_11227, p.field_1352, p.field_1351 + 1, p.field_1350, 1, 0, 0, 0, 0);
                }
                // A dot product above 0.34 means within about 70 degrees of the facing, which
                // matches the marker fan; players behind or beside the boss inside 4.3 blocks are
                // spared.
                for (class_1657 p : b.boss.playersNear(b.boss.method_19538(), 4.3)) {
                    // only players inside the frontal fan are hit
                    class_243 to = flatDir(b.boss.method_19538(), p.method_19538());
                    if (to.method_1026(facing) > 0.34) {
                        if (p.method_6039()) p.method_7284();
                        // With weapon damage 8 the hit deals 10.4 + 1 = 11.4.
                        b.boss.abilityHit(p, b.boss.weaponDamage() * 1.3f + 1.0f);
                        b.boss.push(p, to.method_1021(0.9).method_1031(0, 0.3, 0));
                    }
                }
            }
        }
    }

    /**
     * Leaps toward a spot ahead of the target, slams down on landing, then is
     * stunned for a while.
     */
    public static final class Skyfall extends Ability {
        /**
         * Landing point fixed at start and used for the rings and the tick-11 dive.
         */
        private class_243 marker = class_243.field_1353;
        /**
         * Stays -1 until the slam, which both ends further ticking and changes duration.
         */
        private int slamTick = -1;

        Skyfall() {
            super("skyfall", 200, 1, CombatStyle.MACE, CombatStyle.AXE);
            rank = 2;
        }

        @Override
        public boolean allows(RemnantBrain b) {
            // An axe boss needs phase plus the empowered bonus to reach 2; a mace boss may always
            // use it.
            return super.allows(b) && (b.style() == CombatStyle.MACE || b.phase() + (b.boss.isEmpowered() ? 1 : 0) >= 2);
        }

        @Override
        public double score(RemnantBrain b) {
            double dist = b.dist();
            return dist > 3 && dist < 15 && b.canSee()
                    ? (b.style() == CombatStyle.MACE ? 1.6 : 1.1) + b.kite * 2.5 : 0;
        }

        @Override
        public int duration(RemnantBrain b) {
            // Before the slam the duration is an upper bound of 70; once the slam happens at tick
            // t it becomes t + 3. Example: a slam at tick 20 gives 23.
            return slamTick >= 0 ? slamTick + 3 : 70;
        }

        @Override
        public void start(RemnantBrain b) {
            slamTick = -1;
            // the landing mark leads the target's horizontal movement
            marker = b.target.method_19538().method_1019(b.target.method_18798().method_18805(8, 0, 8));
            class_243 flat = marker.method_1020(b.boss.method_19538()).method_18805(1, 0, 1);
            double d = flat.method_1033();
            b.boss.method_5942().method_6340();
            b.boss.setAnim(RemnantEntity.ANIM_RAISE);
            // The boss is launched 1.3 upward and 0.07 horizontally per block to the marker,
            // capped at 0.9 (reached near 12.9 blocks). Example: 10 blocks gives 0.7. Under 0.1
            // blocks the jump is straight up to avoid normalising a near-zero vector.
            b.boss.push(b.boss, (d < 0.1 ? class_243.field_1353 : flat.method_1029().method_1021(Math.min(d * 0.07, 0.9)))
                    .method_1031(0, 1.3, 0));
            b.boss.sound(class_3417.field_49049.comp_349(), 1.5f, 0.6f);
        }

        @Override
        public void tick(RemnantBrain b, int t) {
            // After the slam all remaining ticks do nothing.
            if (slamTick >= 0) return;
            if (t % 2 == 0) {
                // The outer ring turns red after tick 8, shortly before the dive.
                b.boss.ring(marker, 4.0, t > 8 ? RED : class_2398.field_22246, 32);
                b.boss.ring(marker, 1.5, class_2398.field_22246, 12);
            }
            // At tick 11 the boss is driven down by 2.2 with a quarter of the remaining horizontal
            // gap to the marker.
            if (t == 11) b.boss.push(b.boss, new class_243((marker.field_1352 - b.boss.method_23317()) * 0.25, -2.2,
                    (marker.field_1350 - b.boss.method_23321()) * 0.25));
            // The slam needs tick 13 or later and the boss on the ground, or it is forced from
            // tick 46 if the boss never lands.
            if (t > 12 && (b.boss.method_24828() || t > 45)) {
                slamTick = t;
                class_3218 level = b.boss.serverLevel();
                b.boss.sound(class_3417.field_49924, 2.0f, 0.8f);
                b.boss.sound(class_3417.field_15152.comp_349(), 0.8f, 1.4f);
                level.method_14199(class_2398.field_11236, b.boss.method_23317(), b.boss.method_23318() + 0.3, b.boss.method_23321(),
                        4, 1.2, 0.2, 1.2, 0);
                b.boss.ring(b.boss.method_19538(), 2.5, class_2398.field_22246, 24);
                b.boss.ring(b.boss.method_19538(), 4.5, class_2398.field_22246, 40);
                for (class_1657 p : b.boss.playersNear(b.boss.method_19538(), 4.8)) {
                    // damage falls off with distance from the impact
                    double d = p.method_5739(b.boss);
                    b.boss.abilityHit(p, (4.0f + b.boss.weaponDamage() * 1.1f) * (float)
                            Math.max(0.3, 1.0 - d / 7.0));
                    b.boss.push(p, flatDir(b.boss.method_19538(), p.method_19538()).method_1021(0.6).method_1031(0, 0.85, 0));
                }
                // The stun of 40 ticks follows the slam.
                b.boss.stun(40);
            }
        }
    }

    /** Fires wind charges at the target; two in a small spread from phase 3. */
    public static final class GaleBurst extends Ability {
        GaleBurst() {
            super("gale_burst", 140, 1, CombatStyle.MACE);
            rank = 3;
            recovery = 10;
        }

        @Override
        public double score(RemnantBrain b) {
            double dist = b.dist();
            // Only between 5 and 16 blocks and in sight; kite 0.5 gives 2.0.
            return dist > 5 && dist < 16 && b.canSee() ? 1.0 + b.kite * 2.0 : 0;
        }

        @Override
        public int duration(RemnantBrain b) {
            return 14;
        }

        @Override
        public void start(RemnantBrain b) {
            b.boss.setAnim(RemnantEntity.ANIM_CAST);
            b.boss.method_5942().method_6340();
        }

        @Override
        public void tick(RemnantBrain b, int t) {
            b.boss.method_5988().method_6226(b.target, 60, 60);
            if (t == 8) {
                // Phase 3 fires two gusts, otherwise one.
                int n = b.phase() >= 3 ? 2 : 1;
                for (int i = 0; i < n; i++) {
                    // Each shot is the eye-to-eye vector turned by (i - (n-1)/2) * 0.25 radians: a
                    // single shot goes straight, two go about 7 degrees to each side.
                    class_243 shot = b.target.method_33571().method_1020(b.boss.method_33571())
                            .method_1024((i - (n - 1) / 2.0f) * 0.25f);
                    // Spawned at the boss's eye height minus 0.2 with zero velocity, owned by the
                    // boss, then launched along the shot vector.
                    class_8956 gust = new class_8956(
                            b.boss.method_37908(), b.boss.method_23317(), b.boss.method_23320() - 0.2, b.boss.method_23321(),
                            class_243.field_1353);
                    gust.method_7432(b.boss);
                    gust.method_7485(shot.field_1352, shot.field_1351, shot.field_1350, 1.6f, 1.0f);
                    b.boss.method_37908().method_8649(gust);
                }
                b.boss.sound(class_3417.field_47195, 1.2f, 0.8f);
            }
        }
    }

    /**
     * Hovers spectral copies of the weapon above the boss that are then thrown
     * at the target one by one.
     */
    public static final class SpearVolley extends Ability {
        /**
         * Set in start and read by duration, so the reported duration follows the latest start.
         */
        private int count;

        SpearVolley() {
            super("spear_volley", 140, 1, CombatStyle.TRIDENT);
            rank = 2;
            recovery = 12;
        }

        @Override
        public double score(RemnantBrain b) {
            // No upper distance limit, only more than 5 blocks and in sight.
            return b.dist() > 5 && b.canSee() ? 1.5 + b.kite * 2.0 : 0;
        }

        @Override
        public int duration(RemnantBrain b) {
            // Six ticks per weapon match the 6-tick steps in the values passed to the weapons;
            // three weapons give 30.
            return 12 + count * 6;
        }

        @Override
        public void start(RemnantBrain b) {
            // Phase plus the empowered bonus, capped at 3. Example: phase 1 gives one weapon,
            // phase 2 and empowered gives three.
            count = Math.min(3, b.phase() + (b.boss.isEmpowered() ? 1 : 0));
            b.boss.setAnim(RemnantEntity.ANIM_RAISE);
            b.boss.method_5942().method_6340();
            for (int i = 0; i < count; i++) {
                // side by side in a row above the boss
                class_243 offset = new class_243((i - (count - 1) / 2.0) * 0.6, 2.3, -0.2);
                // Each weapon gets a value 6 larger than the previous one (10, 16, 22); damage is
                // 2.5 + 0.6 times weapon damage, then scaled.
                b.boss.method_37908().method_8649(SpectralWeaponEntity.hovering(b.boss,
                        weaponOrSword(b.boss), offset, 10 + i * 6, b.target,
                        (2.5f + b.boss.weaponDamage() * 0.6f) * b.boss.abilityScale(), 2.1));
            }
        }

        @Override
        public void tick(RemnantBrain b, int t) {
            b.boss.method_5988().method_6226(b.target, 60, 60);
        }
    }

    /**
     * Marks the target's position every 8 ticks and strikes each mark with
     * lightning 18 ticks after placing it.
     */
    public static final class StormCall extends Ability {
        /**
         * One slot per strike; cleared at start so a mark left from an earlier cast can never
         * fire.
         */
        private final class_243[] marks = new class_243[4];
        private int strikes;

        StormCall() {
            super("storm_call", 240, 1, CombatStyle.TRIDENT);
            rank = 3;
            recovery = 18;
        }

        @Override
        public double score(RemnantBrain b) {
            // Example: kite 0.3, bowUse 0.5 gives 1.3 + 0.6 + 1.0 = 2.9 when over 4 blocks away.
            return b.dist() > 4 ? 1.3 + b.kite * 2.0 + b.bowUse * 2.0 : 0;
        }

        @Override
        public int duration(RemnantBrain b) {
            // Three strikes give 6 + 16 + 20 = 42 ticks, leaving room after the last strike at
            // tick 34.
            return 6 + (strikes - 1) * 8 + 20;
        }

        @Override
        public void start(RemnantBrain b) {
            // Phase plus the empowered bonus, capped at 3.
            strikes = Math.min(3, b.phase() + (b.boss.isEmpowered() ? 1 : 0));
            Arrays.fill(marks, null);
            b.boss.setAnim(RemnantEntity.ANIM_RAISE);
            b.boss.method_5942().method_6340();
            b.boss.sound(class_3417.field_14908, 1.2f, 1.4f);
        }

        @Override
        public void tick(RemnantBrain b, int t) {
            class_3218 level = b.boss.serverLevel();
            // Strike k is placed at tick 8k and fires at 8k + 18: ticks 0 and 18, 8 and 26, 16 and
            // 34.
            for (int k = 0; k < strikes; k++) {
                int place = k * 8;
                int strike = place + 18;
                // The mark copies the target's position once and does not follow it, so the 18
                // ticks of warning rings give time to step out.
                if (t == place) marks[k] = b.target.method_19538();
                if (marks[k] != null && t >= place && t < strike && t % 2 == 0) {
                    b.boss.ring(marks[k], 2.2, class_2398.field_29644, 20);
                    b.boss.ring(marks[k], 0.8, class_2398.field_29644, 8);
                }
                if (marks[k] != null && t == strike) {
                    // The lightning entity is made only when creation returns an entity; the sound
                    // and the damage below happen either way.
                    class_1538 s = class_1299.field_6112.method_5883(level);
                    if (s != null) {
                        s.method_29495(marks[k]);
                        s.method_29498(true);
                        level.method_8649(s);
                    }
                    b.boss.sound(class_3417.field_14896.comp_349(), 2.0f, 1.0f);
                    // Every player within 2.4 of the mark is struck, not only the target.
                    for (class_1657 p : b.boss.playersNear(marks[k], 2.4)) {
                        b.boss.abilityHit(p, 4.0f + b.boss.weaponDamage() * 0.4f);
                        p.method_20803(40);
                    }
                }
            }
        }
    }

    /** Close-range fist strike that launches the target upward. */
    public static final class Uppercut extends Ability {
        Uppercut() {
            super("uppercut", 110, 1, CombatStyle.FISTS);
            rank = 2;
            recovery = 14;
        }

        @Override
        public double score(RemnantBrain b) {
            // Only within 3.2 blocks; aggression 0.5 gives 2.0.
            return b.dist() < 3.2 ? 1.5 + b.aggression : 0;
        }

        @Override
        public int duration(RemnantBrain b) {
            return 14;
        }

        @Override
        public void start(RemnantBrain b) {
            b.boss.setAnim(RemnantEntity.ANIM_CHARGE);
            b.boss.method_5942().method_6340();
        }

        @Override
        public void tick(RemnantBrain b, int t) {
            b.boss.method_5988().method_6226(b.target, 60, 60);
            if (t == 6) {
                b.boss.setAnim(RemnantEntity.ANIM_RAISE);
                // Range is checked again at tick 6 against the style's reach plus 0.8, so a target
                // that stepped back escapes and nothing but the animation change happens.
                if (b.dist() < b.style().reach + 0.8) {
                    b.boss.method_6104(class_1268.field_5808);
                    b.boss.abilityHit(b.target, b.boss.weaponDamage() * 1.1f + 1.0f);
                    // The push is mostly upward, 1.05, with 0.3 away from the boss.
                    b.boss.push(b.target, flatDir(b.boss.method_19538(), b.target.method_19538())
                            .method_1021(0.3).method_1031(0, 1.05, 0));
                    b.boss.sound(class_3417.field_14999, 1.2f, 0.6f);
                }
            }
        }
    }

    // ───────────────────────────── RANGED ─────────────────────────────

    /** Fires a fan of arrows: three, or five from phase 2. */
    public static final class Volley extends Ability {
        Volley() {
            super("volley", 130, 1, CombatStyle.BOW);
            rank = 2;
            recovery = 15;
        }

        @Override
        public double score(RemnantBrain b) {
            double dist = b.dist();
            // Only between 6 and 20 blocks and in sight; block 0.4 gives 1.8.
            return dist > 6 && dist < 20 && b.canSee() ? 1.2 + b.block * 1.5 : 0;
        }

        @Override
        public int duration(RemnantBrain b) {
            return 18;
        }

        @Override
        public void start(RemnantBrain b) {
            b.boss.setAnim(RemnantEntity.ANIM_AIM);
            b.boss.method_5942().method_6340();
            // Hand use begins here; it is ended at the shot and again in stop, so an interrupted
            // cast does not leave it running.
            b.boss.method_6019(class_1268.field_5808);
        }

        @Override
        public void tick(RemnantBrain b, int t) {
            b.boss.method_5988().method_6226(b.target, 60, 60);
            if (t == 14) {
                b.boss.method_6021();
                int n = b.phase() >= 2 ? 5 : 3;
                for (int i = 0; i < n; i++) {
                    // Angles spread evenly from -15 to 15: three arrows at -15, 0 and 15, five at
                    // -15, -7.5, 0, 7.5 and 15.
                    b.boss.shootArrow(b.target, 1.0f, -15 + 30.0f * i / (n - 1), 0.7f, false);
                }
            }
        }

        @Override
        public void stop(RemnantBrain b) {
            b.boss.method_6021();
        }
    }

    /**
     * Aims with a visible line, locks the aim point, then fires one fast
     * arrow at it.
     */
    public static final class PiercingShot extends Ability {
        private class_243 lock = class_243.field_1353;

        PiercingShot() {
            super("piercing_shot", 170, 1, CombatStyle.BOW, CombatStyle.CROSSBOW);
            rank = 3;
            recovery = 20;
        }

        @Override
        public double score(RemnantBrain b) {
            double dist = b.dist();
            // preferred against a target that is standing still
            return dist > 8 && dist < 32 && b.canSee()
                    ? 1.1 + b.bowUse * 1.5 + (b.target.method_18798().method_37268() < 0.01 ? 1 : 0) : 0;
        }

        @Override
        public int duration(RemnantBrain b) {
            return 34;
        }

        @Override
        public void start(RemnantBrain b) {
            b.boss.setAnim(RemnantEntity.ANIM_AIM);
            b.boss.method_5942().method_6340();
            b.boss.method_6019(class_1268.field_5808);
        }

        @Override
        public void tick(RemnantBrain b, int t) {
            class_243 eye = b.boss.method_33571();
            // Ticks 0 to 23 track the target and draw the sight line on even ticks; tick 24 locks
            // the aim; ticks 25 to 29 show a red line while looking at the lock rather than the
            // target; tick 30 fires.
            if (t < 24) {
                b.boss.method_5988().method_6226(b.target, 60, 60);
                if (t % 2 == 0) b.boss.line(eye, b.target.method_33571(), ModParticles.REMNANT_SOUL, 1.0);
            } else if (t == 24) {
                b.boss.faceTarget(b.target);
                // The lock sits 0.4 below the target's eyes and is not updated, so moving aside
                // after tick 24 dodges the shot.
                lock = b.target.method_33571().method_1023(0, 0.4, 0);
                b.boss.sound(class_3417.field_14891, 1.0f, 1.8f);
            } else if (t < 30) {
                b.boss.method_5988().method_20248(lock.field_1352, lock.field_1351, lock.field_1350);
                class_243 dir = lock.method_1020(eye).method_1029();
                // The red line is drawn 24 blocks long along the locked direction regardless of
                // the target's distance.
                b.boss.line(eye, eye.method_1019(dir.method_1021(24)), RED, 0.8);
            } else if (t == 30) {
                b.boss.method_6021();
                PhantomArrowEntity shot = new PhantomArrowEntity(b.boss.method_37908(), b.boss,
                        new class_1799(class_1802.field_8107),
                        b.boss.method_6047().method_46651(1));
                // The direction runs from the arrow's own spawn point to the lock, not from the
                // eyes, so it hits the lock point itself.
                class_243 v = lock.method_1020(shot.method_19538());
                shot.method_7485(v.field_1352, v.field_1351, v.field_1350, 3.6f, 0.0f);
                // Base damage 2.3 times both of the boss's scale factors.
                shot.method_7438(2.3 * b.boss.abilityScale() * b.boss.damageScale());
                shot.method_7439(true);
                b.boss.method_37908().method_8649(shot);
                b.boss.sound(class_3417.field_15187, 1.5f, 0.5f);
                b.boss.sound(class_3417.field_14588, 0.6f, 1.6f);
            }
        }

        @Override
        public void stop(RemnantBrain b) {
            b.boss.method_6021();
        }
    }

    /** Marks the target's area, then rains arrows down onto it from above. */
    public static final class RainOfSouls extends Ability {
        /**
         * Follows the target until tick 19, then stays fixed for the warning and the rain.
         */
        private class_243 center = class_243.field_1353;

        RainOfSouls() {
            super("rain_of_souls", 260, 2, CombatStyle.BOW, CombatStyle.CROSSBOW);
            rank = 4;
            recovery = 15;
        }

        @Override
        public double score(RemnantBrain b) {
            double dist = b.dist();
            // No sight check; example block 0.4, kite 0.2 gives 1.0 + 1.2 + 0.4 = 2.6.
            return dist > 5 && dist < 26
                    ? 1.0 + b.block * 3.0 + (1.0 - b.kite) * 0.5 : 0;
        }

        @Override
        public int duration(RemnantBrain b) {
            return 56;
        }

        @Override
        public void start(RemnantBrain b) {
            b.boss.setAnim(RemnantEntity.ANIM_RAISE);
            b.boss.method_5942().method_6340();
            b.boss.sound(class_3417.field_14908, 1.2f, 0.9f);
        }

        @Override
        public void tick(RemnantBrain b, int t) {
            if (t < 20) center = b.target.method_19538();
            if (t < 28 && t % 2 == 0) {
                // The ring is drawn on even ticks before 28 and turns red from tick 20, when the
                // centre stops moving.
                b.boss.ring(center, 3.5, t >= 20 ? RED : class_2398.field_22246, 28);
            }
            if (t == 20) b.boss.sound(class_3417.field_14600, 1.5f, 0.5f);
            // Ticks 28 to 51 make 24 rain ticks: 24 arrows, or 48 in phase 3.
            if (t >= 28 && t < 52) {
                // two arrows per tick from phase 3, each at a random point in the circle
                int volleys = b.phase() >= 3 ? 2 : 1;
                for (int i = 0; i < volleys; i++) {
                    double a = b.boss.method_59922().method_43058() * Math.PI * 2;
                    // Taking the square root of a uniform value spreads points evenly over the
                    // disc's area; without it arrows would bunch near the centre.
                    double r = Math.sqrt(b.boss.method_59922().method_43058()) * 3.5;
                    PhantomArrowEntity arr = new PhantomArrowEntity(b.boss.method_37908(), b.boss,
                            new class_1799(class_1802.field_8107), null);
                    // Each arrow starts 16 blocks above the centre's height and is sent straight
                    // down.
                    arr.method_5814(center.field_1352 + Math.cos(a) * r, center.field_1351 + 16, center.field_1350 + Math.sin(a) * r);
                    arr.method_7485(0, -1, 0, 2.2f, 0);
                    arr.method_7438(1.1 * b.boss.abilityScale() * b.boss.damageScale());
                    b.boss.method_37908().method_8649(arr);
                }
            }
        }
    }

    /** Three quick arrows with a little random spread. */
    public static final class Burst extends Ability {
        Burst() {
            super("burst", 100, 1, CombatStyle.CROSSBOW);
            rank = 2;
            recovery = 10;
        }

        @Override
        public double score(RemnantBrain b) {
            double dist = b.dist();
            // Only between 4 and 20 blocks and in sight, with a flat score of 1.3.
            return dist > 4 && dist < 20 && b.canSee() ? 1.3 : 0;
        }

        @Override
        public int duration(RemnantBrain b) {
            return 16;
        }

        @Override
        public void start(RemnantBrain b) {
            b.boss.setAnim(RemnantEntity.ANIM_AIM);
        }

        @Override
        public void tick(RemnantBrain b, int t) {
            b.boss.method_5988().method_6226(b.target, 60, 60);
            // Shots land at ticks 2, 7 and 12, each with a random spread between -3 and 3.
            if (t == 2 || t == 7 || t == 12) {
                b.boss.shootArrow(b.target, 1.0f, (b.boss.method_59922().method_43057() - 0.5f) * 6.0f, 0.8f, false);
            }
        }

        @Override
        public boolean allowsMovement(int t) {
            // Navigation is not stopped in start and movement stays allowed, so the boss fires
            // while walking.
            return true;
        }
    }

    /** Charges briefly, then fires a single special arrow. */
    public static final class SoulBolt extends Ability {
        SoulBolt() {
            super("soul_bolt", 180, 1, CombatStyle.CROSSBOW);
            rank = 3;
            recovery = 12;
        }

        @Override
        public double score(RemnantBrain b) {
            double dist = b.dist();
            // Only between 6 and 24 blocks and in sight; block 0.5 gives 2.2.
            return dist > 6 && dist < 24 && b.canSee() ? 1.2 + b.block * 2.0 : 0;
        }

        @Override
        public int duration(RemnantBrain b) {
            return 16;
        }

        @Override
        public void start(RemnantBrain b) {
            b.boss.setAnim(RemnantEntity.ANIM_AIM);
            b.boss.method_5942().method_6340();
            b.boss.sound(class_3417.field_14626.comp_349(), 1.0f, 0.6f);
        }

        @Override
        public void tick(RemnantBrain b, int t) {
            b.boss.method_5988().method_6226(b.target, 60, 60);
            if (t < 12 && t % 2 == 0) {
                // Charge particles sit 0.6 ahead of the eyes along the look direction and appear
                // on even ticks before the shot.
                class_243 hand = b.boss.method_33571().method_1019(b.boss.method_5720().method_1021(0.6));
                b.boss.serverLevel().method_14199(class_2398.field_22246,
                        hand.field_1352, hand.field_1351, hand.field_1350, 2, 0.05, 0.05, 0.05, 0.01);
            }
            // Unlike the other arrow abilities, this one passes true as the last argument.
            if (t == 12) b.boss.shootArrow(b.target, 1.0f, 0.0f, 0.6f, true);
        }
    }

    // ───────────────────────────── variant ─────────────────────────────

    /** Drowned only: throws a chain at the target and drags it to the boss. */
    public static final class Harpoon extends Ability {
        /**
         * Item-based particle used to draw the chain.
         */
        private static final class_2392 CHAIN =
                new class_2392(class_2398.field_11218,
                        new class_1799(class_1802.field_23983));

        Harpoon() {
            super("harpoon", 160, 1);
            rank = 1;
            recovery = 18;
        }

        @Override
        public boolean allows(RemnantBrain b) {
            // Depends only on the variant.
            return b.boss.getVariant() == ForgottenVariant.DROWNED;
        }

        @Override
        public double score(RemnantBrain b) {
            double dist = b.dist();
            // Only between 5 and 16 blocks and in sight; kite 0.5 gives 3.0, plus 1 when
            // method_5799 holds for the target.
            return dist > 5 && dist < 16 && b.canSee()
                    ? 1.5 + b.kite * 3.0 + (b.target.method_5799() ? 1 : 0) : 0;
        }

        @Override
        public int duration(RemnantBrain b) {
            return 24;
        }

        @Override
        public void start(RemnantBrain b) {
            b.boss.setAnim(RemnantEntity.ANIM_CAST);
            b.boss.method_5942().method_6340();
            b.boss.sound(class_3417.field_24063, 1.4f, 0.6f);
            b.boss.sound(class_3417.field_14753, 1.0f, 0.7f);
        }

        @Override
        public void tick(RemnantBrain b, int t) {
            class_1309 target = b.target;
            b.boss.method_5988().method_6226(target, 60, 60);
            // the chain starts a little to the side of and below the eyes
            class_243 mouth = b.boss.method_33571()
                    .method_1019(class_243.method_1030(0, b.boss.field_6283 + 40).method_1021(0.4))
                    .method_1023(0, 0.4, 0);
            if (t < 14 && t % 2 == 0) {
                // the drawn chain grows toward the target over the wind-up
                class_243 to = target.method_33571().method_1023(0, 0.4, 0);
                // The drawn part grows by (t + 2) / 14 of the full length: 1/7 at tick 0, full at
                // tick 12.
                b.boss.line(mouth, mouth.method_1019(to.method_1020(mouth).method_1021((t + 2) / 14.0)),
                        CHAIN, 0.45);
                // Every fourth tick a sound plays with rising pitch, 0.8 at tick 0 up to 1.16 at
                // tick 12.
                if (t % 4 == 0) b.boss.sound(class_3417.field_24064, 1.2f, 0.8f + t * 0.03f);
            }
            if (t == 14) {
                // At the pull the target must still be in sight and under 18 blocks away,
                // otherwise only the miss sound plays.
                if (b.canSee() && b.dist() < 18) {
                    class_243 v = b.boss.method_19538().method_1020(target.method_19538());
                    double d = v.method_1033();
                    // The pull is 0.6 plus 0.13 per block, capped at 2.6, with 0.45 upward.
                    // Example: 10 blocks gives 1.9; the cap is reached near 15.4 blocks.
                    b.boss.push(target, v.method_1029().method_1021(Math.min(2.6, 0.6 + d * 0.13)).method_1031(0, 0.45, 0));
                    target.method_37222(new class_1293(class_1294.field_5909, 30, 0), b.boss);
                    b.boss.abilityHit(target, 2.0f);
                    b.boss.sound(class_3417.field_24065, 1.5f, 0.7f);
                    b.boss.serverLevel().method_14199(class_2398.field_11202,
                            target.method_23317(), target.method_23318() + 1, target.method_23321(), 20, 0.3, 0.5, 0.3, 0.1);
                    b.attackCooldown = 4;
                } else {
                    b.boss.sound(class_3417.field_24061, 1.0f, 0.6f);
                }
            }
        }
    }

    /**
     * Frozen only: a breath cone that damages, slows and freezes each player
     * once per cast.
     */
    public static final class FrostBreath extends Ability {
        /**
         * Aim direction recomputed during the wind-up and held fixed from tick 12 for the breath
         * and the cone test.
         */
        private class_243 dir = class_243.field_1353;
        /**
         * Players already struck in this cast; keeps each to one hit per cast.
         */
        private final Set<UUID> chilled = new HashSet<>();

        FrostBreath() {
            super("frost_breath", 140, 1);
            rank = 1;
            recovery = 20;
        }

        @Override
        public boolean allows(RemnantBrain b) {
            return b.boss.getVariant() == ForgottenVariant.FROZEN;
        }

        @Override
        public double score(RemnantBrain b) {
            double dist = b.dist();
            // Only within 6.5 blocks and in sight; block 0.3, aggression 0.5 gives 2.5.
            return dist < 6.5 && b.canSee()
                    ? 1.4 + b.block * 2.0 + b.aggression : 0;
        }

        @Override
        public int duration(RemnantBrain b) {
            return 26;
        }

        @Override
        public void start(RemnantBrain b) {
            chilled.clear();
            b.boss.setAnim(RemnantEntity.ANIM_ROAR);
            b.boss.method_5942().method_6340();
            b.boss.sound(class_3417.field_47192, 1.3f, 0.6f);
        }

        @Override
        public void tick(RemnantBrain b, int t) {
            class_3218 level = b.boss.serverLevel();
            class_243 mouth = b.boss.method_33571().method_1023(0, 0.15, 0);
            if (t < 12) {
                // wind-up: keep aiming at the target while particles are drawn in
                b.boss.method_5988().method_6226(b.target, 30, 30);
                dir = b.target.method_33571().method_1023(0, 0.6, 0).method_1020(mouth).method_1029();
                for (int i = 0; i < 3; i++) {
                    // Particles start at random points up to 0.8 sideways and 0.6 vertically from
                    // the mouth; with a count of 0 the offset arguments act as a motion vector,
                    // here pointing back at the mouth, so they are drawn inward.
                    class_243 from = mouth.method_1031((b.boss.method_59922().method_43058() - 0.5) * 1.6,
                            (b.boss.method_59922().method_43058() - 0.5) * 1.2,
                            (b.boss.method_59922().method_43058() - 0.5) * 1.6);
                    class_243 in = mouth.method_1020(from);
                    level.method_14199(class_2398.field_28013, from.field_1352, from.field_1351, from.field_1350,
                            0, in.field_1352, in.field_1351, in.field_1350, 0.12);
                }
                return;
            }
            if (t == 12) {
                b.boss.setAnim(RemnantEntity.ANIM_CAST);
                b.boss.sound(class_3417.field_27848, 1.6f, 0.6f);
                b.boss.sound(class_3417.field_27853, 1.2f, 0.6f);
            }
            // The breath lasts ticks 12 to 22, eight particles per tick along the held direction
            // with Gaussian jitter scaled by 0.22; every third particle uses the other particle
            // type.
            if (t < 23) {
                for (int i = 0; i < 8; i++) {
                    class_243 jitter = new class_243(b.boss.method_59922().method_43059(),
                            b.boss.method_59922().method_43059() * 0.6,
                            b.boss.method_59922().method_43059()).method_1021(0.22);
                    class_243 d = dir.method_1019(jitter).method_1029();
                    level.method_14199(i % 3 == 0 ? class_2398.field_11204 : class_2398.field_28013,
                            mouth.field_1352, mouth.field_1351, mouth.field_1350, 0, d.field_1352, d.field_1351, d.field_1350, 0.45);
                }
                // Hits are checked at ticks 13, 17 and 21 only.
                if (t % 4 == 1) {
                    for (class_1657 p : b.boss.playersNear(mouth, 5.8)) {
                        class_243 to = p.method_33571().method_1023(0, 0.5, 0).method_1020(mouth);
                        // inside the cone and in line of sight
                        if (to.method_1029().method_1026(dir) > 0.8 && b.boss.method_6057(p) && chilled.add(p.method_5667())) {
                            b.boss.abilityHit(p, 2.0f);
                            p.method_37222(new class_1293(class_1294.field_5909, 60, 1), b.boss);
                            // Adds 20 to the player's value, but never beyond method_32312() plus
                            // 80.
                            p.method_32317(Math.min(p.method_32315() + 20, p.method_32312() + 80));
                        }
                    }
                }
            }
        }
    }

    /**
     * Sandy only: sinks into the ground, travels underground and surfaces
     * behind the target. Cancels when no surfacing spot is found.
     */
    public static final class Burrow extends Ability {
        /**
         * Position where the boss went under; the trail and the reachability checks start from
         * here.
         */
        private class_243 from = class_243.field_1353;
        /**
         * Surfacing spot; when no spot is found it equals from.
         */
        private class_243 dest = class_243.field_1353;
        /**
         * Set in start when no spot behind the target exists; the first tick then ends the
         * ability.
         */
        private boolean cancelled;

        Burrow() {
            super("burrow", 180, 1,
                    CombatStyle.SWORD, CombatStyle.AXE, CombatStyle.TRIDENT, CombatStyle.MACE, CombatStyle.FISTS);
            rank = 1;
        }

        @Override
        public boolean allows(RemnantBrain b) {
            // Only the sandy variant, and the base checks must also pass.
            return b.boss.getVariant() == ForgottenVariant.SANDY && super.allows(b);
        }

        @Override
        public double score(RemnantBrain b) {
            double dist = b.dist();
            // Scores only when a surfacing spot exists right now; each score call runs the full
            // spot search. Example: kite 0.4, block 0.2 gives 1.5 + 1.2 + 0.3 = 3.0.
            return dist > 4 && dist < 14 && b.canSee()
                    && b.target.method_24828() && b.boss.method_24828()
                    && b.boss.standsOnDiggable()
                    && behind(b, b.target, b.boss.method_19538()).isPresent()
                    ? 1.5 + b.kite * 3.0 + b.block * 1.5 : 0;
        }

        @Override
        public int duration(RemnantBrain b) {
            return 28;
        }

        @Override
        public void start(RemnantBrain b) {
            b.boss.method_5942().method_6340();
            b.boss.setAnim(RemnantEntity.ANIM_NONE);
            b.boss.sound(class_3417.field_15074, 1.4f, 0.6f);
            b.boss.sound(class_3417.field_28601, 1.0f, 0.6f);
            from = b.boss.method_19538();
            // The target is guarded against null here, which leaves the cast cancelled.
            Optional<class_243> spot = b.target == null ? Optional.empty() : behind(b, b.target, from);
            cancelled = spot.isEmpty();
            dest = spot.orElse(from);
        }

        @Override
        public void tick(RemnantBrain b, int t) {
            class_3218 level = b.boss.serverLevel();
            // The boss ends the cast before doing anything, so it never sinks when no spot was
            // found.
            if (cancelled) {
                b.finishAbility();
                return;
            }
            if (t < 12) {
                // sinking
                b.boss.method_5942().method_6340();
                // Sink ticks count 1 to 12 over the sinking phase; stop reads this value to tell
                // whether the boss is still under.
                b.boss.setSinkTicks(t + 1);
                return;
            }
            if (t == 12) {
                // re-pick the spot behind the target; otherwise keep the old one if still reachable
                Optional<class_243> now = b.target == null ? Optional.empty() : behind(b, b.target, from);
                // Prefers a new spot behind the target; else keeps the old one if a straight line
                // from the start is still clear; else the boss comes back up where it went under.
                dest = now.orElse(reachable(b, from, dest) ? dest : from);
            }
            if (t < 26) {
                // the trail moves along the ground toward the destination
                class_243 p = from.method_35590(dest, (t - 12 + 1) / 14.0);
                // Particles use the block under the trail point and are skipped over air.
                class_2680 ground = level.method_8320(class_2338.method_49638(p).method_10074());
                if (!ground.method_26215()) {
                    level.method_14199(new class_2388(class_2398.field_11217, ground),
                            p.field_1352, p.field_1351 + 0.1, p.field_1350, 8, 0.3, 0.05, 0.3, 0.1);
                }
                if (t % 3 == 0) {
                    // A sound at the trail point every third tick, heard from where the boss is
                    // moving rather than from its body.
                    level.method_43128(null, p.field_1352, p.field_1351, p.field_1350, class_3417.field_15221, class_3419.field_15251, 1.0f, 0.6f);
                }
                return;
            }
            if (t == 26) surface(b);
        }

        private void surface(RemnantBrain b) {
            // Moves the boss to the destination, then resets the sink ticks and starts the 14-tick
            // emerge; the attack cooldown is cleared so it can strike at once.
            b.boss.method_5859(dest.field_1352, dest.field_1351, dest.field_1350);
            if (b.target != null) b.boss.faceTarget(b.target);
            b.boss.setSinkTicks(0);
            b.boss.emerge(14);
            b.attackCooldown = 0;
        }

        /** If the ability ends while the boss is still sunk, it surfaces where it is. */
        @Override
        public void stop(RemnantBrain b) {
            // After a normal surface the sink ticks are already 0, so this only runs when the cast
            // ends early while the boss is under; it then comes up at its current position.
            if (b.boss.getSinkTicks() > 0) {
                dest = b.boss.method_19538();
                surface(b);
            }
        }

        /**
         * A free spot with solid ground a little behind the target that is
         * reachable from {@code from}, if any.
         */
        private static Optional<class_243> behind(RemnantBrain b, class_1309 target, class_243 from) {
            // The target's look direction flattened; a target looking nearly straight up or down
            // gives a near-zero vector, so +Z is used instead.
            class_243 back = target.method_5720().method_18805(1, 0, 1);
            back = back.method_1027() < 1.0e-4 ? new class_243(0, 0, 1) : back.method_1029();
            // Distances are tried 2.0 first, then 1.5, then 2.6 blocks behind the target.
            for (double dist : new double[]{2.0, 1.5, 2.6}) {
                class_243 spot = target.method_19538().method_1020(back.method_1021(dist));
                // At each distance, foot heights from one block above the target down to two below
                // are tried, and the first one that passes all tests wins.
                for (int dy = 1; dy >= -2; dy--) {
                    class_2338 feet = class_2338.method_49637(spot.field_1352, target.method_23318() + dy, spot.field_1350);
                    // The block under the feet must be solid on its top face, the boss's box moved
                    // there must have no collisions, and a straight line from the start must be
                    // free of blocks.
                    if (b.boss.method_37908().method_8320(feet.method_10074())
                                    .method_26206(b.boss.method_37908(), feet.method_10074(), class_2350.field_11036)
                            && b.boss.method_37908().method_8587(b.boss, b.boss.method_5864()
                                    .method_58629(spot.field_1352, feet.method_10264(), spot.field_1350))
                            && reachable(b, from, new class_243(spot.field_1352, feet.method_10264(), spot.field_1350))) {
                        // The returned point keeps the exact horizontal spot but uses the foot
                        // block's whole-number height.
                        return Optional.of(new class_243(spot.field_1352, feet.method_10264(), spot.field_1350));
                    }
                }
            }
            return Optional.empty();
        }
    }

    private Abilities() {
    }
}
