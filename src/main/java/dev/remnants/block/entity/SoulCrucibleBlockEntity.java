/*
 * Runs a forging session on a multiblock heart that holds one work piece and a list of material
 * stacks. A player loads the work piece first and then materials through insert while the heart is
 * idle, and hammering starts it once a recipe matches. start calls setPhase(MELT), and the phase
 * handling in HeartBlockEntity is steered through phaseLength, lastPhase and the two phase hooks;
 * entering QUENCH calls complete, which turns the contents into the scored product. During FORGE,
 * strike and strikeAt map the tick of each hit to one of the beat slots in beats, and each slot
 * can be judged only once. The finished flag blocks loading and starting until the product is
 * taken back.
 */
package dev.remnants.block.entity;

import dev.remnants.RemnantsConfig;
import dev.remnants.crafting.CrucibleRecipes;
import dev.remnants.crafting.Stacks;
import dev.remnants.item.ForgeQuality;
import dev.remnants.multiblock.HeartBlockEntity;
import dev.remnants.multiblock.MultiblockPattern;
import dev.remnants.multiblock.Multiblocks;
import dev.remnants.registry.ModBlockEntities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

/**
 * A soul crucible multiblock: a work piece and its materials are melted, poured, forged on the
 * anvil to a beat and quenched.
 *
 * <pre>
 *   MELT    the heap melts in the crucible         → POUR
 *   POUR    the metal runs through the trough      → FORGE
 *   FORGE   hammer the anvil on each of the beats  → QUENCH
 *   QUENCH  the product cools in the cauldron      → idle (result ready)
 * </pre>
 */
public class SoulCrucibleBlockEntity extends HeartBlockEntity {
    /**
     * Phase numbers index LENGTH; 0 is idle.
     */
    public static final int MELT = 1, POUR = 2, FORGE = 3, QUENCH = 4;

    public static final int BEATS = 5;
    public static final int BEAT_TICKS = 14; // 0.7 s between beats
    /**
     * With these values the first window opens 8 ticks into FORGE and each window is 14 ticks
     * wide, so the five windows cover ticks 8 to 77.
     */
    public static final int LEAD_TICKS = 8; // ticks before the first beat window opens

    /**
     * Values stored per beat in beats; NONE means the beat has not been struck yet, and MISS is a
     * judged, failed stroke.
     */
    public static final int MISS = -1, NONE = 0, GOOD = 1, PERFECT = 2;

    /** Length of each phase in ticks; forging spans the lead-in plus all beats. */
    private static final int[] LENGTH = {0, 25, 25, LEAD_TICKS + BEATS * BEAT_TICKS, 30};

    /** Offsets of the interactive parts relative to the heart, before rotation. */
    public static final class_2338 ANVIL = new class_2338(1, -1, -1);
    public static final class_2338 CAULDRON = new class_2338(-1, -1, -1);
    public static final class_2338 BELLOWS = new class_2338(-1, -1, 0);
    public static final class_2338 TROUGH = new class_2338(1, 0, 0);

    /**
     * Empty while the hearth holds no work piece; after complete it holds the finished product
     * instead.
     */
    private class_1799 work = class_1799.field_8037;
    /**
     * Stacks that match by item and components are merged by addMaterial, so at most one stack
     * exists per such pair.
     */
    private final List<class_1799> materials = new ArrayList<>();
    /**
     * Set only by complete; while true, insert and start refuse, and takeBack hands the product
     * out first.
     */
    private boolean finished;

    /**
     * Verdict per beat of the current or last session; it is reset by start.
     */
    private final int[] beats = new int[BEATS];

    public SoulCrucibleBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.SOUL_CRUCIBLE, pos, state);
    }

    @Override
    public MultiblockPattern pattern() {
        return Multiblocks.crucible();
    }

    @Override
    protected int phaseLength(int phase) {
        // Phases past the end of the table reuse its last length, and idle (0) has length 0; FORGE
        // is 8 + 5 × 14 = 78 ticks.
        return LENGTH[Math.min(phase, LENGTH.length - 1)];
    }

    @Override
    protected int lastPhase() {
        return QUENCH;
    }

    public class_1799 work() {
        return work;
    }

    public List<class_1799> materials() {
        return Collections.unmodifiableList(materials);
    }

    public boolean finished() {
        return finished;
    }

    /**
     * k must lie in 0 to BEATS − 1, or the array access throws.
     */
    public int beat(int k) {
        return beats[k];
    }

    /** Quality percent of the last forging session, -1 if there is none. */
    private int quality = -1;

    public int quality() {
        return quality;
    }

    /** The tick the k-th strike is supposed to land on. */
    public long beatTarget(int k) {
        // Midpoint of beat k's window: for k = 0 this is phaseStart + 8 + 0 + 7 = phaseStart + 15,
        // and for k = 4 it is phaseStart + 71.
        return phaseStart + LEAD_TICKS + k * (long) BEAT_TICKS + BEAT_TICKS / 2;
    }

    /** World position of a part given by its unrotated offset. */
    public class_2338 partPos(class_2338 offset) {
        // The offset is rotated by the heart's rotation before being added to the heart position,
        // so ANVIL names the same part however the structure faces.
        return field_11867.method_10081(MultiblockPattern.rotate(offset, rotation));
    }

    // --- loading by hand ------------------------------------------------------

    /**
     * Put a work piece or a material on the hearth. Works only while the house is idle and formed.
     */
    public void insert(class_3218 level, class_1657 player, class_1268 hand, class_1799 held) {
        // Contents cannot change while a session runs, because complete matches the recipe against
        // them again.
        if (phase != 0) {
            busy(player);
            return;
        }
        if (!formed) {
            player.method_7353(class_2561.method_43471("message.remnants.crucible.unformed")
                    .method_27692(class_124.field_1080), true);
            return;
        }
        if (finished && !work.method_7960()) {
            // A finished product must be taken out first.
            player.method_7353(class_2561.method_43471("message.remnants.crucible.take")
                    .method_27692(class_124.field_1080), true);
            return;
        }

        // The first item must be a work piece; it goes onto the anvil.
        if (work.method_7960()) {
            // Only one item of the held stack becomes the work piece; the rest stays in the
            // player's hand.
            if (CrucibleRecipes.isWorkpiece(held)) {
                work = held.method_46651(1);
                held.method_57008(1, player);
                level.method_8396(null, partPos(ANVIL), class_3417.field_14785, class_3419.field_15245, 0.3F, 1.6F);
                sync();
            } else {
                player.method_7353(class_2561.method_43471("message.remnants.crucible.not_forgeable")
                        .method_27692(class_124.field_1080), true);
            }
            return;
        }

        // Materials are capped per item by what the work piece can take.
        int have = 0;
        // Counts held's item across all stacks, since stacks with different components are kept
        // apart yet share one cap.
        for (class_1799 s : materials) {
            if (s.method_31574(held.method_7909()))
                have += s.method_7947();
        }
        // Example: a cap of 4 with 1 already on the hearth gives room 3, so holding 16 moves 3 and
        // leaves 13.
        int room = CrucibleRecipes.cap(work, held.method_7909()) - have;
        if (room <= 0) {
            player.method_7353(class_2561.method_43469("message.remnants.crucible.no_need", held.method_7964())
                    .method_27692(class_124.field_1080), true);
            return;
        }
        int n = Math.min(room, held.method_7947());
        addMaterial(held.method_46651(n));
        held.method_57008(n, player);
        level.method_8396(null, field_11867, class_3417.field_23060.comp_349(), class_3419.field_15245, 0.8F, 1.4F);
        sync();
    }

    private void addMaterial(class_1799 stack) {
        for (class_1799 s : materials) {
            // Merges into the first stack with the same item and components; otherwise the stack
            // is added as a new entry.
            if (class_1799.method_31577(s, stack)) {
                s.method_7933(stack.method_7947());
                return;
            }
        }
        materials.add(stack);
    }

    /**
     * Sets the work piece and copies of the given materials, clearing the finished flag.
     */
    public void load(class_1799 work, List<class_1799> materials) {
        // The given work stack is stored as is, while the materials are copied, so later changes
        // to the caller's list do not reach the hearth.
        this.work = work;
        finished = false;
        this.materials.clear();
        for (class_1799 s : materials) {
            addMaterial(s.method_7972());
        }
        sync();
    }

    /** Hands back the finished or bare work piece, otherwise the materials. */
    public void takeBack(class_3218 level, class_1657 player) {
        if (phase != 0) {
            busy(player);
            return;
        }
        // A finished product, or a work piece with no materials, comes back first; if materials
        // are present with an unfinished work piece, only the materials come back and the work
        // piece stays.
        if (!work.method_7960() && (finished || materials.isEmpty())) {
            Stacks.give(player, class_1268.field_5808, work);
            work = class_1799.field_8037;
            finished = false;
        } else if (!materials.isEmpty()) {
            for (class_1799 s : materials) {
                Stacks.give(player, class_1268.field_5808, s);
            }
            materials.clear();
        } else {
            player.method_7353(class_2561.method_43471(
                    formed ? "message.remnants.crucible.hint" : "message.remnants.crucible.unformed")
                    .method_27692(class_124.field_1080), true);
            return;
        }
        level.method_8396(null, field_11867, class_3417.field_15197, class_3419.field_15245, 0.5F, 1.0F);
        sync();
    }

    // --- the anvil ------------------------------------------------------------

    @Override
    public void onHammer(class_3218 level, class_3222 player, class_1799 hammer) {
        // An unformed structure is checked again on each hammer blow rather than being scored.
        if (!formed) {
            tryAssemble(level, player);
            return;
        }
        if (phase == FORGE) {
            strike(level, player, hammer);
            return;
        }
        if (phase != 0) {
            busy(player);
            return;
        }

        // Hammering an idle, full crucible starts it; anything less prints why.
        if (work.method_7960() || finished) {
            // A finished product must be taken back before a new session can start.
            player.method_7353(
                    class_2561.method_43471("message.remnants.crucible.hint").method_27692(class_124.field_1065), true);
            return;
        }
        // Here the heart is idle, formed, holds a work piece and is not finished, so start can
        // only fail because no recipe matches.
        if (!start(level, player)) {
            var closest = CrucibleRecipes.closest(work, materials);
            if (closest == null) {
                player.method_7353(
                        class_2561.method_43471("message.remnants.crucible.no_recipe").method_27692(class_124.field_1061),
                        true);
            } else {
                var list = class_2561.method_43473();
                // Lists each missing ingredient as "count × item", separated by commas.
                var needs = CrucibleRecipes.lacking(closest, materials);
                for (int i = 0; i < needs.size(); i++) {
                    if (i > 0)
                        list.method_27693(", ");
                    list.method_27693(needs.get(i).count() + " × ").method_10852(needs.get(i).item().method_7848());
                }
                player.method_7353(class_2561.method_43469("message.remnants.crucible.lacking", list)
                        .method_27692(class_124.field_1065), true);
            }
            level.method_8396(null, field_11867, class_3417.field_48792, class_3419.field_15245, 0.8F, 0.8F);
        }
    }

    /** Start forging; false if the house is busy or unformed, or there is no work or matching recipe. */
    public boolean start(class_3218 level, @Nullable class_3222 smith) {
        // Same guards as onHammer, so start can also be called without a player.
        if (phase != 0 || !formed || work.method_7960() || finished)
            return false;
        if (CrucibleRecipes.match(work, materials) == null)
            return false;
        // With no smith, operator is null and strike accepts hits from anyone.
        operator = smith == null ? null : smith.method_5667();
        operatorName = smith == null ? "" : smith.method_7334().getName();
        // Clearing the old verdicts and quality keeps a previous session from leaking into
        // complete or the update tag.
        Arrays.fill(beats, NONE);
        quality = -1;
        setPhase(level, MELT);
        return true;
    }

    private void busy(class_1657 player) {
        player.method_7353(class_2561.method_43469("message.remnants.crucible.busy", operatorName)
                .method_27692(class_124.field_1080), true);
    }

    /** Hammer strike during the forging period. Returns what it scored. */
    public int strike(class_3218 level, class_3222 player, class_1799 hammer) {
        // Only the player who started the session may strike.
        if (operator != null && !operator.equals(player.method_5667())) {
            busy(player);
            return NONE;
        }
        // Compensate for the player's latency, capped by the config.
        int lag = player.field_13987 == null ? 0
                : Math.min(RemnantsConfig.get().forgeLagTicks,
                        Math.round(player.field_13987.method_52405() / 50f));
        // The hit is dated back by the player's round-trip time in ticks: 120 ms / 50 = 2.4, which
        // rounds to 2 and is capped by forgeLagTicks; a player without a connection gets no
        // compensation.
        return strikeAt(level, player, hammer, level.method_8510() - lag);
    }

    /**
     * The scoring itself: given the world tick a hit arrived, find its beat, judge it, spend a
     * durability point and play the effects.
     */
    public int strikeAt(class_3218 level, @Nullable class_1657 player, class_1799 hammer, long when) {
        if (phase != FORGE)
            return NONE;
        // rel counts ticks from the opening of the first window; the beat index is rel / 14, so
        // rel 22 falls into beat 1.
        long rel = when - phaseStart - LEAD_TICKS;
        // Negative rel is mapped to −1 on purpose, because integer division would round −5 / 14 to
        // 0 and score an early hit as beat 0.
        int k = rel < 0 ? -1 : (int) (rel / BEAT_TICKS);
        class_2338 anvil = partPos(ANVIL);
        // Each slot is judged once, so a second hit in the same window, or one after a MISS,
        // changes nothing.
        if (k < 0 || k >= BEATS || beats[k] != NONE) {
            // Off the beat, or the beat is taken: a thump, nothing more.
            level.method_8396(null, anvil, class_3417.field_14833, class_3419.field_15245, 0.15F, 0.5F);
            return NONE;
        }

        // Example: a hit at phaseStart + 30 lands in beat 1, whose target is phaseStart + 29, so
        // delta is 1.
        long delta = Math.abs(when - beatTarget(k));
        var cfg = RemnantsConfig.get();
        // Anything within the slot but beyond forgeGoodWindow counts as MISS and uses up the beat.
        int result = delta <= cfg.forgePerfectWindow ? PERFECT : delta <= cfg.forgeGoodWindow ? GOOD : MISS;
        beats[k] = result;
        if (player != null && !hammer.method_7960()) {
            // Each judged stroke wears the hammer by one.
            hammer.method_7970(1, player, class_1304.field_6173);
        }

        // Effects spawn just above the anvil block's centre.
        class_243 top = class_243.method_24953(anvil).method_1031(0.0, 0.55, 0.0);
        if (result == PERFECT) {
            level.method_8396(null, anvil, class_3417.field_14559, class_3419.field_15245, 0.8F, 1.25F);
            // Pitch rises 0.1 per beat, from 1.2 on beat 0 to 1.6 on beat 4.
            level.method_8396(null, anvil, class_3417.field_26980, class_3419.field_15245, 1.4F, 1.2F + k * 0.1F);
            level.method_14199(class_2398.field_22246, top.field_1352, top.field_1351, top.field_1350, 14, 0.15, 0.05, 0.15, 0.12);
            level.method_14199(class_2398.field_29644, top.field_1352, top.field_1351, top.field_1350, 12, 0.2, 0.1, 0.2, 0.25);
        } else if (result == GOOD) {
            level.method_8396(null, anvil, class_3417.field_14559, class_3419.field_15245, 0.7F, 1.0F);
            level.method_14199(class_2398.field_29644, top.field_1352, top.field_1351, top.field_1350, 6, 0.15, 0.05, 0.15, 0.15);
        } else {
            level.method_8396(null, anvil, class_3417.field_14833, class_3419.field_15245, 0.4F, 0.6F);
            level.method_14199(class_2398.field_11251, top.field_1352, top.field_1351, top.field_1350, 5, 0.1, 0.05, 0.1, 0.01);
        }
        sync();
        return result;
    }

    // --- phases ---------------------------------------------------------------

    @Override
    protected void onPhaseStart(class_3218 level, int phase) {
        class_2338 pos = field_11867;
        switch (phase) {
            case 0 -> {
                // End of the quench: report the result; the quality was fixed in complete().
                class_3222 smith = smith(level);
                // Reports only when complete set finished and quality; when complete falls back to
                // idle, phase is set directly, so this hook is not reached that way.
                if (smith != null && finished && quality >= 0) {
                    smith.method_7353(
                            class_2561.method_43469(
                                            quality > 0 ? "message.remnants.crucible.done"
                                                    : "message.remnants.crucible.done_plain",
                                            work.method_7964(), quality)
                                    .method_27692(quality >= 15 ? class_124.field_1065
                                            : class_124.field_1075),
                            true);
                }
            }
            case MELT -> {
                level.method_8396(null, pos, class_3417.field_15010, class_3419.field_15245, 0.8F, 1.3F);
                level.method_8396(null, pos, class_3417.field_23060.comp_349(), class_3419.field_15245, 1.5F, 0.7F);
            }
            case POUR -> level.method_8396(null, partPos(TROUGH), class_3417.field_14576, class_3419.field_15245, 1.0F, 0.8F);
            case FORGE -> {
                class_3222 smith = smith(level);
                if (smith != null) {
                    smith.method_7353(
                            class_2561.method_43471("message.remnants.crucible.strike")
                                    .method_27692(class_124.field_1075),
                            true);
                }
            }
            case QUENCH -> {
                // The product is made as the quench begins, so it already sits in work while the
                // cauldron cools it.
                complete(level);
                class_2338 cauldron = partPos(CAULDRON);
                level.method_8396(null, cauldron, class_3417.field_15102, class_3419.field_15245, 1.0F, 0.8F);
                level.method_8396(null, cauldron, class_3417.field_15222, class_3419.field_15245, 1.0F, 1.0F);
            }
        }
    }

    @Override
    protected void onPhaseTick(class_3218 level, int phase, int ticks) {
        // Sends smoke every fourth tick of the melt.
        if (phase == MELT && ticks % 4 == 0) {
            class_243 c = class_243.method_24953(field_11867);
            level.method_14199(class_2398.field_23114, c.field_1352, c.field_1351 + 0.2, c.field_1350, 2, 0.15, 0.05, 0.15, 0.01);
        } else if (phase == FORGE) {
            // A tick at the start of each beat window keeps the rhythm.
            int rel = ticks - LEAD_TICKS;
            // Fires at ticks 8, 22, 36, 50 and 64 of FORGE, one at the opening of each beat
            // window.
            if (rel >= 0 && rel % BEAT_TICKS == 0 && rel / BEAT_TICKS < BEATS) {
                level.method_8396(null, partPos(ANVIL), class_3417.field_15204.comp_349(), class_3419.field_15245, 0.5F, 1.4F);
            }
        } else if (phase == QUENCH && ticks % 3 == 0) {
            class_243 c = class_243.method_24953(partPos(CAULDRON));
            level.method_14199(class_2398.field_11204, c.field_1352, c.field_1351 + 0.5, c.field_1350, 2, 0.2, 0.1, 0.2, 0.02);
        }
    }

    @Nullable
    private class_3222 smith(class_3218 level) {
        // Looks the operator up among online players; null when none is recorded or the player is
        // not online.
        return operator == null ? null : level.method_8503().method_3760().method_14602(operator);
    }

    /** Forging is over: judge the beats, turn the work and materials into the product. */
    private void complete(class_3218 level) {
        // The recipe must be matched before materials are cleared below.
        var recipe = CrucibleRecipes.match(work, materials);
        if (recipe == null) {
            // Should not happen after start(); fall back to idle.
            phase = 0;
            return;
        }
        // Unstruck beats (NONE) and MISS add to neither count.
        int perfect = 0, good = 0;
        for (int b : beats) {
            perfect += b == PERFECT ? 1 : 0;
            good += b == GOOD ? 1 : 0;
        }
        int percent = ForgeQuality.percentFor(perfect, good);
        class_1799 out = CrucibleRecipes.forge(recipe, work, level.method_30349());
        // The operator's name is passed only when all five beats were perfect; otherwise an empty
        // name is passed.
        ForgeQuality.apply(out, percent, perfect == BEATS ? operatorName : "");
        // Materials are consumed only after the product has been made from work.
        materials.clear();
        work = out;
        finished = true;
        quality = percent;

        // Every beat perfect earns the achievement.
        class_3222 smith = smith(level);
        if (smith != null && perfect == BEATS) {
            award(smith, "master_smith");
        }
    }

    @Override
    protected List<class_1799> takeAll() {
        List<class_1799> out = new ArrayList<>();
        // Empties the heart and returns what it held: the work piece if present, then every
        // material stack. finished is cleared.
        if (!work.method_7960())
            out.add(work);
        out.addAll(materials);
        work = class_1799.field_8037;
        materials.clear();
        finished = false;
        return out;
    }

    @Override
    protected void saveContents(class_2487 tag, class_7225.class_7874 registries) {
        // An empty work piece is left out, and loadContents reads a missing key as empty.
        if (!work.method_7960()) {
            tag.method_10566("Work", work.method_57358(registries));
        }
        class_2499 list = new class_2499();
        for (class_1799 s : materials) {
            list.add(s.method_57358(registries));
        }
        tag.method_10566("Materials", list);
        tag.method_10556("Finished", finished);
    }

    @Override
    protected void loadContents(class_2487 tag, class_7225.class_7874 registries) {
        work = tag.method_10545("Work")
                ? class_1799.method_57359(registries, tag.method_10562("Work"))
                : class_1799.field_8037;
        materials.clear();
        // Type 10 selects compound entries; empty stacks read back are dropped.
        class_2499 list = tag.method_10554("Materials", 10);
        for (int i = 0; i < list.size(); i++) {
            class_1799 s = class_1799.method_57359(registries, list.method_10602(i));
            if (!s.method_7960())
                materials.add(s);
        }
        finished = tag.method_10577("Finished");
        // Beats and Quality are written only into the update tag below, so a tag without them
        // leaves every beat NONE and quality −1.
        int[] b = tag.method_10561("Beats");
        Arrays.fill(beats, NONE);
        // A shorter array fills only its own slots; a longer one is cut to BEATS entries.
        System.arraycopy(b, 0, beats, 0, Math.min(b.length, BEATS));
        quality = tag.method_10545("Quality") ? tag.method_10550("Quality") : -1;
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        class_2487 tag = super.method_16887(registries);
        // Adds the beat verdicts and quality to the superclass tag, which saveContents does not
        // store.
        tag.method_10539("Beats", beats);
        tag.method_10569("Quality", quality);
        return tag;
    }
}
