package dev.remnants;

import dev.remnants.entity.RemnantEntity;
import dev.remnants.multiblock.HeartBlockEntity;
import dev.remnants.registry.ModItems;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3483;
import net.minecraft.class_3966;
import net.minecraft.class_5134;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * The three paths of resonance. A player who has reached
 * {@code RemnantsConfig.branchRank} chooses one; changing it later costs a
 * Soul King Heart outside creative mode.
 *
 * The effects are deliberately small. Each branch is read at existing
 * seams: attack and damage events for the reaper and keeper, tether range
 * and cooldown for the wanderer.
 */
public final class PathBranch {
    public enum Branch {
        NONE, REAPER, KEEPER, WANDERER;

        public String key() {
            return name().toLowerCase(Locale.ROOT);
        }

        /**
         * An unknown or null key maps to NONE. key() uses Locale.ROOT so lowercase names match
         * under every default locale.
         */
        public static Branch of(String key) {
            for (Branch b : values()) {
                if (b.key().equals(key)) {
                    return b;
                }
            }
            return NONE;
        }
    }

    /** Reaper: fraction of damage dealt to a remnant healed back. */
    public static final float REAPER_LEECH = 0.15f;
    /** Reaper: attack damage bonus against remnants and undead. */
    public static final float REAPER_BONUS = 0.15f;
    private static final class_2960 REAPER =
            RemnantsMod.id("reaper");

    /** Keeper: fraction of blocked melee damage reflected onto the attacker. */
    public static final float KEEPER_REFLECT = 0.25f;

    /** Wanderer: minimum tether range. */
    public static final int WANDERER_TETHER_RANGE = 32;
    /** Wanderer: glide boost over base. */
    public static final float WANDERER_GLIDE = 1.25f;

    /** The player's chosen branch, gated on the rank. */
    public static Branch of(class_3222 player) {
        // With resonance off, or below branchRank, the stored branch is kept but reads as NONE. It
        // takes effect again once both conditions hold.
        if (!RemnantsConfig.get().soulResonance) {
            return Branch.NONE;
        }
        RemnantTracker tracker = RemnantTracker.get(player.field_13995);
        int rank = SoulResonance.rankOf(tracker.resonance(player.method_5667()).points());
        if (rank < RemnantsConfig.get().branchRank) {
            return Branch.NONE;
        }
        return Branch.of(tracker.branch(player.method_5667()));
    }

    /** Shared guard: is this attacker/entity that player on that branch? */
    public static boolean is(@Nullable class_1297 entity, Branch branch) {
        // Anything other than a class_3222, including null, is never on a branch.
        return entity instanceof class_3222 sp && of(sp) == branch;
    }

    public enum Result {
        CHOSEN,
        CHANGED,
        SAME,
        RANK,
        NEEDS_HEART
    }

    /** Choose a branch; switching from an existing one consumes a Soul King Heart. */
    public static Result choose(class_3222 player, Branch branch) {
        // NONE cannot be chosen, so a stored branch cannot be cleared through this method.
        if (branch == Branch.NONE) {
            return Result.SAME;
        }
        RemnantTracker tracker = RemnantTracker.get(player.field_13995);
        int rank = SoulResonance.rankOf(tracker.resonance(player.method_5667()).points());
        if (!RemnantsConfig.get().soulResonance || rank < RemnantsConfig.get().branchRank) {
            player.method_7353(class_2561.method_43469("message.remnants.branch.rank",
                    RemnantsConfig.get().branchRank).method_27692(class_124.field_1080), true);
            return Result.RANK;
        }
        Branch had = Branch.of(tracker.branch(player.method_5667()));
        if (had == branch) {
            return Result.SAME;
        }
        // The first choice is free; only switching from an existing branch costs a heart.
        if (had != Branch.NONE) {
            boolean creative = player.method_31549().field_7477;
            int slot = -1;
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                if (player.method_31548().method_5438(i).method_31574(ModItems.SOUL_KING_HEART)) {
                    slot = i;
                    break;
                }
            }
            // Creative players switch without a heart, and one they carry is not consumed.
            if (slot < 0 && !creative) {
                player.method_7353(class_2561.method_43471("message.remnants.branch.heart")
                        .method_27692(class_124.field_1065), true);
                return Result.NEEDS_HEART;
            }
            if (slot >= 0 && !creative) {
                player.method_31548().method_5438(slot).method_7934(1);
            }
        }
        // The branch is stored before any feedback is sent, so the sync below sees the new value.
        tracker.setBranch(player.method_5667(), branch.key());
        class_2561 name = class_2561.method_43471("resonance.remnants.branch." + branch.key());
        player.field_13987.method_14364(new class_5905(10, 60, 20));
        player.field_13987.method_14364(new class_5903(class_2561.method_43471("resonance.remnants.branch."
                + branch.key() + ".motto").method_27692(class_124.field_1080)));
        player.field_13987.method_14364(new class_5904(name.method_27661().method_27692(class_124.field_1076)));
        player.method_43496(class_2561.method_43469(had == Branch.NONE ? "message.remnants.branch.chosen"
                : "message.remnants.branch.changed", name).method_27692(class_124.field_1076));
        player.method_17356(class_3417.field_15195, class_3419.field_15248, 0.8f, 1.2f);
        player.method_51469().method_14199(class_2398.field_23114,
                player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                30, 0.5, 0.8, 0.5, 0.05);
        // The award fires on both a first choice and a change.
        HeartBlockEntity.award(player, "crossroads");
        SoulResonance.sync(player);
        return had == Branch.NONE ? Result.CHOSEN : Result.CHANGED;
    }

    /**
     * Players whose attack damage attribute currently carries the REAPER modifier. disarm only
     * touches players in this set.
     */
    private static final Set<UUID> ARMED = new HashSet<>();

    /** Reaper prey: remnants and undead. */
    public static boolean reaperPrey(class_1297 e) {
        return e instanceof RemnantEntity
                || (e instanceof class_1309 le
                        && le.method_5864().method_20210(class_3483.field_46232));
    }

    /**
     * Arms the Reaper's damage bonus for a strike against prey. Any earlier
     * bonus is disarmed first, and the end of the server tick disarms it
     * again, so it never lingers.
     */
    public static class_1269 onAttack(
            class_1657 player,
            class_1937 level, class_1268 hand,
            class_1297 target, @Nullable class_3966 hit) {
        if (!level.field_9236 && player instanceof class_3222 sp) {
            // Disarming before every strike means a bonus from an earlier hit this tick never
            // carries over into a non-prey hit. It also means no REAPER modifier is present when a
            // new one is added.
            disarm(sp);
            if (reaperPrey(target) && of(sp) == Branch.REAPER) {
                class_1324 dmg = player.method_5996(class_5134.field_23721);
                if (dmg != null) {
                    dmg.method_55696(new class_1322(
                            REAPER, REAPER_BONUS,
                            class_1322.class_1323.field_6331));
                    ARMED.add(player.method_5667());
                }
            }
        }
        return class_1269.field_5811;
    }

    private static void disarm(class_3222 sp) {
        if (ARMED.remove(sp.method_5667())) {
            class_1324 dmg = sp.method_5996(class_5134.field_23721);
            if (dmg != null) {
                dmg.method_6200(REAPER);
            }
        }
    }

    /** Server tick end: drop any bonus still armed. */
    public static void endTick(MinecraftServer server) {
        if (ARMED.isEmpty()) {
            return;
        }
        // Iterates over a copy because disarm removes from ARMED while the loop runs.
        for (UUID id : Set.copyOf(ARMED)) {
            class_3222 sp = server.method_3760().method_14602(id);
            if (sp != null) {
                disarm(sp);
            } else {
                // Players no longer found by UUID are dropped from the set without touching any
                // attribute.
                ARMED.remove(id);
            }
        }
    }

    /** AFTER_DAMAGE seam: reflect onto blocked melee / leech onto strikes. */
    public static void afterDamage(class_1309 victim,
                                   class_1282 source, float base, float taken, boolean blocked) {
        class_1297 attacker = source.method_5529();
        // Melee here means the direct source is the attacker itself, so a hit delivered by some
        // other direct entity does not count.
        boolean melee = attacker != null && source.method_5526() == attacker;
        // Reaper: leech the post-mitigation damage back.
        if (melee && taken > 0 && victim instanceof RemnantEntity
                && attacker instanceof class_3222 sp && of(sp) == Branch.REAPER) {
            // Heals a share of damage actually taken, after mitigation. For example, 8 taken heals
            // 1.2. Only RemnantEntity victims leech, not other undead.
            sp.method_6025(taken * REAPER_LEECH);
            sp.method_51469().method_14199(class_2398.field_23114,
                    victim.method_23317(), victim.method_23318() + victim.method_17682() * 0.6, victim.method_23321(),
                    4, 0.2, 0.3, 0.2, 0.02);
        }
        // Keeper: a blocked melee strike lashes the attacker.
        if (blocked && melee && base > 0 && victim instanceof class_3222 sp
                && attacker instanceof class_1309 la && la != sp
                && of(sp) == Branch.KEEPER) {
            class_3218 level = sp.method_51469();
            // Reflects a share of the pre-block damage. For example, base 10 deals 2.5, with the
            // damage credited to the keeper.
            la.method_5643(level.method_48963().method_48818(sp), base * KEEPER_REFLECT);
            la.method_6005(0.8, sp.method_23317() - la.method_23317(), sp.method_23321() - la.method_23321());
            la.field_6037 = true;
            level.method_14199(class_2398.field_22246,
                    la.method_23317(), la.method_23318() + la.method_17682() * 0.6, la.method_23321(),
                    6, 0.2, 0.3, 0.2, 0.03);
            level.method_8396(null, sp.method_24515(), class_3417.field_15150,
                    class_3419.field_15248, 0.8f, 1.4f);
        }
    }

    /** Wanderer tether: extended reach, halved cooldown. */
    public static int tetherRange(@Nullable class_1297 owner) {
        // The range never drops below 4. A Wanderer gets at least 32, but a higher configured
        // value is kept.
        int base = Math.max(4, RemnantsConfig.get().tetherRange);
        return is(owner, Branch.WANDERER) ? Math.max(base, WANDERER_TETHER_RANGE) : base;
    }

    public static int tetherCooldown(@Nullable class_1297 owner) {
        int base = RemnantsConfig.get().tetherCooldown;
        // Integer halving, so a cooldown of 25 becomes 12.
        return is(owner, Branch.WANDERER) ? base / 2 : base;
    }

    /** Clear the reaper-bonus bookkeeping. */
    public static void reset() {
        // Only the set is cleared; modifiers already applied to players are left in place.
        ARMED.clear();
    }

    private PathBranch() {
    }
}
