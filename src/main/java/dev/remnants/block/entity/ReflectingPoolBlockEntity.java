/*
 * Holds the two items of a pool that moves one chosen enchantment from a source item to a target
 * item, and runs the hammer-started ritual that does the move. Players fill the source slot first
 * and the target second, cycle the chosen enchantment with select, and take items back target
 * first. onHammer checks form, phase, contents, the EnchantTransfer verdict and the cost, then
 * records the operator and starts RISE. onPhaseStart plays effects for each phase, and at IMPACT
 * calls perform, which checks everything again, charges the cost and applies the transfer. The
 * cost preview travels in the update tag and is read back in loadContents.
 */
package dev.remnants.block.entity;

import dev.remnants.crafting.EnchantTransfer;
import dev.remnants.crafting.Stacks;
import dev.remnants.multiblock.HeartBlockEntity;
import dev.remnants.multiblock.MultiblockPattern;
import dev.remnants.multiblock.Multiblocks;
import dev.remnants.registry.ModBlockEntities;
import dev.remnants.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_6880;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

/**
 * The host of the Reflecting Pool. A player lays one item to be read from and one
 * item to be written to, chooses which source enchantment will travel between
 * them, and pays for it when the hammer strikes the formed pool.
 */
public class ReflectingPoolBlockEntity extends HeartBlockEntity {

    /**
     * Phase numbers. Every phase != 0 guard treats 0 as idle, so any nonzero value blocks insert,
     * takeBack, select and a second hammer strike.
     */
    public static final int RISE     = 1;
    public static final int RUNES    = 2;
    public static final int FLIGHT   = 3;
    public static final int IMPACT   = 4;

    /**
     * Length of each phase, indexed by phase number; index 0 belongs to the idle phase.
     */
    private static final int[] LENGTH = {0, 20, 30, 20, 10};

    private class_1799 source = class_1799.field_8037;
    private class_1799 target = class_1799.field_8037;
    /**
     * Set by sideToward whenever a source is inserted, and used by sourcePoint to place the RUNES
     * particles.
     */
    private class_2350 sourceSide = class_2350.field_11035;

    /** Index into the source item's enchantment options. */
    private int selected;

    /** Cost preview read from the update tag, for the screen. */
    private int costLevels;
    /**
     * These three preview fields are filled only by loadContents from keys that method_16887
     * writes; saveContents does not store them.
     */
    private int costFragments;
    private String verdict = "";

    public ReflectingPoolBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.REFLECTING_POOL, pos, state);
    }

    @Override
    public MultiblockPattern pattern() {
        return Multiblocks.pool();
    }

    @Override
    protected int phaseLength(int p) {
        // Phases past the table reuse the last entry: phase 4 gives 10, and phase 7 gives min(7,
        // 4) = 4, so also 10.
        return LENGTH[Math.min(p, LENGTH.length - 1)];
    }

    @Override
    protected int lastPhase() {
        return IMPACT;
    }

    public class_1799 source() { return source; }
    public class_1799 target() { return target; }
    public class_2350 sourceSide() { return sourceSide; }

    /**
     * Wraps the stored index into the current option list, which can shrink when the source
     * changes. With 3 options, selected 5 gives 2 and selected -1 gives 2; with no options it
     * returns 0.
     */
    public int selectedIndex() {
        var options = options();
        return options.isEmpty() ? 0
                : Math.floorMod(selected, options.size());
    }

    public java.util.List<class_6880<class_1887>> options() {
        return EnchantTransfer.options(source);
    }

    @Nullable
    public class_6880<class_1887> selectedEnchantment() {
        var options = options();
        return options.isEmpty() ? null : options.get(selectedIndex());
    }

    public int costLevels() { return costLevels; }
    public int costFragments() { return costFragments; }
    public String verdict() { return verdict; }

    /**
     * Any one of four tests accepts an item: two specific items, the item's own method_7870
     * answer, or a non-empty method_58657 result.
     */
    public static boolean isTarget(class_1799 stack) {
        return stack.method_31574(class_1802.field_8529) || stack.method_31574(class_1802.field_8598)
                || stack.method_7909().method_7870(stack)
                || !stack.method_58657().method_57543();
    }

    // ---- interaction --------------------------------------------------------

    /** Places the held item: first an enchanted source, then a target. */
    public void insert(class_3218 level, class_1657 player, class_1268 hand, class_1799 held) {
        // Busy is checked before formed, so a running ritual always reports busy.
        if (phase != 0) {
            player.method_7353(class_2561.method_43471("message.remnants.multiblock.busy")
                    .method_27692(class_124.field_1080), true);
            return;
        }
        if (!formed) {
            player.method_7353(class_2561.method_43471("message.remnants.pool.unformed")
                    .method_27692(class_124.field_1080), true);
            return;
        }

        // The source slot is filled first. A held item goes there only if EnchantTransfer offers
        // it at least one enchantment, and selection resets to 0 for the new option list.
        if (source.method_7960() && !EnchantTransfer.options(held).isEmpty()) {
            source = held.method_46651(1);
            sourceSide = sideToward(player);
            selected = 0;
        } else if (target.method_7960() && isTarget(held)) {
            target = held.method_46651(1);
        } else {
            // "full" is shown only when both slots are filled; any other refusal shows "cannot".
            player.method_7353(class_2561.method_43471(
                    !source.method_7960() && !target.method_7960()
                            ? "message.remnants.pool.full" : "message.remnants.pool.cannot")
                    .method_27692(class_124.field_1080), true);
            return;
        }

        // The stored copy and the amount consumed both use 1, so exactly one item moves from the
        // hand into the pool.
        held.method_57008(1, player);
        level.method_8396(null, field_11867, class_3417.field_14737, class_3419.field_15245, 0.4F, 1.4F);
        sync();
    }

    /**
     * Sets both slots directly without the insert checks and resets the selection; sourceSide
     * keeps its old value.
     */
    public void load(class_1799 source, class_1799 target) {
        this.source = source;
        this.target = target;
        selected = 0;
        sync();
    }

    public void takeBack(class_3218 level, class_1657 player) {
        if (phase != 0) {
            player.method_7353(class_2561.method_43471("message.remnants.multiblock.busy")
                    .method_27692(class_124.field_1080), true);
            return;
        }
        class_1799 out;
        // The target comes back before the source, so the slots empty in the reverse of the order
        // insert fills them.
        if (!target.method_7960()) {
            out = target;
            target = class_1799.field_8037;
        } else if (!source.method_7960()) {
            out = source;
            source = class_1799.field_8037;
        } else {
            // With both slots empty, the message depends on whether the pool is formed.
            player.method_7353(class_2561.method_43471(
                    formed ? "message.remnants.pool.hint" : "message.remnants.pool.unformed")
                    .method_27692(class_124.field_1080), true);
            return;
        }
        Stacks.give(player, class_1268.field_5808, out);
        level.method_8396(null, field_11867, class_3417.field_15197,
                class_3419.field_15245, 0.5F, 1.0F);
        sync();
    }

    // ---- selection and hammer -----------------------------------------------

    public void select(int delta) {
        int size = options().size();
        // Does nothing while a ritual runs, with no options, or with zero delta.
        if (phase != 0 || size == 0 || delta == 0) return;
        // Steps from the wrapped index, not the raw field. With 3 options, index 0 and delta -1
        // give floorMod(-1, 3) = 2.
        selected = Math.floorMod(selectedIndex() + delta, size);
        if (field_11863 != null) {
            field_11863.method_8396(null, field_11867, class_3417.field_26982,
                    class_3419.field_15245, 0.6F, 1.6F);
        }
        sync();
    }

    public void onHammer(class_3218 level, class_3222 player) {
        // Striking an unformed pool tries to assemble it instead of starting a ritual.
        if (!formed) {
            tryAssemble(level, player);
            return;
        }
        if (phase != 0) {
            player.method_7353(class_2561.method_43471("message.remnants.multiblock.busy")
                    .method_27692(class_124.field_1080), true);
            return;
        }
        if (source.method_7960() || target.method_7960()) {
            player.method_7353(class_2561.method_43471("message.remnants.pool.hint")
                    .method_27692(class_124.field_1065), true);
            return;
        }
        var enchantment = selectedEnchantment();
        // A null enchantment means the source has no options, so the strike ends without a
        // message.
        if (enchantment == null) return;

        // Refuse wasted magic before asking anything of the player.
        EnchantTransfer.Result result = EnchantTransfer.check(source, target, enchantment);
        if (result != EnchantTransfer.Result.OK) {
            player.method_7353(class_2561.method_43471(
                    "message.remnants.pool.refused." + result.key())
                    .method_27692(class_124.field_1061), true);
            level.method_8396(null, field_11867, class_3417.field_48792,
                    class_3419.field_15245, 0.8F, 0.8F);
            return;
        }
        // The cost depends on the level that will actually move, and both costs come from that one
        // cap.
        int cap = EnchantTransfer.movedLevel(source, enchantment);
        int levels = EnchantTransfer.levelCost(enchantment, cap);
        int fragments = EnchantTransfer.fragmentCost(enchantment, cap);
        // Players whose field_7477 flag is set skip the cost test. Others need enough levels and
        // enough SOUL_FRAGMENT items, though nothing is charged here; perform charges at IMPACT.
        if (!player.method_31549().field_7477
                && (player.field_7520 < levels
                || Stacks.count(player, ModItems.SOUL_FRAGMENT) < fragments)) {
            player.method_7353(class_2561.method_43469(
                    "message.remnants.pool.cost", levels, fragments)
                    .method_27692(class_124.field_1061), true);
            level.method_8396(null, field_11867, class_3417.field_48792,
                    class_3419.field_15245, 0.8F, 0.8F);
            return;
        }

        // The operator is stored so perform can find the player again when IMPACT starts.
        operator = player.method_5667();
        operatorName = player.method_7334().getName();
        setPhase(level, RISE);
    }

    // ---- the ceremony -------------------------------------------------------

    @Override
    protected void onPhaseStart(class_3218 level, int p) {
        // top is only used by IMPACT's particles and side only by RUNES.
        class_243 top = class_243.method_24953(field_11867).method_1031(0.0, 0.75, 0.0);
        class_243 side = sourcePoint();

        switch (p) {
            case RISE -> {
                level.method_8396(null, field_11867, class_3417.field_14891,
                        class_3419.field_15245, 1.0F, 1.6F);
                level.method_8396(null, field_11867, class_3417.field_19195,
                        class_3419.field_15245, 1.0F, 1.0F);
            }
            case RUNES -> {
                level.method_8396(null, field_11867, class_3417.field_15119,
                        class_3419.field_15245, 1.2F, 0.9F);
                level.method_14199(class_2398.field_11215, side.field_1352, side.field_1351 + 0.6, side.field_1350,
                        30, 0.3, 0.3, 0.3, 0.6);
            }
            case FLIGHT -> level.method_8396(null, field_11867, class_3417.field_23060.comp_349(),
                    class_3419.field_15245, 2.0F, 1.3F);
            // The success sound and particles play only when perform reports a transfer; a failed
            // perform plays its own sound.
            case IMPACT -> {
                if (perform(level)) {
                    level.method_8396(null, field_11867, class_3417.field_17265,
                            class_3419.field_15245, 0.7F, 1.9F);
                    level.method_8396(null, field_11867, class_3417.field_15119,
                            class_3419.field_15245, 1.0F, 1.4F);
                    level.method_14199(class_2398.field_11207, top.field_1352, top.field_1351 + 0.4, top.field_1350,
                            18, 0.15, 0.15, 0.15, 0.08);
                    level.method_14199(class_2398.field_11215, top.field_1352, top.field_1351 + 0.4, top.field_1350,
                            40, 0.4, 0.4, 0.4, 0.5);
                }
            }
            default -> { }
        }
    }

    /** Point just above the block on the source item's side of the pool. */
    public class_243 sourcePoint() {
        return class_243.method_24953(field_11867.method_10093(sourceSide)).method_1031(0.0, 0.4, 0.0);
    }

    /**
     * Move the selected enchantment after re-checking the items, the operator and the cost.
     *
     * @return whether the transfer happened
     */
    private boolean perform(class_3218 level) {
        // The operator is looked up by UUID because the player may have left between the strike
        // and IMPACT.
        class_3222 player = operator == null ? null
                : level.method_8503().method_3760().method_14602(operator);
        var enchantment = selectedEnchantment();

        // The contents or the operator may have changed during the ritual,
        // so everything is checked again, cost included.
        boolean ok = enchantment != null
                && EnchantTransfer.check(source, target, enchantment) == EnchantTransfer.Result.OK
                && player != null
                && player.method_37908() == level
                && player.method_5707(class_243.method_24953(field_11867)) < 1024.0;

        // When a check failed, the costs stay 0 and the later cost test is skipped.
        int cap = ok ? EnchantTransfer.movedLevel(source, enchantment) : 0;
        int levels = ok ? EnchantTransfer.levelCost(enchantment, cap) : 0;
        int fragments = ok ? EnchantTransfer.fragmentCost(enchantment, cap) : 0;

        // Like onHammer, the field_7477 flag waives the cost; it is read again here because the
        // player's abilities may have changed.
        boolean free = player != null && player.method_31549().field_7477;
        if (ok && !free && (player.field_7520 < levels
                || Stacks.count(player, ModItems.SOUL_FRAGMENT) < fragments)) {
            ok = false;
        }

        if (!ok) {
            // Resetting phase to 0 returns the pool to idle, and the items stay in place.
            phase = 0;
            if (player != null) {
                player.method_7353(class_2561.method_43471("message.remnants.pool.broken")
                        .method_27692(class_124.field_1061), true);
            }
            level.method_8396(null, field_11867, class_3417.field_15102,
                    class_3419.field_15245, 0.6F, 1.2F);
            return false;
        }

        // Levels and fragments are taken before apply, and only from players without the flag.
        if (!free) {
            player.method_7316(-levels);
            Stacks.take(player, ModItems.SOUL_FRAGMENT, fragments);
        }

        // The returned array holds the new source at index 0 and the new target at index 1, and
        // the selection restarts for the source's changed options.
        class_1799[] results = EnchantTransfer.apply(source, target, enchantment);
        source = results[0];
        target = results[1];
        selected = 0;

        // The level named in the message is the one read from the target after apply, not the
        // moved cap.
        player.method_7353(class_2561.method_43469("message.remnants.pool.done",
                class_1887.method_8179(enchantment,
                        EnchantTransfer.enchantmentsOf(target).method_57536(enchantment)),
                target.method_7964()).method_27692(class_124.field_1075), true);
        award(player, "reflection");
        return true;
    }

    @Override
    protected List<class_1799> takeAll() {
        // Collects only filled slots, then clears both slots; sourceSide and selected are left
        // unchanged.
        List<class_1799> out = new ArrayList<>();
        if (!source.method_7960()) out.add(source);
        if (!target.method_7960()) out.add(target);
        source = class_1799.field_8037;
        target = class_1799.field_8037;
        return out;
    }

    /** Horizontal side of the pool that faces the player. */
    private class_2350 sideToward(class_1657 player) {
        // Offsets are measured from the middle of the block in x and z.
        double dx = player.method_23317() - (field_11867.method_10263() + 0.5);
        double dz = player.method_23321() - (field_11867.method_10260() + 0.5);
        // The axis with the larger offset wins, and ties go to z. With dx 2.3 and dz -0.7, x wins
        // and dx > 0 gives field_11034; with dx and dz both 0, the result is field_11043.
        return Math.abs(dx) > Math.abs(dz)
                ? (dx > 0 ? class_2350.field_11034 : class_2350.field_11039)
                : (dz > 0 ? class_2350.field_11035 : class_2350.field_11043);
    }

    // ---- persistence --------------------------------------------------------

    @Override
    protected void saveContents(class_2487 tag, class_7225.class_7874 registries) {
        // Empty slots are left out of the tag, and loadContents reads a missing key back as an
        // empty slot.
        if (!source.method_7960()) tag.method_10566("Source", source.method_57358(registries));
        if (!target.method_7960()) tag.method_10566("Target", target.method_57358(registries));
        tag.method_10569("Side", sourceSide.method_10161());
        tag.method_10569("Selected", selected);
    }

    @Override
    protected void loadContents(class_2487 tag, class_7225.class_7874 registries) {
        source = tag.method_10545("Source")
                ? class_1799.method_57359(registries, tag.method_10562("Source"))
                : class_1799.field_8037;
        target = tag.method_10545("Target")
                ? class_1799.method_57359(registries, tag.method_10562("Target"))
                : class_1799.field_8037;
        // The side is stored as the number from method_10161 and turned back into a side through
        // method_10139.
        sourceSide = class_2350.method_10139(tag.method_10550("Side"));
        selected = tag.method_10550("Selected");
        // These keys exist only in tags built by method_16887, so a tag written by saveContents
        // leaves the preview values at whatever the getters give for a missing key.
        costLevels = tag.method_10550("CostLevels");
        costFragments = tag.method_10550("CostFragments");
        verdict = tag.method_10558("Verdict");
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        class_2487 tag = super.method_16887(registries);
        // Ship the cost preview alongside the items so the screen does not
        // have to compute it itself.
        var enchantment = selectedEnchantment();
        // With no options, no preview keys are written at all.
        if (enchantment != null) {
            int cap = EnchantTransfer.movedLevel(source, enchantment);
            tag.method_10569("CostLevels", EnchantTransfer.levelCost(enchantment, cap));
            tag.method_10569("CostFragments", EnchantTransfer.fragmentCost(enchantment, cap));
            // The verdict is an empty string while the target slot is empty; otherwise it is the
            // check result's key, the same key onHammer uses for its refusal message.
            tag.method_10582("Verdict", target.method_7960()
                    ? "" : EnchantTransfer.check(source, target, enchantment).key());
        }
        return tag;
    }
}
