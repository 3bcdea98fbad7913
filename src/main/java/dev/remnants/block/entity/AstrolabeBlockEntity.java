/*
 * Holds the single focus item of an astrolabe multiblock and turns a search into a target
 * position, which the phase handling inherited from HeartBlockEntity then plays out. insert and
 * takeFocus move one item in or out and resync. search checks, in order, that the structure is
 * formed, that it is idle, that a focus is held and that the player has a Soul Fragment. It then
 * resolves a target from the focus type, and only after that spends the fragment and enters phase
 * 1. Phase 1 lasts SPIN ticks, phase 2 lasts the configured beam time, and returning to phase 0
 * clears target and kind.
 */
package dev.remnants.block.entity;

import dev.remnants.RemnantTracker;
import dev.remnants.RemnantsConfig;
import dev.remnants.item.EpitaphData;
import dev.remnants.multiblock.HeartBlockEntity;
import dev.remnants.multiblock.MultiblockPattern;
import dev.remnants.multiblock.Multiblocks;
import dev.remnants.registry.ModBlockEntities;
import dev.remnants.registry.ModComponents;
import dev.remnants.registry.ModItems;
import dev.remnants.registry.ModTags;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

/**
 * Heart of the astrolabe multiblock. The focus item is set with
 * {@link #insert} / {@link #takeFocus}; {@link #search} starts phase 1, a
 * spin, followed by phase 2, a beam toward the found target.
 */
public class AstrolabeBlockEntity extends HeartBlockEntity {
    /** Length of the spin phase in ticks. */
    public static final int SPIN = 40;
    /**
     * Values stored in kind to tell what the target is; each one is set only by its matching
     * branch of search.
     */
    public static final String REMNANT = "remnant";
    public static final String STRUCTURE = "ossuary";
    public static final String GRAVE = "grave";

    /**
     * Holds at most one item, since insert copies a count of one and refuses when already filled;
     * empty means no focus.
     */
    private class_1799 focus = class_1799.field_8037;
    /**
     * Center point of the found target; null when idle or after the focus is taken out.
     */
    @Nullable
    private class_243 target;
    /**
     * Empty when no search result is held.
     */
    private String kind = "";

    public AstrolabeBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.ASTROLABE, pos, state);
    }

    @Override
    public MultiblockPattern pattern() {
        return Multiblocks.astrolabe();
    }

    @Override
    protected int phaseLength(int phase) {
        // The beam phase is floored at 20 ticks, so a small or zero config value still shows a
        // beam; any other phase number reports zero.
        return phase == 1 ? SPIN : phase == 2 ? Math.max(20, RemnantsConfig.get().astrolabeBeamTicks) : 0;
    }

    @Override
    protected int lastPhase() {
        return 2;
    }

    @Override
    protected void onPhaseStart(class_3218 level, int phase) {
        // Phase 0 means the machine is back to idle, so the last result is dropped there.
        if (phase == 2) {
            level.method_8396(null, field_11867, class_3417.field_14891, class_3419.field_15245, 1.0f, 1.5f);
            level.method_8396(null, field_11867, class_3417.field_43154, class_3419.field_15245, 1.5f, 1.2f);
        } else if (phase == 0) {
            target = null;
            kind = "";
        }
    }

    @Override
    protected void onPhaseTick(class_3218 level, int phase, int ticks) {
        // Every eighth spin tick plays a click whose pitch rises with ticks, e.g. 0.6 at tick 0
        // and 0.6 + 32/60 ≈ 1.13 at tick 32.
        if (phase == 1 && ticks % 8 == 0) {
            level.method_8396(null, field_11867, class_3417.field_26980, class_3419.field_15245, 0.8f,
                    0.6f + ticks / 60.0f);
        }
    }

    @Override
    protected List<class_1799> takeAll() {
        // Hands out the focus and clears it together with the target; kind keeps its last value
        // until phase 0 starts again.
        class_1799 out = focus;
        focus = class_1799.field_8037;
        target = null;
        return out.method_7960() ? List.of() : List.of(out);
    }

    public class_1799 focus() {
        return focus;
    }

    @Nullable
    public class_243 target() {
        return target;
    }

    public String kind() {
        return kind;
    }

    public static boolean isFocus(class_1799 s) {
        // Accepts exactly four item types; the compass and the epitaph each have their own search
        // branch, and the other two share the structure search.
        return s.method_31574(ModItems.SPECTRAL_COMPASS) || s.method_31574(class_1802.field_8895)
                || s.method_31574(class_1802.field_8204) || s.method_31574(ModItems.EPITAPH);
    }

    public boolean insert(class_3218 level, class_1657 player, class_1799 stack) {
        // Refuses when a focus is already held, so inserting never swaps or stacks items.
        if (!focus.method_7960() || !isFocus(stack)) return false;
        // Copies one item before the player's stack is reduced, so the stored focus is kept apart
        // from what stays in hand.
        focus = stack.method_46651(1);
        stack.method_57008(1, player);
        level.method_8396(null, field_11867, class_3417.field_14667, class_3419.field_15245, 1.0f, 0.8f);
        sync();
        return true;
    }

    public boolean takeFocus(class_3218 level, class_1657 player) {
        if (focus.method_7960()) return false;
        give(level, player, field_11867, focus);
        focus = class_1799.field_8037;
        // Taking the focus out mid-search sets phase directly instead of through setPhase, so
        // onPhaseStart is not run and target is cleared by hand.
        if (phase != 0) {
            phase = 0;
            target = null;
        }
        level.method_8396(null, field_11867, class_3417.field_14770, class_3419.field_15245, 1.0f, 0.8f);
        sync();
        return true;
    }

    /** Looks for the focus' target and, if one is found, starts the spin. */
    public boolean search(class_3218 level, class_3222 player) {
        // An unformed structure gets an assembly attempt instead of a search, and the call still
        // reports failure.
        if (!formed) {
            tryAssemble(level, player);
            return false;
        }
        if (phase != 0) {
            player.method_7353(
                    class_2561.method_43471("message.remnants.astrolabe.busy").method_27692(class_124.field_1080), true);
            return false;
        }
        if (focus.method_7960()) {
            player.method_7353(
                    class_2561.method_43471("message.remnants.astrolabe.no_focus").method_27692(class_124.field_1080), true);
            return false;
        }
        boolean creative = player.method_31549().field_7477;
        // The fragment is only counted here and is spent further down once a target is found, so a
        // failed search costs nothing.
        if (!creative && player.method_31548().method_18861(ModItems.SOUL_FRAGMENT) < 1) {
            player.method_7353(
                    class_2561.method_43471("message.remnants.astrolabe.cost").method_27692(class_124.field_1065), true);
            return false;
        }
        class_243 found = null;
        String what = "";
        if (focus.method_31574(ModItems.SPECTRAL_COMPASS)) {
            RemnantTracker tracker = RemnantTracker.get(level.method_8503());
            Optional<RemnantTracker.Location> here = tracker.nearestLiving(level.method_8503(), player.method_5667(),
                    level.method_27983(), field_11867);
            if (here.isPresent()) {
                found = class_243.method_24953(here.get().pos());
                what = REMNANT;
            } else {
                // Nothing here: report where the first known remnant is instead.
                for (Map.Entry<UUID, RemnantTracker.Location> e : tracker.remnants(player.method_5667()).entrySet()) {
                    class_2338 p = e.getValue().pos();
                    player.method_7353(
                            class_2561.method_43469("message.remnants.astrolabe.elsewhere",
                                            dimName(e.getValue().dimension().method_29177()),
                                            p.method_10263(), p.method_10264(), p.method_10260())
                                    .method_27692(class_124.field_1075), false);
                    return false;
                }
            }
        } else if (focus.method_31574(ModItems.EPITAPH)) {
            // An epitaph without its data component leaves found null and ends in the
            // nothing-found message.
            EpitaphData d = focus.method_57824(ModComponents.EPITAPH);
            if (d != null) {
                // Dimensions are compared as identifier strings; a grave in another dimension is
                // reported with its coordinates instead of being targeted.
                if (!d.dimension().equals(level.method_27983().method_29177().toString())) {
                    player.method_7353(
                            class_2561.method_43469("message.remnants.astrolabe.elsewhere",
                                            dimName(class_2960.method_12829(d.dimension())),
                                            d.pos().method_10263(), d.pos().method_10264(), d.pos().method_10260())
                                    .method_27692(class_124.field_1075), false);
                    return false;
                }
                found = class_243.method_24953(d.pos());
                what = GRAVE;
            }
        } else {
            // The two other focus items look for the nearest structure in the ASTROLABE_TARGETS
            // tag, with the configured chunk radius floored at 1.
            class_2338 p = level.method_8487(ModTags.ASTROLABE_TARGETS, field_11867,
                    Math.max(1, RemnantsConfig.get().astrolabeSearchChunks), true);
            if (p != null) {
                found = class_243.method_24953(p);
                what = STRUCTURE;
            }
        }
        if (found == null) {
            player.method_7353(
                    class_2561.method_43471("message.remnants.astrolabe.nothing").method_27692(class_124.field_1080), true);
            level.method_8396(null, field_11867, class_3417.field_26979, class_3419.field_15245, 0.8f, 0.6f);
            return false;
        }
        if (!creative) {
            class_1661 inv = player.method_31548();
            // Removes one fragment from the first slot that holds any; the earlier count check
            // already showed that one exists.
            for (int i = 0; i < inv.method_5439(); i++) {
                if (inv.method_5438(i).method_31574(ModItems.SOUL_FRAGMENT)) {
                    inv.method_5438(i).method_7934(1);
                    break;
                }
            }
        }
        // Result and operator are stored before entering phase 1, so the spin runs with the new
        // target and operator in place.
        target = found;
        kind = what;
        operator = player.method_5667();
        operatorName = player.method_7334().getName();
        setPhase(level, 1);
        level.method_14199(class_2398.field_23114, field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.8,
                field_11867.method_10260() + 0.5, 16, 0.4, 0.3, 0.4, 0.02);
        award(player, "star_path");
        return true;
    }

    /** Horizontal block distance to the target. */
    public int distance() {
        // Ignores height and measures from the block center; a target 3 blocks east and 4 south of
        // the center gives 5, and no target gives 0.
        if (target == null) return 0;
        double dx = target.field_1352 - (field_11867.method_10263() + 0.5);
        double dz = target.field_1350 - (field_11867.method_10260() + 0.5);
        return (int) Math.round(Math.sqrt(dx * dx + dz * dz));
    }

    private static class_2561 dimName(@Nullable class_2960 dim) {
        // Uses the identifier's path as both the translation suffix and the fallback text, so
        // minecraft:the_nether gives key epitaph.remnants.dim.the_nether, shown as the_nether if
        // untranslated; a null id, as from an unparsable string, becomes overworld.
        String key = dim == null ? "overworld" : dim.method_12832();
        return class_2561.method_48321("epitaph.remnants.dim." + key, key);
    }

    @Override
    protected void saveContents(class_2487 tag, class_7225.class_7874 registries) {
        // An empty focus and a null target are not written, and loadContents reads them back as
        // empty and null.
        if (!focus.method_7960()) tag.method_10566("Focus", focus.method_57358(registries));
        if (target != null) {
            tag.method_10549("TX", target.field_1352);
            tag.method_10549("TY", target.field_1351);
            tag.method_10549("TZ", target.field_1350);
            tag.method_10582("Kind", kind);
        }
    }

    @Override
    protected void loadContents(class_2487 tag, class_7225.class_7874 registries) {
        focus = tag.method_10545("Focus")
                ? class_1799.method_57360(registries, tag.method_10562("Focus")).orElse(class_1799.field_8037) : class_1799.field_8037;
        // Whether a target exists is judged by TX alone; kind is read either way and comes back
        // empty when it was not saved.
        target = tag.method_10545("TX") ? new class_243(tag.method_10574("TX"), tag.method_10574("TY"), tag.method_10574("TZ")) : null;
        kind = tag.method_10558("Kind");
    }
}
