/*
 * Handles a player's death by either keeping the whole inventory with a phylactery charge or
 * moving the gear into a RemnantEntity that rises at a soul anchor or near the death spot, and
 * records an epitaph for the death. Before the remnant takes the inventory, soulbound stacks are
 * set aside in the RemnantTracker, and onRespawn hands them back together with any phylactery-kept
 * inventory. Two static UUID sets carry state between calls: PENDING_EMPOWERED_TITLE is filled on
 * death and drained on respawn, and FORCE_EMPOWER is consumed by the next unwarded remnant spawn.
 * reset clears both sets.
 */
package dev.remnants;

import dev.remnants.block.SoulAnchorBlock;
import dev.remnants.entity.RemnantEntity;
import dev.remnants.item.EpitaphData;
import dev.remnants.item.EpitaphItem;
import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModComponents;
import dev.remnants.registry.ModEntities;
import dev.remnants.registry.ModItems;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1890;
import net.minecraft.class_1928;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_8103;
import net.minecraft.class_9701;

import org.jetbrains.annotations.Nullable;

public final class DeathHandler {

    /**
     * The early returns run in a fixed order: config, creative, keep-inventory rule, totem. The
     * phylactery is then checked before the ward, so a player carrying both keeps the ward and
     * spends a phylactery charge.
     */
    public static void onPlayerDeath(class_3222 player, class_1282 source) {
        RemnantsConfig cfg = RemnantsConfig.get();
        if (!cfg.enabled) return;
        if (player.method_7325()) return;
        if (player.method_7337() && !cfg.spawnForCreativePlayers) return;

        class_3218 world = player.method_51469();
        // Under the keep-inventory rule the death is left alone unless the config asks to bypass
        // it.
        if (world.method_8450().method_8355(class_1928.field_19389) && !cfg.bypassKeepInventory()) return;

        // A held totem saves the player unless the damage bypasses invulnerability
        if (!source.method_48789(class_8103.field_42242)
                && (player.method_6047().method_31574(class_1802.field_8288)
                        || player.method_6079().method_31574(class_1802.field_8288))) {
            // Nothing is consumed here; a ward or phylactery in the inventory stays untouched.
            return;
        }

        RemnantTracker tracker = RemnantTracker.get(world.method_8503());
        class_1661 inv = player.method_31548();
        class_2338 deathPos = player.method_24515();
        // Captured before any experience field changes, so the epitaph reports the level the
        // player died at.
        int levelsAtDeath = player.field_7520;

        // --- The Phylactery: keep everything, spend a charge ---
        int phylactery = slotOf(inv, ModItems.PHYLACTERY);
        // The phylactery path passes rank 0 and no remnant, so with epitaphItemsForOwnDeaths on no
        // epitaph is kept for this death.
        if (phylactery >= 0) {
            keepWithPhylactery(player, inv, phylactery, tracker);
            writeEpitaph(player, source, deathPos, levelsAtDeath, 0, null);
            return;
        }

        // --- The Soul Ward: a weakened return ---
        int ward = slotOf(inv, ModItems.SOUL_WARD);
        boolean weakened = ward >= 0;
        // The ward is spent even when no remnant spawns later, for example with an empty inventory
        // or a refused spawn.
        if (weakened) inv.method_5438(ward).method_7934(1); // the ward is always consumed

        // --- Normal death: snapshot, then bind soulbound gear ---
        RemnantEntity.EquipmentSnapshot look = RemnantEntity.EquipmentSnapshot.of(player);
        // The equipment snapshot is taken first, so the remnant's look still includes soulbound
        // gear. Binding must come before takeInventory, because it empties the bound slots and
        // keeps the remnant from carrying those stacks.
        bindSoulbound(player, inv, tracker);
        List<class_1799> items = takeInventory(inv);
        // experienceKept is clamped to 0..1 before scaling: with 100 total points and a value of
        // 0.5 the remnant stores 50, and a value of 1.5 acts as 1.0.
        int xp = cfg.remnantKeepsExperience
                ? (int) (totalExperience(player) * Math.max(0.0, Math.min(1.0, cfg.experienceKept))) : 0;
        int levels = player.field_7520;

        // No remnant for an empty inventory below level 5; the levels stay with the player and
        // only the epitaph is written.
        if (items.isEmpty() && levels < 5) {
            writeEpitaph(player, source, deathPos, levelsAtDeath, 0, null);
            return;
        }

        // --- Choose the anchor ---
        class_2338 anchor = anchorFor(player, world, tracker);

        RemnantEntity remnant;
        class_2338 pos;
        int tier;
        // Every failure before the remnant is in the world returns the taken stacks, so gear is
        // not lost.
        try {
            remnant = ModEntities.REMNANT.method_5883(world);
            if (remnant == null) {
                giveBack(player, items);
                return;
            }

            // Spawn above the anchor, or at a safe spot near the death
            pos = anchor != null ? anchor.method_10084() : safeSpawnPos(world, player.method_24515());
            remnant.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                    player.method_36454(), 0.0F);

            // The tracker registers the remnant and returns its tier; a warded death always forces
            // tier 0.
            tier = tracker.spawned(player.method_5667(), remnant.method_5667(), world, pos);
            if (weakened) tier = 0;
            remnant.rise(player, items, look, tier,
                    !weakened && FORCE_EMPOWER.remove(player.method_5667()), weakened);
            remnant.setLastWords(source.method_5506(player));
            writeEpitaph(player, source, deathPos, levelsAtDeath, remnant.getEchoRank(), remnant);

            // The kept experience goes to the remnant; spawning consumes the death levels
            remnant.setStoredXp(xp);

            // At this point the ward is already spent and the epitaph already written; only the
            // tracker entry and the items are rolled back.
            if (!world.method_8649(remnant)) {
                // The spawn was refused — hand the gear back
                RemnantTracker.get(world.method_8503()).forget(player.method_5667(), remnant.method_5667());
                giveBack(player, items);
                return;
            }
            // The three experience fields are zeroed only when experience was moved to the
            // remnant; otherwise the player keeps them.
            if (xp > 0) {
                player.field_7520 = 0;
                player.field_7510 = 0f;
                player.field_7495 = 0;
            }
        } catch (RuntimeException e) {
            // Never lose gear to a crash in remnant creation
            giveBack(player, items);
            // The exception is rethrown after the items are returned, so the failure is still
            // reported.
            throw e;
        }

        // --- The rising ---
        world.method_8396(null, pos, class_3417.field_14792, class_3419.field_15251, 0.5f, 1.8f);
        world.method_8396(null, pos, class_3417.field_23060.comp_349(), class_3419.field_15251, 2.0f, 0.5f);

        // Consume one charge of the anchor
        if (anchor != null) {
            // A charge is used only after a successful spawn; the remaining count is shown in the
            // message.
            int charges = tracker.useAnchorCharge(player.method_5667());
            class_2680 anchorState = world.method_8320(anchor);
            // The anchor is unlit only if its block is still an anchor and the tracker reports it
            // no longer in use.
            if (anchorState.method_27852(ModBlocks.SOUL_ANCHOR)
                    && !tracker.anchorInUse(world.method_27983(), anchor)) {
                world.method_8652(anchor, anchorState
                        .method_11657(SoulAnchorBlock.LIT, false), 3);
            }
            player.method_43496(class_2561.method_43469("message.remnants.spawned.anchor",
                    pos.method_10263(), pos.method_10264(), pos.method_10260(), charges).method_27692(class_124.field_1062));
        } else if (cfg.announceSpawn) {
            player.method_43496(class_2561.method_43469("message.remnants.spawned",
                    pos.method_10263(), pos.method_10264(), pos.method_10260(), tier + 1).method_27692(class_124.field_1062));
        }
        // levels was read before the experience was zeroed, so the message shows what the remnant
        // took.
        if (xp > 0 && levels > 0) {
            player.method_43496(class_2561.method_43469("message.remnants.spawned.xp", levels)
                    .method_27692(class_124.field_1060));
        }
        if (cfg.dormantUntilApproached) {
            player.method_43496(class_2561.method_43471("message.remnants.spawned.dormant").method_27695(
                    class_124.field_1080, class_124.field_1056));
        }
        if (weakened) {
            player.method_43496(class_2561.method_43471("message.remnants.ward")
                    .method_27695(class_124.field_1080, class_124.field_1056));
        }
        // The title itself is sent from onRespawn, which removes this entry.
        if (remnant.isEmpowered()) {
            player.method_43496(class_2561.method_43469("message.remnants.empowered",
                    remnant.method_6047().method_7964())
                    .method_27692(class_124.field_1076));
            PENDING_EMPOWERED_TITLE.add(player.method_5667());
        }

        RemnantsMod.LOGGER.info("Remnant of {} (tier {}) rose at {} in {} holding {} stacks",
                player.method_7334().getName(), tier, pos.method_23854(),
                world.method_27983().method_29177(), items.size());
    }

    /**
     * With epitaphItemsForOwnDeaths on, the epitaph only exists as an item on the remnant, so a
     * null remnant means nothing is recorded. Otherwise it goes to the Chronicle.
     */
    private static void writeEpitaph(class_3222 player, class_1282 source, class_2338 pos,
            int levels, int rank, @Nullable RemnantEntity remnant) {
        RemnantsConfig cfg = RemnantsConfig.get();
        if (!cfg.epitaphs) return;
        EpitaphData data = EpitaphItem.death(player, source, pos, levels, rank);
        if (cfg.epitaphItemsForOwnDeaths) {
            if (remnant != null) remnant.setEpitaph(EpitaphItem.stack(data));
        } else {
            Chronicle.record(player, data, "death");
        }
    }

    /** Empties every slot and returns the stacks the remnant should carry. */
    private static List<class_1799> takeInventory(class_1661 inv) {
        List<class_1799> items = new ArrayList<>();
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 stack = inv.method_5441(i);
            // The compass and codex are left out of the remnant's items, and so are vanishing
            // stacks.
            if (stack.method_7960()) continue;
            if (stack.method_31574(ModItems.SPECTRAL_COMPASS)) continue;
            if (stack.method_31574(ModItems.SOUL_CODEX)) continue;
            if (class_1890.method_60142(stack, class_9701.field_51655))
                continue; // vanishing items are not carried over
            items.add(stack);
        }
        return items;
    }

    /**
     * Binds a stack when it is a codex or carries REMEMBERED, when FAITHFUL_BLADE applies to the
     * slot index held in field_7545, or when UNDYING_MEMORY applies to slots 36 to 39. Vanishing
     * stacks are never bound, even if remembered.
     */
    private static void bindSoulbound(class_3222 player, class_1661 inv, RemnantTracker tracker) {
        boolean blade = SoulResonance.has(player, SoulResonance.Perk.FAITHFUL_BLADE);
        boolean memory = SoulResonance.has(player, SoulResonance.Perk.UNDYING_MEMORY);
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 stack = inv.method_5438(i);
            if (stack.method_7960()) continue;
            if (class_1890.method_60142(stack, class_9701.field_51655))
                continue;
            boolean armor = (i >= 36) && (i < 40);
            boolean bound = stack.method_31574(ModItems.SOUL_CODEX)
                    || stack.method_57826(ModComponents.REMEMBERED)
                    || (blade && i == inv.field_7545)
                    || (memory && armor);
            if (!bound) continue;
            class_2487 entry = new class_2487();
            // The slot index is stored so restoreSoulbound can put the stack back where it was.
            entry.method_10569("Slot", i);
            entry.method_10566("Item", stack.method_57358(player.method_56673()));
            tracker.addSoulbound(player.method_5667(), entry);
            // Emptying the slot keeps takeInventory from also giving this stack to the remnant.
            inv.method_5447(i, class_1799.field_8037);
        }
    }

    private static void restoreSoulbound(class_3222 player, RemnantTracker tracker) {
        // A null list means nothing was bound.
        class_2499 list = tracker.takeSoulbound(player.method_5667());
        if (list == null) return;
        class_1661 inv = player.method_31548();
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            class_1799 stack = class_1799.method_57360(player.method_56673(), entry.method_10562("Item"))
                    .orElse(class_1799.field_8037);
            // Entries that fail to parse come back empty and are skipped.
            if (stack.method_7960()) continue;
            int slot = entry.method_10550("Slot");
            // The stack returns to its old slot only if that slot is in range and still empty;
            // otherwise it is added like any other stack.
            if (slot >= 0 && slot < inv.method_5439() && inv.method_5438(slot).method_7960()) {
                inv.method_5447(slot, stack);
            } else {
                inv.method_7398(stack);
            }
        }
    }

    // --- Experience bookkeeping ---

    /** Points required to gain one level at the given level. */
    private static int xpForLevel(int level) {
        // Cost grows linearly in three bands: level 0 costs 7, level 14 costs 35, level 15 costs
        // 37, level 30 costs 112 and level 31 costs 121.
        return level >= 30 ? 112 + (level - 30) * 9
                : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
    }

    /** Total experience points the player holds. */
    public static int totalExperience(class_3222 player) {
        // Sums the full cost of every completed level in a long, then adds the progress fraction
        // times method_7349's value for the partial level, clamping to Integer.MAX_VALUE. Example:
        // level 2 with no progress gives 7 + 9 = 16.
        long points = 0;
        for (int l = 0; l < player.field_7520; l++) points += xpForLevel(l);
        points += Math.round(player.field_7510 * player.method_7349());
        return (int) Math.min(Integer.MAX_VALUE, points);
    }

    /** Give an exact number of experience points to a player. */
    public static void giveExactExperience(class_3222 player, int points) {
        // Rebuilds the level from scratch out of the combined total. Example: 0 held and 20 given:
        // level 0 costs 7 and level 1 costs 9, so 16 is spent and level is 2; level 2 costs 11,
        // which exceeds the 4 left, so 4 is passed on as the remainder.
        long total = (long) totalExperience(player) + points;
        long spent = 0;
        int level = 0;
        // The loop stops at level 21863 at most, even for very large totals.
        while (level < 21863 && total >= spent + xpForLevel(level)) {
            spent += xpForLevel(level);
            level++;
        }
        player.method_14252(level);
        player.method_14228((int) (total - spent));
        player.field_7495 += points;
    }

    private static int slotOf(class_1661 inv, class_1792 item) {
        // Returns the first matching slot, or -1 when the item is absent.
        for (int i = 0; i < inv.method_5439(); i++) if (inv.method_5438(i).method_31574(item)) return i;
        return -1;
    }

    private static void keepWithPhylactery(class_3222 player, class_1661 inv, int slot,
            RemnantTracker tracker) {
        class_1799 phylactery = inv.method_5438(slot);
        // Each death adds one damage; with a max of 3 and damage 1, used is 2 and left is 1. With
        // damage 2, left is 0 and the phylactery is removed instead.
        int used = phylactery.method_7919() + 1;
        int left = phylactery.method_7936() - used;
        if (left <= 0) {
            inv.method_5447(slot, class_1799.field_8037); // the last charge is spent
        } else {
            phylactery.method_7974(used);
        }

        // Vanishing items are destroyed before the inventory is saved
        for (int i = 0; i < inv.method_5439(); i++) {
            if (class_1890.method_60142(inv.method_5438(i),
                    class_9701.field_51655)) {
                inv.method_5447(i, class_1799.field_8037);
            }
        }

        // The inventory is saved into the tracker before it is cleared; swapping the two steps
        // would save an empty list. Soulbound stacks are saved with the rest because bindSoulbound
        // does not run on this path.
        class_2499 saved = new class_2499();
        inv.method_7384(saved);
        tracker.keepInventory(player.method_5667(), saved);
        inv.method_5448(); // death is denied, not escaped

        class_3218 world = player.method_51469();
        world.method_8396(null, player.method_24515(),
                left <= 0 ? class_3417.field_14931 : class_3417.field_23117.comp_349(),
                class_3419.field_15248, 1f, 0.8f);
        world.method_14199(class_2398.field_23114, player.method_23317(), player.method_23318() + 1, player.method_23321(),
                30, 0.4, 0.6, 0.4, 0.03);
        player.method_43496(class_2561.method_43469(left <= 0 ? "message.remnants.phylactery.broke"
                : "message.remnants.phylactery.kept", left).method_27692(class_124.field_1076));
    }

    @Nullable
    private static class_2338 anchorFor(class_3222 player, class_3218 world, RemnantTracker tracker) {
        // An anchor in another dimension is ignored but kept; only a missing anchor block clears
        // it.
        RemnantTracker.Location anchor = tracker.anchor(player.method_5667()).orElse(null);
        if (anchor == null || anchor.dimension() != world.method_27983()) return null;
        if (!world.method_8320(anchor.pos()).method_27852(ModBlocks.SOUL_ANCHOR)) {
            tracker.clearAnchor(player.method_5667());
            player.method_43496(class_2561.method_43471("message.remnants.anchor.lost")
                    .method_27692(class_124.field_1080));
            return null;
        }
        int range = RemnantsConfig.get().soulAnchorRange;
        // Distance is compared squared: a range of 16 allows up to 256, and a range of 0 or less
        // removes the limit.
        if (range > 0 && anchor.pos().method_10262(player.method_24515()) > (double) range * range) {
            return null;
        }
        return anchor.pos();
    }

    /**
     * Stacks are added back without regard to their former slots.
     */
    private static void giveBack(class_3222 player, List<class_1799> items) {
        for (class_1799 stack : items) player.method_31548().method_7398(stack);
    }

    private static class_2338 safeSpawnPos(class_3218 world, class_2338 death) {
        // A Y inside the world is used as is, and one at or above the top is moved to two below
        // it. At or below the bottom, the heightmap surface of the same column is used, falling
        // back to method_43126's position.
        if (death.method_10264() > world.method_31607()) {
            if (death.method_10264() < world.method_31600()) return death; // already in the world
            // Above the build limit: bring it back down
            return death.method_33096(world.method_31600() - 2);
        }
        class_2338 surface = world.method_8598(class_2902.class_2903.field_13203, death);
        return surface.method_10264() > world.method_31607() ? surface : world.method_43126();
    }

    // --- Respawn hooks ---

    private static final Set<UUID> PENDING_EMPOWERED_TITLE = new HashSet<>();

    /** Players whose next remnant is forced to be empowered. */
    public static final Set<UUID> FORCE_EMPOWER = new HashSet<>();

    /**
     * A respawn with alive true does nothing. After a death, soulbound gear is restored first,
     * then the pending title is shown, then any phylactery-kept inventory is loaded.
     */
    public static void onRespawn(class_3222 oldPlayer, class_3222 newPlayer, boolean alive) {
        // Soulbound gear always comes back — it is attuned to the soul, not the body
        if (!alive) restoreSoulbound(newPlayer, RemnantTracker.get(newPlayer.field_13995));
        // The empowered title is shown on respawn
        if (!alive && PENDING_EMPOWERED_TITLE.remove(newPlayer.method_5667())) {
            newPlayer.field_13987.method_14364(new class_5905(10, 70, 20));
            newPlayer.field_13987.method_14364(new class_5903(
                    class_2561.method_43471("message.remnants.empowered.sub").method_27692(class_124.field_1080)));
            newPlayer.field_13987.method_14364(new class_5904(
                    class_2561.method_43471("message.remnants.empowered.title").method_27692(class_124.field_1076)));
            newPlayer.method_17356(class_3417.field_14792, class_3419.field_15251, 0.6f, 1.4f);
        }
        // The phylactery's gift: your gear comes back
        if (!alive) {
            class_2499 kept = RemnantTracker.get(newPlayer.field_13995)
                    .takeKeptInventory(newPlayer.method_5667());
            if (kept != null) {
                newPlayer.method_31548().method_7397(kept);
                newPlayer.field_13987.method_14364(new class_5905(10, 50, 20));
                newPlayer.field_13987.method_14364(new class_5903(
                        class_2561.method_43471("message.remnants.phylactery.sub").method_27692(class_124.field_1080)));
                newPlayer.field_13987.method_14364(new class_5904(
                        class_2561.method_43471("message.remnants.phylactery.title").method_27692(class_124.field_1076)));
            }
        }
        // Everything below applies only to a death respawn; the compass only with its option on.
        if (alive) return;

        RemnantTracker tracker = RemnantTracker.get(newPlayer.field_13995);
        // Stale remnants are pruned before checking, so the compass is only handed out when a
        // tracked remnant remains.
        tracker.prune(newPlayer.field_13995, newPlayer.method_5667());
        boolean hasRemnants = tracker.any(newPlayer.method_5667()).isPresent();
        // The compass is given only with its option on and when the player does not already carry
        // one.
        if (RemnantsConfig.get().giveSpectralCompassOnRespawn && hasRemnants && !newPlayer.method_31548().method_7379(
                new class_1799(ModItems.SPECTRAL_COMPASS))) {
            newPlayer.method_31548().method_7394(new class_1799(ModItems.SPECTRAL_COMPASS));
        }
        SoulResonance.onRespawn(newPlayer);
    }

    public static void onJoin(class_3222 player) {
        RemnantTracker tracker = RemnantTracker.get(player.field_13995);
        // The codex is given only when claimCodex succeeds and none is already in the inventory.
        if (RemnantsConfig.get().giveCodexOnFirstJoin && tracker.claimCodex(player.method_5667())
                && !player.method_31548().method_7379(new class_1799(ModItems.SOUL_CODEX))) {
            player.method_31548().method_7394(new class_1799(ModItems.SOUL_CODEX));
        }
        SoulResonance.sync(player);
        Chronicle.sync(player);
    }

    /**
     * Clears both static sets, dropping any pending titles and forced empowerments.
     */
    public static void reset() {
        PENDING_EMPOWERED_TITLE.clear();
        FORCE_EMPOWER.clear();
    }

    /**
     * DeathHandler is never instantiated; all its members are static.
     */
    private DeathHandler() {}
}
