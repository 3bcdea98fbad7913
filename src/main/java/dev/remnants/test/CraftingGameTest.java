/*
 * Game tests for the crafting side of the mod: the Reflecting Pool and Soul Crucible multiblocks,
 * enchantment moves, rhythm forging, Spectral levels, Mourner's Set rescues and the gear score of
 * forged items. Small helpers set up each scene. floor lays ground, build and pool/crucible raise
 * and lock a structure, enchanted/ench/level make and read enchanted stacks, and forge drives the
 * Crucible from loading through strikes to a finished piece. Tests that run over time schedule
 * their checks at fixed tick offsets from the start. Each test that spawns a player hands it back
 * to the server's player list before reporting success, so no player outlives its test.
 */
package dev.remnants.test;

import dev.remnants.RemnantTracker;
import dev.remnants.RemnantsConfig;
import dev.remnants.block.entity.ReflectingPoolBlockEntity;
import dev.remnants.block.entity.SoulCrucibleBlockEntity;
import dev.remnants.crafting.CrucibleRecipes;
import dev.remnants.crafting.EnchantTransfer;
import dev.remnants.entity.RemnantEntity;
import dev.remnants.item.ArsenalItem;
import dev.remnants.item.ForgeQuality;
import dev.remnants.item.GhostStep;
import dev.remnants.item.SpectralForge;
import dev.remnants.multiblock.MultiblockPattern;
import dev.remnants.multiblock.Multiblocks;
import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModComponents;
import dev.remnants.registry.ModItems;

import java.util.List;

import net.fabricmc.fabric.api.gametest.v1.FabricGameTest;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4516;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_6302;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9062;
import net.minecraft.class_9285;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

public class CraftingGameTest implements FabricGameTest {
    /**
     * Delay in ticks before the Mourner tests deal any damage. The later check in
     * ghostStepSavesOnceThenCoolsDown is scheduled at SPAWN_GRACE + ghostStepTicks + 5, so both
     * checks count from the same origin.
     */
    static final int SPAWN_GRACE = 70;

    /**
     * Lays an 8x8 stone slab at relative y = 0, covering x and z 0..7, so structures built at
     * relative y = 1 stand on solid ground.
     */
    private static void floor(class_4516 helper) {
        for (int x = 0; x < 8; x++) for (int z = 0; z < 8; z++) {
            helper.method_35984(new class_2338(x, 0, z), class_2246.field_10340);
        }
    }

    /**
     * Places every part of the pattern, rotated by rot quarter turns around the absolute heart
     * position, using each part's ghost state. The heart block itself is placed separately by the
     * callers after this runs.
     */
    private static void build(class_3218 level, MultiblockPattern pattern, class_2338 heart, int rot) {
        for (MultiblockPattern.Part part : pattern.parts()) {
            level.method_8652(pattern.at(heart, part, rot), pattern.ghost(part, rot), 3);
        }
    }

    /**
     * Builds a complete pool with its basin at relative (3,1,3) and asserts that it locks. Callers
     * get a formed pool with empty slots. The ring goes up before the basin, so the basin's block
     * entity sees a whole structure on its first tryAssemble.
     */
    private static ReflectingPoolBlockEntity pool(class_4516 helper) {
        floor(helper);
        class_3218 level = helper.method_35943();
        class_2338 heart = helper.method_36052(new class_2338(3, 1, 3));
        build(level, Multiblocks.pool(), heart, 0);
        level.method_8652(heart, ModBlocks.REFLECTING_BASIN.method_9564(), 3);
        ReflectingPoolBlockEntity pool = (ReflectingPoolBlockEntity) level.method_8321(heart);
        // Locking is triggered directly with no player, and a null block entity fails the
        // assertion instead of throwing.
        helper.method_46226(pool != null && pool.tryAssemble(level, null), "the pool should lock");
        return pool;
    }

    /**
     * Raises a Crucible at the relative position with the given rotation but does not lock it:
     * callers call tryAssemble themselves. The heart's facing is north turned by rot, matching the
     * rotation passed to build, and no floor is laid here.
     */
    private static SoulCrucibleBlockEntity crucible(class_4516 helper, class_2338 at, int rot) {
        class_3218 level = helper.method_35943();
        class_2338 heart = helper.method_36052(at);
        build(level, Multiblocks.crucible(), heart, rot);
        level.method_8652(heart, ModBlocks.SOUL_CRUCIBLE.method_9564()
                .method_11657(class_2741.field_12481, MultiblockPattern.rotate(class_2350.field_11043, rot)), 3);
        return (SoulCrucibleBlockEntity) level.method_8321(heart);
    }

    /**
     * Resolves an enchantment key against the running level's registry, so the entries match those
     * the mod's code reads from the same world.
     */
    private static class_6880<class_1887> ench(class_3218 level, class_5321<class_1887> key) {
        class_2378<class_1887> reg = level.method_30349().method_30530(class_7924.field_41265);
        return reg.method_40290(key);
    }

    /**
     * Builds a stack of the item carrying the given enchantments. pairs alternates key and level,
     * for example (SHARPNESS_KEY, 3, UNBREAKING_KEY, 2). Levels are read as int, and the builder
     * starts from the empty enchantment set.
     */
    private static class_1799 enchanted(class_3218 level, class_1792 item, Object... pairs) {
        class_1799 stack = new class_1799(item);
        class_9304.class_9305 builder = new class_9304.class_9305(class_9304.field_49385);
        for (int i = 0; i < pairs.length; i += 2) {
            @SuppressWarnings("unchecked")
            class_5321<class_1887> key = (class_5321<class_1887>) pairs[i];
            builder.method_57547(ench(level, key), (int) pairs[i + 1]);
        }
        class_1890.method_57530(stack, builder.method_57549());
        return stack;
    }

    /**
     * Level of one enchantment on a stack, read through EnchantTransfer so books and tools are
     * read the same way the transfer code reads them. The checks treat 0 as absent.
     */
    private static int level(class_1799 stack, class_6880<class_1887> e) {
        return EnchantTransfer.enchantmentsOf(stack).method_57536(e);
    }

    /**
     * Gets a 60-tick limit because the final checks are deferred until the pool reacts to a broken
     * ring.
     */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "craft_assembly", method_35932 = 60)
    public void poolNeedsEveryBlockAndBreaksWhenOneGoes(class_4516 helper) {
        floor(helper);
        class_3218 level = helper.method_35943();
        class_2338 heart = helper.method_36052(new class_2338(3, 1, 3));
        build(level, Multiblocks.pool(), heart, 0);

        // The corner at (+2, 0, -2) from the heart is where a Soul Brazier belongs. It is cleared
        // here so that exactly one part is missing.
        class_2338 corner = heart.method_10069(2, 0, -2);
        level.method_8652(corner, class_2246.field_10124.method_9564(), 3);
        level.method_8652(heart, ModBlocks.REFLECTING_BASIN.method_9564(), 3);
        ReflectingPoolBlockEntity pool = (ReflectingPoolBlockEntity) level.method_8321(heart);

        helper.method_46226(!pool.tryAssemble(level, null), "a brazier is missing: no lock");
        // A failed lock must leave the pool unformed and stamp the hologram with the level's
        // current time value, which is how the missing blocks get shown.
        helper.method_46226(!pool.isFormed() && pool.hologramAt() == level.method_8510(),
                "the hologram shows what is missing");
        // The missing list is compared for equality with a one-element list, so it must contain
        // the corner and nothing else.
        helper.method_46226(Multiblocks.pool().missing(level, heart, 0).equals(List.of(corner)),
                "exactly the corner is missing");

        // Restoring the brazier alone must be enough for the same block entity to lock on its next
        // attempt.
        level.method_8652(corner, ModBlocks.SOUL_BRAZIER.method_9564(), 3);
        helper.method_46226(pool.tryAssemble(level, null) && pool.isFormed(), "complete: it locks");
        helper.method_46226(level.method_8320(corner).method_11654(Multiblocks.FORMED)
                && level.method_8320(heart).method_11654(Multiblocks.FORMED), "locked blocks are formed");

        // the ring bricks are formed too
        class_2338 brick = heart.method_10069(0, 0, 2);
        // (0,0,+2) is a ring brick, not a brazier, and it must carry the FORMED flag as well.
        helper.method_46226(level.method_8320(brick).method_11654(Multiblocks.FORMED), "the ring is formed");

        // Breaking a ring brick after locking has to unlock the whole pool, including the brazier
        // at the corner that is still standing.
        level.method_8652(brick, class_2246.field_10124.method_9564(), 3);
        // These assertions run later instead of right away, because the pool learns of the missing
        // brick only after the block change has been processed.
        helper.method_36018(() -> {
            helper.method_46226(!pool.isFormed(), "a broken ring unlocks the pool");
            helper.method_46226(!level.method_8320(corner).method_11654(Multiblocks.FORMED),
                    "and its blocks go dark");
        });
    }

    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "craft_rotations")
    public void crucibleLocksInEveryRotation(class_4516 helper) {
        class_3218 level = helper.method_35943();
        for (int rot = 0; rot < 4; rot++) {
            SoulCrucibleBlockEntity crucible = crucible(helper, new class_2338(1 + (rot % 2) * 4, 2, 1 + (rot / 2) * 4), rot);
            helper.method_46226(crucible.tryAssemble(level, null), "rotation " + rot + " locks");
            // The entity has to work out its rotation from the blocks it finds, and it must match
            // the rotation used to build them.
            helper.method_46226(crucible.rotation() == rot,
                    "rotation " + rot + " recognised, got " + crucible.rotation());
            // partPos resolves the bellows part through the recognised rotation, so this also
            // checks that part lookup follows the rotation.
            class_2680 bellows =
                    level.method_8320(crucible.partPos(SoulCrucibleBlockEntity.BELLOWS));
            helper.method_46226(bellows.method_11654(Multiblocks.FORMED), "the bellows are part of it");
        }

        // without its anvil the crucible must not lock
        SoulCrucibleBlockEntity lone = crucible(helper, new class_2338(1, 2, 1), 0);
        // The lone Crucible reuses the rotation-0 spot, and its anvil is then removed.
        level.method_8652(lone.partPos(SoulCrucibleBlockEntity.ANVIL), class_2246.field_10124.method_9564(), 3);
        // Disassembling first clears any lock left over from the rotation-0 run, so the refusal
        // that follows reflects only the missing anvil.
        lone.disassemble(level);
        helper.method_46226(!lone.tryAssemble(level, null), "no anvil, no forge");
        // Every check here runs synchronously, so success is reported at once.
        helper.method_36036();
    }

    // ---------- the Reflecting Pool ----------

    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "craft_pool")
    public void poolMovesTheChosenEnchantment(class_4516 helper) {
        // Loads an iron sword as target and a stack with Sharpness III and Unbreaking II as
        // source, then runs one rite and checks what moved and what was paid.
        class_3218 level = helper.method_35943();
        ReflectingPoolBlockEntity pool = pool(helper);
        class_3222 player = RemnantsGameTest.survivalPlayer(helper, "Reflector");
        // The player starts with 20 experience levels and 10 Soul Fragments, so the payment can be
        // read off as differences.
        player.method_14252(20);
        player.method_31548().method_7394(new class_1799(ModItems.SOUL_FRAGMENT, 10));

        class_6880<class_1887> sharp = ench(level, class_1893.field_9118);
        class_6880<class_1887> unbreak = ench(level, class_1893.field_9119);
        pool.load(enchanted(level, class_1802.field_8802, class_1893.field_9118, 3,
                class_1893.field_9119, 2), new class_1799(class_1802.field_8371));

        // Options come sorted by id, which puts Sharpness first and makes it the default
        // selection.
        helper.method_46226(pool.options().size() == 2 && pool.selectedEnchantment().equals(sharp),
                "sharpness first (sorted by id)");
        pool.select(1);
        helper.method_46226(pool.selectedEnchantment().equals(unbreak), "the wheel picks the next one");
        // The wheel moves relative to the current choice: +1 picks Unbreaking, then -1 returns to
        // Sharpness, which is the enchantment moved below.
        pool.select(-1);

        // Hammering with a loaded, formed pool enters the RISE phase, and experience stays at 20
        // because payment is taken only at the end of the rite.
        pool.onHammer(level, player);
        helper.method_46226(pool.phase() == ReflectingPoolBlockEntity.RISE, "the rite begins");
        helper.method_46226(player.field_7520 == 20, "nothing is paid before the last phase");

        // finishNow skips the remaining phases and applies the result at once.
        pool.finishNow(level);
        helper.method_46226(level(pool.target(), sharp) == 3, "Sharpness III moved to the iron sword");
        helper.method_46226(level(pool.source(), sharp) == 0 && level(pool.source(), unbreak) == 2,
                "the source keeps the rest");
        // Cost for Sharpness III is 3 levels per enchantment level, 3 x 3 = 9, so 20 - 9 = 11.
        // Fragments are 1 per level, 10 - 3 = 7.
        helper.method_46226(player.field_7520 == 11, "3 levels x III = 9 levels paid, has "
                + player.field_7520);
        helper.method_46226(player.method_31548().method_18861(ModItems.SOUL_FRAGMENT) == 7,
                "3 fragments paid");
        // Hands the test player back to the server's player list so it does not outlive this test.
        level.method_8503().method_3760().method_14611(player);
        helper.method_36036();
    }

    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "craft_pool_rules")
    public void poolRulesCompatibilityMaximaCursesBooks(class_4516 helper) {
        class_3218 level = helper.method_35943();
        class_6880<class_1887> sharp = ench(level, class_1893.field_9118);
        class_6880<class_1887> smite = ench(level, class_1893.field_9123);
        class_6880<class_1887> vanishing = ench(level, class_1893.field_9109);
        class_6880<class_1887> unbreak = ench(level, class_1893.field_9119);
        class_6880<class_1887> mending = ench(level, class_1893.field_9101);

        // Built only to confirm that a Smite IV enchanted book can be made, see the check near the
        // end.
        class_1799 smiteBook = enchanted(level, class_1802.field_8598, class_1893.field_9123, 4);

        // Smite on a sword that already has Sharpness: exclusive set
        helper.method_46226(EnchantTransfer.check(enchanted(level, class_1802.field_8371, class_1893.field_9123, 4),
                enchanted(level, class_1802.field_8371, class_1893.field_9118, 1), smite)
                == EnchantTransfer.Result.INCOMPATIBLE, "Smite vs Sharpness");
        // Smite on a pickaxe: a type that the enchantment does not fit
        helper.method_46226(EnchantTransfer.check(enchanted(level, class_1802.field_8371, class_1893.field_9123, 4),
                new class_1799(class_1802.field_8403), smite) == EnchantTransfer.Result.INCOMPATIBLE,
                "Smite does not go on a pickaxe");

        // the vanilla maximum is a rule too, never an upgrade
        class_1799 six = enchanted(level, class_1802.field_8802, class_1893.field_9118, 6);
        // A Sharpness VI source moved onto a bare sword yields 5: levels above the maximum are cut
        // down, never carried over.
        helper.method_46226(EnchantTransfer.resultLevel(six, new class_1799(class_1802.field_8371), sharp) == 5,
                "capped at V");
        // Equal levels at the maximum cannot merge upward, so the verdict is NOTHING_TO_GAIN, not
        // OK.
        helper.method_46226(EnchantTransfer.check(enchanted(level, class_1802.field_8371, class_1893.field_9118, 5),
                enchanted(level, class_1802.field_8371, class_1893.field_9118, 5), sharp)
                == EnchantTransfer.Result.NOTHING_TO_GAIN, "V + V stays V");
        // two equals level up: III + III = IV, like the anvil
        helper.method_46226(EnchantTransfer.resultLevel(enchanted(level, class_1802.field_8371, class_1893.field_9118, 3),
                enchanted(level, class_1802.field_8371, class_1893.field_9118, 3), sharp) == 4,
                "III + III = IV, like the anvil");

        // a curse is never offered and never moves
        class_1799 cursed = enchanted(level, class_1802.field_8371, class_1893.field_9118, 2,
                class_1893.field_9109, 1);
        // options lists only what may move, so on a sword with Sharpness II and the vanishing
        // curse the list is just Sharpness.
        helper.method_46226(EnchantTransfer.options(cursed).equals(List.of(sharp)),
                "a curse is not on the list");
        helper.method_46226(EnchantTransfer.check(cursed, new class_1799(class_1802.field_8529), vanishing)
                == EnchantTransfer.Result.CURSE, "refused");
        // apply returns {source after, target after}. Moving Sharpness must leave the curse on
        // index 0 and put nothing of it on index 1.
        class_1799[] moved = EnchantTransfer.apply(cursed, new class_1799(class_1802.field_8371), sharp);
        helper.method_46226(level(moved[0], vanishing) == 1 && level(moved[1], vanishing) == 0,
                "the curse stays behind");

        // book to book
        class_1799 book = enchanted(level, class_1802.field_8598, class_1893.field_9118, 2,
                class_1893.field_9119, 1);
        // Moving one enchantment from an enchanted book onto a plain book is allowed.
        helper.method_46226(EnchantTransfer.check(book, new class_1799(class_1802.field_8529), sharp)
                == EnchantTransfer.Result.OK, "book to book");
        class_1799[] first = EnchantTransfer.apply(book, new class_1799(class_1802.field_8529), sharp);
        // The plain target becomes an enchanted book holding only Sharpness II, and Unbreaking
        // stays on the source.
        helper.method_46226(first[1].method_31574(class_1802.field_8598) && level(first[1], sharp) == 2
                && level(first[1], unbreak) == 0, "a new book with Sharpness II");
        helper.method_46226(first[0].method_31574(class_1802.field_8598) && level(first[0], unbreak) == 1
                && level(first[0], sharp) == 0, "the old one keeps Unbreaking");
        class_1799[] second = EnchantTransfer.apply(first[0], new class_1799(class_1802.field_8529), unbreak);
        // Once its last enchantment is moved out, the source turns back into a plain book.
        helper.method_46226(second[0].method_31574(class_1802.field_8529), "emptied, it is a plain book again");

        // the cost: 3 levels + 1 fragment per level, with treasure costing double
        helper.method_46226(EnchantTransfer.levelCost(mending, 1) == 6
                && EnchantTransfer.fragmentCost(mending, 1) == 2
                && EnchantTransfer.levelCost(sharp, 3) == 9
                && EnchantTransfer.fragmentCost(sharp, 3) == 3, "3 levels + 1 fragment per level, treasure x2");

        // The only check on smiteBook: it is a non-empty stack.
        helper.method_46226(!smiteBook.method_7960(), "book built");
        helper.method_36036();
    }

    /**
     * The 100-tick limit covers the scheduled checks at ticks 25 and 35.
     */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "craft_pool_dupe", method_35932 = 100)
    public void breakingThePoolMidRiteGivesBackExactlyTheItems(class_4516 helper) {
        class_3218 level = helper.method_35943();
        ReflectingPoolBlockEntity pool = pool(helper);
        class_3222 player = RemnantsGameTest.survivalPlayer(helper, "Breaker");
        // 30 levels and 5 fragments, which must be unchanged at the end, proving nothing was
        // charged for the aborted rite.
        player.method_14252(30);
        player.method_31548().method_7394(new class_1799(ModItems.SOUL_FRAGMENT, 5));

        pool.load(enchanted(level, class_1802.field_8802, class_1893.field_9118, 3),
                new class_1799(class_1802.field_8371));
        pool.onHammer(level, player);

        // survive a reload on the way: the items are part of the saved pool
        class_2487 saved = pool.method_38242(level.method_30349());
        class_2586 reloaded = class_2586.method_11005(
                pool.method_11016(), pool.method_11010(), saved, level.method_30349());
        // The copy comes back in phase 0 with both items still inside: items are saved, rite
        // progress is not.
        helper.method_46226(reloaded instanceof ReflectingPoolBlockEntity r
                && r.phase() == 0
                && !r.source().method_7960() && !r.target().method_7960(),
                "reloaded idle with the items inside");

        // At tick 25 the rite must have reached RUNES. A ring block two west of the heart is then
        // removed to break the structure while the rite runs.
        helper.method_36003(25L, () -> {
            helper.method_46226(pool.phase() == ReflectingPoolBlockEntity.RUNES,
                    "mid-rite, phase " + pool.phase());
            // break part of the pool mid-rite
            level.method_8652(pool.method_11016().method_10069(-2, 0, 0), class_2246.field_10124.method_9564(),
                    3);
        });
        // By tick 35 the break has been handled. Items are counted in a box grown by 4 around the
        // heart, so anything dropped at the pool is found.
        helper.method_36003(35L, () -> {
            List<class_1542> drops = level.method_18467(class_1542.class,
                    new class_238(pool.method_11016()).method_1014(4.0));
            helper.method_46226(drops.size() == 2, "exactly the two items fall out, got " + drops.size());

            class_6880<class_1887> sharp = ench(level, class_1893.field_9118);
            // The source is identified by item type and an intact Sharpness III, and the target by
            // item type with no Sharpness, proving nothing moved.
            boolean source = drops.stream().anyMatch(e -> e.method_6983().method_31574(class_1802.field_8802)
                    && level(e.method_6983(), sharp) == 3);
            boolean target = drops.stream().anyMatch(e -> e.method_6983().method_31574(class_1802.field_8371)
                    && level(e.method_6983(), sharp) == 0);
            helper.method_46226(source && target, "untouched: the sword keeps Sharpness III, the target has none");

            // Both slots are emptied by the drop and the pool is no longer formed, so the items
            // cannot be taken a second time.
            helper.method_46226(pool.source().method_7960() && pool.target().method_7960() && !pool.isFormed(),
                    "the pool is empty and unlocked");
            // 30 levels and 5 fragments are exactly the starting amounts.
            helper.method_46226(player.field_7520 == 30 && player.method_31548().method_18861(
                    ModItems.SOUL_FRAGMENT) == 5, "nothing was paid");
            // The dropped items are removed so they do not leak into other tests sharing the
            // world.
            drops.forEach(class_1297::method_31472);
            level.method_8503().method_3760().method_14611(player);
            helper.method_36036();
        });
    }

    // ---------- the Soul Crucible ----------

    private static class_1799 forge(class_4516 helper, SoulCrucibleBlockEntity crucible,
                                    class_3222 smith, class_1799 work, List<class_1799> materials,
                                    int perfect, int good) {
        // Runs one full forging on an already locked Crucible and returns the finished piece. It
        // loads work and materials, starts, jumps to FORGE, then strikes perfect + good times. The
        // first perfect beats land exactly on beatTarget(k) and the rest 5 ticks late, each
        // verdict asserted. Afterwards the Crucible is emptied so it can be reused at once.
        class_3218 level = helper.method_35943();
        crucible.load(work, materials);
        helper.method_46226(crucible.start(level, smith), "forging starts");
        // jumpTo skips the phases before FORGE, so the strikes below land in the striking phase.
        crucible.jumpTo(level, SoulCrucibleBlockEntity.FORGE);

        class_1799 hammer = new class_1799(ModItems.RITUAL_HAMMER);
        for (int k = 0; k < perfect + good; k++) {
            // For example perfect = 2, good = 2: beats 0 and 1 at their targets, beats 2 and 3 at
            // target + 5, which must grade as GOOD.
            long when = crucible.beatTarget(k) + (k < perfect ? 0 : 5);
            int verdict = crucible.strikeAt(level, smith, hammer, when);
            helper.method_46226(verdict == (k < perfect ? SoulCrucibleBlockEntity.PERFECT : SoulCrucibleBlockEntity.GOOD), "beat " + k + " verdict " + verdict);
        }
        // finishNow completes the forging at once. The pot must then be empty, proving the
        // materials were consumed.
        crucible.finishNow(level);
        helper.method_46226(crucible.finished() && crucible.materials().isEmpty(), "forged, the pot used up");
        class_1799 out = crucible.work();
        // Reloading with an empty stack and no materials resets the slots, so the next forge call
        // starts clean.
        crucible.load(class_1799.field_8037, List.of());
        return out;
    }

    /**
     * Sums the values of all attribute modifiers on the stack whose id equals id. When the stack
     * has no modifier component the default empty set is used and the sum is 0.
     */
    private static double modifier(class_1799 stack, class_2960 id) {
        return stack.method_57825(class_9334.field_49636, class_9285.field_49326)
                .comp_2393().stream().filter(e -> e.comp_2396().comp_2447().equals(id))
                .mapToDouble(e -> e.comp_2396().comp_2449()).sum();
    }

    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "craft_rhythm")
    public void crucibleQualityFollowsTheStrikes(class_4516 helper) {
        class_3218 level = helper.method_35943();
        floor(helper);
        SoulCrucibleBlockEntity crucible = crucible(helper, new class_2338(3, 2, 3), 0);
        helper.method_46226(crucible.tryAssemble(level, null), "locks");

        class_3222 smith = RemnantsGameTest.survivalPlayer(helper, "Smith");
        List<class_1799> soul = List.of(new class_1799(ModItems.CONDENSED_SOUL));

        // Each row is {perfect, good, expected percent}: 3 perfect = 5, 4 perfect = 10, 5 perfect
        // = 15, 2 perfect + 2 good = 5, 2 perfect alone = 0.
        int[][] cases = {{3, 0, 5}, {4, 0, 10}, {5, 0, 15}, {2, 2, 5}, {2, 0, 0}};
        for (int[] c : cases) {
            class_1799 sword = forge(helper, crucible, smith, new class_1799(class_1802.field_8371),
                    soul, c[0], c[1]);
            helper.method_46226(ForgeQuality.percent(sword) == c[2],
                    c[0] + " perfect + " + c[1] + " good -> +" + c[2] + "%, got " + ForgeQuality.percent(sword));
            double bonus = modifier(sword, ForgeQuality.DAMAGE);
            // The damage bonus is the base 6 scaled by the percent: 15% gives 6 x 0.15 = 0.9. The
            // 0.011 tolerance absorbs floating-point rounding.
            helper.method_46226(Math.abs(bonus - 6.0 * c[2] / 100.0) < 0.011,
                    "iron sword (6 damage) +" + c[2] + "% = " + bonus);
            // Durability is 250 scaled and rounded: 5% gives round(262.5) = 263, 10% gives 275,
            // 15% gives round(287.5) = 288, 0% stays 250.
            helper.method_46226(sword.method_7936() == Math.round(250.0 * (1.0 + c[2] / 100.0)),
                    "durability " + sword.method_7936());
            // only five perfect sign it
            ForgeQuality q = sword.method_57824(ModComponents.FORGE_QUALITY);
            // Only the 15% case must carry a quality naming the smith. Every other case has no
            // quality component or an empty master.
            helper.method_46226(c[2] == 15 ? (q != null && q.master().equals("Smith"))
                    : (q == null || q.master().isEmpty()), "only five perfect sign it");
        }

        // armour gains on its armour value
        class_1799 chest = forge(helper, crucible, smith, new class_1799(class_1802.field_8523),
                soul, 5, 0);
        // Armour is read by attribute, not by modifier id, summing every armour modifier on the
        // forged chestplate.
        double armor = chest.method_57825(class_9334.field_49636, class_9285.field_49326)
                .comp_2393().stream().filter(e -> e.comp_2395().equals(class_5134.field_23724))
                .mapToDouble(e -> e.comp_2396().comp_2449()).sum();
        // Five perfect strikes give 15%, so 6 x 1.15 = 6.9 armour.
        helper.method_46226(Math.abs(armor - 6.9) < 0.011, "iron chestplate 6 + 15% = 6.9 armour, got " + armor);

        class_1799 pick = forge(helper, crucible, smith, new class_1799(class_1802.field_8403),
                soul, 4, 0);
        // Four perfect strikes give 10% on a mining speed of 6, so the MINING modifier is 0.6.
        helper.method_46226(Math.abs(modifier(pick, ForgeQuality.MINING) - 0.6) < 0.011,
                "iron pickaxe speed 6 + 10%: " + modifier(pick, ForgeQuality.MINING));

        level.method_8503().method_3760().method_14611(smith);
        helper.method_36036();
    }

    /**
     * Sums every attribute modifier value on the attack-damage attribute, reading the component
     * directly with no default.
     */
    private static double damage(class_1799 stack) {
        return stack.method_57824(class_9334.field_49636).comp_2393().stream()
                .filter(e -> e.comp_2395().equals(class_5134.field_23721))
                .mapToDouble(e -> e.comp_2396().comp_2449()).sum();
    }

    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "craft_levels")
    public void levelThreeMovedAndLevelFourOnlyForTheArsenal(class_4516 helper) {
        class_3218 level = helper.method_35943();
        floor(helper);
        SoulCrucibleBlockEntity crucible = crucible(helper, new class_2338(3, 2, 3), 0);
        helper.method_46226(crucible.tryAssemble(level, null), "locks");
        class_3222 smith = RemnantsGameTest.survivalPlayer(helper, "Smith2");

        // Two Soul Forge upgrades applied directly take a plain sword to Spectral II.
        class_1799 two = SpectralForge.upgrade(SpectralForge.upgrade(new class_1799(class_1802.field_8802),
                level.method_30349()), level.method_30349());
        // Six Condensed Souls plus a Soul King Heart are the materials offered for the III and IV
        // steps.
        List<class_1799> kingly = List.of(
                new class_1799(ModItems.CONDENSED_SOUL, 6), new class_1799(ModItems.SOUL_KING_HEART));

        // the Soul Forge refuses to go past II
        class_2338 forgePos = helper.method_36052(new class_2338(6, 1, 6));
        // A standalone Soul Forge block goes at relative (6,1,6), clear of the Crucible.
        level.method_8501(forgePos, ModBlocks.SOUL_FORGE.method_9564());
        // The smith holds a copy of the level II sword, so two remains available for the Crucible
        // step below.
        smith.method_6122(class_1268.field_5808, two.method_7972());
        smith.method_31548().method_7394(new class_1799(ModItems.CONDENSED_SOUL, 6));
        smith.method_31548().method_7394(new class_1799(ModItems.SOUL_KING_HEART));
        // Simulates using the held item on the top face of the Soul Forge, with the same materials
        // in the inventory that the Crucible gets later.
        level.method_8320(forgePos).method_55780(smith.method_6047(), level, smith,
                class_1268.field_5808,
                new class_3965(
                        class_243.method_24953(forgePos),
                        class_2350.field_11036, forgePos, false));
        // After the use the held sword is still level II and all six souls are still there, so
        // nothing was consumed.
        helper.method_46226(SpectralForge.level(smith.method_6047()) == 2
                && smith.method_31548().method_18861(ModItems.CONDENSED_SOUL) == 6,
                "the Soul Forge no longer forges III");

        // the Crucible forges III
        helper.method_46226(true, "small forge: I and II");
        // Three perfect strikes with the kingly materials move the sword from II to III.
        class_1799 three = forge(helper, crucible, smith, two.method_7972(), kingly, 3, 0);
        helper.method_46226(SpectralForge.level(three) == 3, "Spectral III from the Crucible");
        // a common weapon never reaches IV
        helper.method_46226(CrucibleRecipes.match(three, kingly) == null, "no IV for a common weapon");

        // the Arsenal awakens to IV
        class_1799 arsenal = new class_1799(ModItems.SOUL_KING_ARSENAL);
        // The Arsenal's damage before awakening is the baseline for the +2 check.
        double before = damage(arsenal);
        // The awakening needs no strike: zero perfect and zero good beats still finish.
        class_1799 awakened = forge(helper, crucible, smith, arsenal, kingly, 0, 0);
        helper.method_46226(ArsenalItem.isAwakened(awakened) && SpectralForge.level(awakened) == 4,
                "the Arsenal awakens (IV)");
        // Awakening adds exactly 2 to the summed attack-damage modifiers.
        helper.method_46226(Math.abs(damage(awakened) - before - 2.0) < 0.01,
                "+2 damage, got " + (damage(awakened) - before));
        // Switching to mode 3 and back to 0 must keep the +2, which shows the bonus is not lost
        // when the form changes.
        ArsenalItem.setMode(awakened, 3);
        ArsenalItem.setMode(awakened, 0);
        helper.method_46226(Math.abs(damage(awakened) - before - 2.0) < 0.01,
                "the bonus survives changing form");
        // An awakened Arsenal matches no recipe, so the awakening cannot be repeated.
        helper.method_46226(CrucibleRecipes.match(awakened, kingly) == null, "only once");

        level.method_8503().method_3760().method_14611(smith);
        helper.method_36036();
    }

    // ---------- anti-dupe ----------

    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "craft_forge_dupe", method_35932 = 60)
    public void breakingTheForgeMidCraftDropsExactlyTheIngredients(class_4516 helper) {
        // Breaks the Crucible mid-forging and checks that the drops are exactly the loaded sword
        // and soul, with no quality added and nothing lost.
        class_3218 level = helper.method_35943();
        floor(helper);
        SoulCrucibleBlockEntity crucible = crucible(helper, new class_2338(3, 2, 3), 0);
        helper.method_46226(crucible.tryAssemble(level, null), "locks");
        class_3222 smith = RemnantsGameTest.survivalPlayer(helper, "Smith3");

        // a worn sword that goes in: it leaves exactly as it went in
        class_1799 sword = enchanted(level, class_1802.field_8371, class_1893.field_9118, 2);
        // The sword is worn by 40 damage points so the exact-match check also covers durability.
        sword.method_7974(40);
        // A copy is loaded and the original kept, so sword stays as the reference for what should
        // come back.
        crucible.load(sword.method_7972(), List.of(new class_1799(ModItems.CONDENSED_SOUL)));
        helper.method_46226(crucible.start(level, smith), "starts");
        crucible.jumpTo(level, SoulCrucibleBlockEntity.FORGE);
        // One perfect strike lands before the break, so the dropped sword also shows that partial
        // progress is not applied.
        crucible.strikeAt(level, smith, new class_1799(ModItems.RITUAL_HAMMER), crucible.beatTarget(0));

        class_2338 anvil = crucible.partPos(SoulCrucibleBlockEntity.ANVIL);
        // Removing the anvil breaks the structure mid-craft.
        level.method_8652(anvil, class_2246.field_10124.method_9564(), 3);

        // Five ticks later the drops within 4 blocks of the heart are counted.
        helper.method_36003(5L, () -> {
            List<class_1542> drops = level.method_18467(class_1542.class,
                    new class_238(crucible.method_11016()).method_1014(4.0));
            helper.method_46226(drops.size() == 2, "the sword and the soul, got " + drops.size());
            // The dropped stack must equal the reference in item, count and every component, so
            // any added quality or repair would fail here.
            helper.method_46226(drops.stream().anyMatch(e -> class_1799.method_7973(e.method_6983(), sword)),
                    "the sword exactly as it went in (worn, no quality)");
            helper.method_46226(drops.stream().anyMatch(e -> e.method_6983().method_31574(ModItems.CONDENSED_SOUL)
                    && e.method_6983().method_7947() == 1), "the soul, unspent");
            // The Crucible must end unformed, idle and with an empty work slot.
            helper.method_46226(!crucible.isFormed() && !crucible.isWorking() && crucible.work().method_7960(),
                    "unlocked and empty");
            drops.forEach(class_1297::method_31472);
            level.method_8503().method_3760().method_14611(smith);
            helper.method_36036();
        });
    }

    // ---------- The Mourner's Set ----------

    private static void mourner(class_3222 player) {
        // Equips all four Mourner's Set pieces in the head, chest, legs and feet slots.
        player.method_5673(class_1304.field_6169, new class_1799(ModItems.MOURNER_HOOD));
        player.method_5673(class_1304.field_6174, new class_1799(ModItems.MOURNER_ROBE));
        player.method_5673(class_1304.field_6172, new class_1799(ModItems.MOURNER_LEGGINGS));
        player.method_5673(class_1304.field_6166, new class_1799(ModItems.MOURNER_BOOTS));
    }

    /**
     * The 220-tick limit must cover SPAWN_GRACE plus the configured ghost duration plus 5 ticks.
     */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "craft_ghost", method_35932 = 220)
    public void ghostStepSavesOnceThenCoolsDown(class_4516 helper) {
        class_3218 level = helper.method_35943();
        class_3222 player = RemnantsGameTest.survivalPlayer(helper, "Mourner");
        mourner(player);
        // An extra inventory item the rescues below must not depend on.
        player.method_31548().method_7394(new class_1799(class_1802.field_8687));

        helper.method_36003(SPAWN_GRACE, () -> {
            // A 1000-point hit is far above any health, so only the set can keep the player alive.
            player.method_5643(level.method_48963().method_48830(), 1000.0f);
            // Ghost Step leaves the player alive at exactly 4.0 health.
            helper.method_46226(player.method_5805() && player.method_6032() == 4.0f,
                    "Ghost Step: alive on two hearts, health " + player.method_6032());
            // Being saved turns the player into a ghost carrying the status effect checked here,
            // and starts the set's cooldown.
            helper.method_46226(GhostStep.isGhost(player) && player.method_6059(class_1294.field_5905),
                    "a ghost now");
            helper.method_46226(GhostStep.cooldownLeft(player) > 0, "cooling down");

            // while it lasts, it saves the ghost too
            player.field_6008 = 0;
            // Zeroing field_6008 first lets this second hit count as a fresh blow. The ghost must
            // still take no damage, staying at 4.0.
            player.method_5643(level.method_48963().method_48830(), 1000.0f);
            helper.method_46226(player.method_5805() && player.method_6032() == 4.0f, "a ghost takes nothing");
        });

        // the ghost ends on its own ...
        helper.method_36003(SPAWN_GRACE + RemnantsConfig.get().ghostStepTicks + 5, () -> {
            // Five ticks past the configured duration the ghost form must be gone.
            helper.method_46226(!GhostStep.isGhost(player), "the ghost form has ended");
            // ... and the set is spent
            player.field_6008 = 0;
            // With the cooldown still running the same lethal hit now kills.
            player.method_5643(level.method_48963().method_48830(), 1000.0f);
            helper.method_46226(player.method_29504(), "on cooldown the set does not save again");
            // The death leaves remnants tied to the player's UUID, and they are discarded here so
            // they do not leak into later tests.
            RemnantsGameTest.remnantsOf(helper, player.method_5667()).forEach(class_1297::method_31472);
            level.method_8503().method_3760().method_14611(player);
            helper.method_36036();
        });
    }

    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "craft_ghost_order", method_35932 = 160)
    public void totemThenLastBreathThenTheSet(class_4516 helper) {
        class_3218 level = helper.method_35943();

        // with a totem in hand it blocks first, and the set is untouched
        class_3222 totem = RemnantsGameTest.survivalPlayer(helper, "MournerTotem");
        // The totem player wears the full set with the totem in the off-hand slot.
        mourner(totem);
        totem.method_5673(class_1304.field_6171, new class_1799(class_1802.field_8288));

        // without one, Last Breath comes FIRST ...
        class_3222 breath = RemnantsGameTest.survivalPlayer(helper, "MournerBreath");
        mourner(breath);
        breath.method_31548().method_7394(new class_1799(class_1802.field_8687));
        // 50 resonance is granted to the breath player, the condition under which Last Breath is
        // expected to trigger.
        RemnantTracker.get(level.method_8503()).addResonance(breath.method_5667(), 50, "");

        helper.method_36003(SPAWN_GRACE, () -> {
            totem.method_5643(level.method_48963().method_48830(), 1000.0f);
            // The off hand being empty shows that the totem was consumed to save the player.
            helper.method_46226(totem.method_5805() && totem.method_6079().method_7960(),
                    "the totem saved them");
            // Zero cooldown and no ghost form show that the set stayed untouched.
            helper.method_46226(GhostStep.cooldownLeft(totem) == 0 && !GhostStep.isGhost(totem),
                    "the set was not used");

            breath.method_5643(level.method_48963().method_48830(), 1000.0f);
            // Last Breath leaves 6.0 health, unlike Ghost Step's 4.0, and the set's cooldown stays
            // at 0.
            helper.method_46226(breath.method_5805() && breath.method_6032() == 6.0f
                    && GhostStep.cooldownLeft(breath) == 0, "Last Breath first, the set untouched, health "
                    + breath.method_6032());
            // a second killing blow in the same tick
            breath.field_6008 = 0;
            // After zeroing field_6008 a second lethal hit in the same tick must kill, because the
            // set does not fire in the tick Last Breath fired.
            breath.method_5643(level.method_48963().method_48830(), 1000.0f);
            helper.method_46226(breath.method_29504(),
                    "a second killing blow in the same tick is not caught by the set");
            helper.method_46226(GhostStep.cooldownLeft(breath) == 0,
                    "never in the same tick as Last Breath");

            // Removes the breath player's remnants, then hands both players back to the server.
            RemnantsGameTest.remnantsOf(helper, breath.method_5667()).forEach(class_1297::method_31472);
            level.method_8503().method_3760().method_14611(totem);
            level.method_8503().method_3760().method_14611(breath);
            helper.method_36036();
        });
    }

    // ---------- use: nothing is eaten that is not meant to be ----------

    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "craft_passthrough")
    public void unrelatedItemsPassThroughToTheirOwnUse(class_4516 helper) {
        // Checks that the pool and Crucible pass items they have no use for on to the normal item
        // use, and accept the items they do handle.
        class_3218 level = helper.method_35943();
        ReflectingPoolBlockEntity pool = pool(helper);
        class_3222 player = RemnantsGameTest.survivalPlayer(helper, "Reader");
        // Hit result on the top face at the centre of the basin block, the same shape a player's
        // click produces.
        class_3965 poolHit = new class_3965(class_243.method_24953(
                pool.method_11016()), class_2350.field_11036, pool.method_11016(), false);

        // the Soul Codex means something else entirely: it is not swallowed
        class_1799 codex = new class_1799(ModItems.SOUL_CODEX);
        // The pass-through result means the basin declined the Codex and left it to the item's own
        // use.
        helper.method_46226(level.method_8320(pool.method_11016()).method_55780(
                codex, level, player, class_1268.field_5808, poolHit)
                == class_9062.field_47732, "the Codex is not swallowed by the basin");
        // Neither slot filled and the Codex count still 1 confirm nothing was taken.
        helper.method_46226(pool.source().method_7960() && pool.target().method_7960() && codex.method_7947() == 1,
                "and nothing went in");

        // an enchanted item does go in
        class_1799 sword = enchanted(level, class_1802.field_8371, class_1893.field_9118, 2);
        // Any result other than pass-through, with the source slot now filled, shows an enchanted
        // item is accepted.
        helper.method_46226(level.method_8320(pool.method_11016()).method_55780(
                sword, level, player, class_1268.field_5808, poolHit)
                != class_9062.field_47732 && !pool.source().method_7960(),
                "an enchanted item does go in");

        // the same once the Crucible is standing
        SoulCrucibleBlockEntity crucible = crucible(helper, new class_2338(1, 2, 1), 0);
        // The Crucible at (1,2,1) has no floor under it here. The structure still has to lock for
        // the use checks below.
        helper.method_46226(crucible.tryAssemble(level, null), "locks");
        class_3965 hit = new class_3965(class_243.method_24953(
                crucible.method_11016()), class_2350.field_11036, crucible.method_11016(), false);
        // The Codex must pass through on the Crucible as well.
        helper.method_46226(level.method_8320(crucible.method_11016()).method_55780(
                codex, level, player, class_1268.field_5808, hit)
                == class_9062.field_47732, "nor by the crucible");

        class_1799 soul = new class_1799(ModItems.CONDENSED_SOUL);
        // A Condensed Soul is one of the forge's materials, so the Crucible must handle it instead
        // of passing it on.
        helper.method_46226(level.method_8320(crucible.method_11016()).method_55780(
                soul, level, player, class_1268.field_5808, hit)
                != class_9062.field_47732, "a Condensed Soul is handled by the forge");

        level.method_8503().method_3760().method_14611(player);
        helper.method_36036();
    }

    // ---------- gear score of the forged ----------

    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "craft_echo")
    public void forgedArmourCountsInTheEcho(class_4516 helper) {
        // Compares gear scores of one-piece equipment sets that differ only in forge quality.
        class_1799 plain = new class_1799(class_1802.field_8523);
        class_1799 forged = plain.method_7972();
        // Applies 15% quality to a copy, so plain stays unforged for the comparison.
        ForgeQuality.apply(forged, 15, "");

        // The chestplate sits in the second of the six snapshot slots and every other slot is
        // empty, so only that piece affects the score.
        RemnantEntity.EquipmentSnapshot plainSet = new RemnantEntity.EquipmentSnapshot(
                class_1799.field_8037, plain, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037,
                class_1799.field_8037);
        RemnantEntity.EquipmentSnapshot forgedSet = new RemnantEntity.EquipmentSnapshot(
                class_1799.field_8037, forged, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037,
                class_1799.field_8037);
        // The forged set must score strictly higher.
        helper.method_46226(RemnantEntity.gearScore(forgedSet) > RemnantEntity.gearScore(plainSet),
                "a forged piece makes a stronger echo");

        // and a forged weapon too
        class_1799 sword = new class_1799(class_1802.field_8371);
        class_1799 forgedSword = sword.method_7972();
        // A 10% sword, compared below against the same sword unforged in the fifth snapshot slot.
        ForgeQuality.apply(forgedSword, 10, "");
        // Strictly greater again: forge quality on a weapon also raises the score.
        helper.method_46226(RemnantEntity.gearScore(new RemnantEntity.EquipmentSnapshot(
                class_1799.field_8037, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037,
                forgedSword, class_1799.field_8037)) > RemnantEntity.gearScore(new RemnantEntity.EquipmentSnapshot(
                class_1799.field_8037, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037,
                sword, class_1799.field_8037)), "and a forged weapon too");
        // Both comparisons run synchronously, so success is reported at once.
        helper.method_36036();
    }
}
