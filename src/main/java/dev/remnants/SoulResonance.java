/*
 * Keeps each player's Soul Resonance point total and turns it into a rank and unlocked perks.
 * Every source of points ends in award: laid-to-rest Remnants, slain kings and slain archivists.
 * award adds any memorial bonus, stores the new total through RemnantTracker, messages the player
 * and calls rankUp when the total reaches a higher rank. has derives the current rank from the
 * stored points, and tryLastBreath and onRespawn use it to decide whether a perk fires. award,
 * tryLastBreath and onRespawn all finish with sync, which sends the client a ResonancePayload
 * snapshot that includes the remaining Last Breath cooldown.
 */
package dev.remnants;

import dev.remnants.entity.RemnantEntity;
import dev.remnants.net.ResonancePayload;

import java.util.Locale;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1802;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_8103;

/**
 * Soul Resonance: points earned by laying Remnants to rest and by slaying kings and archivists.
 * Crossing each threshold earns a rank, and ranks 1–5 unlock, in turn, Vengeance, Soul Bond,
 * Faithful Blade, Last Breath and Undying Memory.
 *
 *  • Vengeance   — on respawn, while you still have a Remnant, a burst of strength, speed and
 *                   haste.
 *  • Last Breath — a killing blow leaves you standing instead, at most once per in-game day.
 */
public final class SoulResonance {

    /** point thresholds for ranks 1–5. */
    public static final int[] THRESHOLDS = {5, 15, 30, 50, 80};
    /** 24000 ticks = one in-game day. */
    public static final long LAST_BREATH_COOLDOWN = 24000L;

    /**
     * rankUp picks the perk with Perk.values()[rank - 1], so the constants must stay in rank order
     * 1 to 5, one for each entry of THRESHOLDS.
     */
    public enum Perk {
        VENGEANCE(1),
        SOUL_BOND(2),
        FAITHFUL_BLADE(3),
        LAST_BREATH(4),
        UNDYING_MEMORY(5);

        /**
         * Minimum rank needed; has grants the perk once the rank derived from points is at least
         * this.
         */
        public final int rank;

        Perk(int rank) { this.rank = rank; }

        /** suffix of the perk's translation keys. */
        public String key() { return name().toLowerCase(Locale.ROOT); }
    }

    private SoulResonance() {}

    /** how many ranks a point total buys (0 = unattuned). */
    public static int rankOf(int points) {
        // Counts the thresholds met, which gives the right rank only because THRESHOLDS is
        // ascending: 29 points meets 5 and 15 for rank 2, and 80 or more gives rank 5.
        int rank = 0;
        for (int t : THRESHOLDS) if (points >= t) rank++;
        return rank;
    }

    public static boolean has(class_3222 player, Perk perk) {
        // With the feature switched off in config, no perk is held, whatever points are stored.
        if (!RemnantsConfig.get().soulResonance) return false;
        return rankOf(RemnantTracker.get(player.field_13995).resonance(player.method_5667()).points())
                >= perk.rank;
    }

    // ------------------------------------------------------------------ earning

    /** Awards resonance for laying a Remnant to rest, weighted by whose Remnant it was. */
    public static void onRemnantLaidToRest(class_3222 killer, RemnantEntity remnant) {
        // Illusions award nothing at all.
        if (remnant.isIllusion()) return;
        // Forgotten is checked before ownership, so even the owner gets only 1 or 3 points for a
        // forgotten Remnant.
        if (remnant.isForgotten()) {
            award(killer, remnant.isEmpowered() ? 3 : 1, "forgotten");
        } else if (remnant.isOwner(killer)) {
            // Own Remnant: 3, plus the tier capped at 4, plus 3 if empowered. Tier 6 empowered
            // gives 3 + 4 + 3 = 10, and tier 2 plain gives 5.
            award(killer, 3 + Math.min(4, remnant.getTier())
                    + (remnant.isEmpowered() ? 3 : 0), "own");
        } else if (remnant.getOwnerUuid().isPresent()) {
            // Another player's Remnant gives a flat 2; one with no owner that isn't forgotten
            // gives nothing.
            award(killer, 2, "other");
        }
    }

    public static void onKingSlain(class_1309 king) {
        // Only a server level can award points; on the client this returns at once.
        if (!(king.method_37908() instanceof class_3218 level)) return;
        // every living, non-spectating player within 48 blocks
        for (class_3222 p : level.method_18766(p -> p.method_5805() && !p.method_7325()
                && p.method_5858(king) < 2304.0)) {
            // 2304 is 48 squared, because the check uses squared distance. Each player in range
            // gets the full 15, not a share.
            award(p, 15, "king");
        }
    }

    public static void onArchivistSlain(class_1309 archivist) {
        if (!(archivist.method_37908() instanceof class_3218 level)) return;
        // every living, non-spectating player within 48 blocks
        for (class_3222 p : level.method_18766(p -> p.method_5805() && !p.method_7325()
                && p.method_5858(archivist) < 2304.0)) {
            // Amount comes from config; a value of zero or less is dropped by award's guard.
            award(p, RemnantsConfig.get().archivistResonance, "archivist");
        }
    }

    /**
     * Grants points to one player, with a committed memorial sweetening the gain
     * and rank-ups announced (chat + title).
     */
    public static void award(class_3222 player, int points, String tally) {
        // Returning here skips the message, any rank-up and the sync.
        if (!RemnantsConfig.get().soulResonance || points <= 0) return;
        RemnantTracker tracker = RemnantTracker.get(player.field_13995);
        if (tracker.hasFullMemorial(player.method_5667())
                && RemnantsConfig.get().memorialResonanceBonus > 0) {
            // The bonus is passed in tenths of a point: 10 points with a bonus of 0.25 passes 25.
            // Whatever comes back is added, so the message and the stored total both show the
            // boosted amount.
            points += tracker.bonusTenths(player.method_5667(),
                    (float) (points * RemnantsConfig.get().memorialResonanceBonus * 10));
        }
        // Read before adding so that the rank before and after can be compared.
        int before = tracker.resonance(player.method_5667()).points();
        int after = tracker.addResonance(player.method_5667(), points, tally);
        int afterRank = rankOf(after);

        // At top rank only the total is shown; otherwise total over next threshold, so 20 points
        // at rank 2 shows "20/30".
        class_2561 progress = afterRank >= THRESHOLDS.length
                ? class_2561.method_43470(Integer.toString(after))
                : class_2561.method_43470(after + "/" + THRESHOLDS[afterRank]);
        player.method_43496(class_2561.method_43469(
                "message.remnants.resonance.gain", points, progress).method_27692(class_124.field_1062));

        // A single award that crosses several thresholds announces only the highest rank reached.
        if (afterRank > rankOf(before)) rankUp(player, afterRank);
        sync(player);
    }

    private static void rankUp(class_3222 player, int rank) {
        // rank is at least 1 here, since afterRank exceeded a rank of at least 0, so the index is
        // never negative.
        Perk perk = Perk.values()[rank - 1];
        class_2561 rankName = class_2561.method_43471("resonance.remnants.rank." + rank);
        class_2561 perkName = class_2561.method_43471("resonance.remnants.perk." + perk.key());

        // The three packets form the rank-up title: timing first, then the subtitle naming the
        // perk, then the rank name as the main title.
        player.field_13987.method_14364(new class_5905(10, 70, 20));
        player.field_13987.method_14364(new class_5903(
                class_2561.method_43469("message.remnants.resonance.rank.sub", perkName)
                        .method_27692(class_124.field_1075)));
        player.field_13987.method_14364(new class_5904(
                rankName.method_27661().method_27692(class_124.field_1076)));

        // The chat line repeats the rank number and names and adds the perk's description key.
        player.method_43496(class_2561.method_43469("message.remnants.resonance.rank",
                rank, rankName, perkName,
                class_2561.method_43471("resonance.remnants.perk." + perk.key() + ".desc"))
                .method_27692(class_124.field_1076));

        player.method_17356(class_3417.field_15195, class_3419.field_15248, 1f, 0.8f);
        player.method_51469().method_14199(class_2398.field_23114,
                player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 40, 0.5, 0.8, 0.5, 0.05);
    }

    // ------------------------------------------------------------------ perks in action

    /** Saves the player from a killing blow if Last Breath is earned and off cooldown; true if saved. */
    public static boolean tryLastBreath(class_3222 player, class_1282 source) {
        // Three refusals come before any state is touched: the perk isn't held, the damage source
        // carries the checked tag, or either hand holds the checked item.
        if (!has(player, Perk.LAST_BREATH)) return false;
        if (source.method_48789(class_8103.field_42242)) return false;
        if (player.method_6047().method_31574(class_1802.field_8288)
                || player.method_6079().method_31574(class_1802.field_8288)) return false;

        RemnantTracker tracker = RemnantTracker.get(player.field_13995);
        // Time comes from the server's level returned by method_30002, not the player's own level,
        // so the cooldown follows that one clock.
        long now = player.field_13995.method_30002().method_8510();
        long lastUsed = tracker.resonance(player.method_5667()).lastBreathAt();
        // Used at tick 10000: at 30000 the gap is 20000 and it is refused; at 34000 it is allowed.
        if (now - lastUsed < LAST_BREATH_COOLDOWN) return false;

        // Stamped before the player is restored, so the cooldown starts from this tick.
        tracker.setLastBreath(player.method_5667(), now);

        // Restores the player and applies two timed effects, then plays particles, sounds and a
        // title.
        player.method_6033(6f);
        player.method_5646();
        player.method_6092(new class_1293(class_1294.field_5907, 60, 2));
        player.method_6092(new class_1293(class_1294.field_5924, 100, 1));

        class_3218 level = player.method_51469();
        level.method_14199(class_2398.field_23114, player.method_23317(), player.method_23318() + 1.0,
                player.method_23321(), 50, 0.4, 0.8, 0.4, 0.08);
        level.method_14199(class_2398.field_22246, player.method_23317(), player.method_23318() + 1.0,
                player.method_23321(), 30, 0.5, 0.8, 0.5, 0.04);
        level.method_8396(null, player.method_24515(), class_3417.field_14931,
                class_3419.field_15248, 0.8f, 0.6f);
        level.method_8396(null, player.method_24515(), class_3417.field_23060.comp_349(),
                class_3419.field_15248, 2f, 0.6f);

        player.field_13987.method_14364(new class_5905(5, 30, 15));
        player.field_13987.method_14364(new class_5903(
                class_2561.method_43471("message.remnants.last_breath.sub").method_27692(class_124.field_1080)));
        player.field_13987.method_14364(new class_5904(
                class_2561.method_43471("message.remnants.last_breath").method_27692(class_124.field_1075)));

        // Sends the restarted cooldown to the client.
        sync(player);
        return true;
    }

    /** Vengeance on the far side of the fall. */
    public static void onRespawn(class_3222 player) {
        // Vengeance needs the perk and at least one Remnant still tracked for the player.
        if (has(player, Perk.VENGEANCE)
                && !RemnantTracker.get(player.field_13995).remnants(player.method_5667()).isEmpty()) {
            player.method_6092(new class_1293(class_1294.field_5924, 400, 0));
            player.method_6092(new class_1293(class_1294.field_5904, 1800, 0));
            player.method_6092(new class_1293(class_1294.field_5910, 1800, 0));
            player.method_43496(class_2561.method_43471("message.remnants.vengeance")
                    .method_27695(class_124.field_1062, class_124.field_1056));
        }
        // Syncs even when Vengeance didn't fire, so the client's figures are refreshed on every
        // respawn.
        sync(player);
    }

    // ------------------------------------------------------------------ sync

    public static void sync(class_3222 player) {
        // Skips clients that can't receive the payload type.
        if (!ServerPlayNetworking.canSend(player, ResonancePayload.TYPE)) return;
        RemnantTracker tracker = RemnantTracker.get(player.field_13995);
        RemnantTracker.Resonance r = tracker.resonance(player.method_5667());
        long since = player.field_13995.method_30002().method_8510() - r.lastBreathAt();
        // Remaining cooldown is clamped to 0..LAST_BREATH_COOLDOWN: 4000 ticks since use leaves
        // 20000, 30000 since leaves 0, and a negative gap clamps to the full 24000.
        int breath = (int) Math.max(0, Math.min(LAST_BREATH_COOLDOWN, LAST_BREATH_COOLDOWN - since));
        // Arguments must follow ResonancePayload's constructor order.
        ServerPlayNetworking.send(player, new ResonancePayload(
                r.points(), r.laidOwn(), r.laidForgotten(), r.laidOthers(),
                r.kingsSlain(), tracker.streak(player.method_5667()),
                tracker.remnants(player.method_5667()).size(), breath,
                tracker.archivistsSlain(player.method_5667()), tracker.branch(player.method_5667()),
                RemnantsConfig.get().branchRank,
                tracker.hasFullMemorial(player.method_5667())));
    }
}
