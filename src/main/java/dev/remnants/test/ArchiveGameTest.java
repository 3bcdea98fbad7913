/*
 * Game tests for the Archive content: the Archivist boss and its phases, its Flying Tome and
 * pages, the Quill, the Seal of Memory, the Memorial and Astrolabe multiblocks, Path branches,
 * Soul Anchors, the Shroud Glider, the Soul Lantern, the decoy, the Ossuary library structure and
 * the carrion crows. Private helpers lay a floor, spawn an Archivist or a waiting Remnant, build
 * multiblocks and count dropped items, and the tests share them. Each test sets up its scene and
 * asserts at once or in callbacks scheduled some ticks later, then discards its entities and
 * players before it succeeds. Some tests change the shared RemnantsConfig object or the static
 * CarrionCrows.ignoreSky flag, and they set these back so later tests see the normal values.
 */
package dev.remnants.test;

import dev.remnants.AnchorNetwork;
import dev.remnants.CarrionCrows;
import dev.remnants.Chronicle;
import dev.remnants.DeathHandler;
import dev.remnants.LastRecord;
import dev.remnants.PathBranch;
import dev.remnants.RemnantTracker;
import dev.remnants.RemnantsConfig;
import dev.remnants.RemnantsMod;
import dev.remnants.SoulAllies;
import dev.remnants.SoulResonance;
import dev.remnants.block.EpitaphNicheBlock;
import dev.remnants.block.OssuaryGateBlock;
import dev.remnants.block.entity.AstrolabeBlockEntity;
import dev.remnants.block.entity.EpitaphNicheBlockEntity;
import dev.remnants.block.entity.MemorialBlockEntity;
import dev.remnants.crafting.CrucibleRecipes;
import dev.remnants.entity.ArchiveEyeEntity;
import dev.remnants.entity.ArchivePageEntity;
import dev.remnants.entity.ArchivistEntity;
import dev.remnants.entity.CarrionCrowEntity;
import dev.remnants.entity.DecoyEchoEntity;
import dev.remnants.entity.FlyingTomeEntity;
import dev.remnants.entity.RemnantEntity;
import dev.remnants.entity.ThrownDecoyEntity;
import dev.remnants.item.ArchivistQuillItem;
import dev.remnants.item.EpitaphData;
import dev.remnants.item.EpitaphItem;
import dev.remnants.item.ShroudGliderItem;
import dev.remnants.item.SoulLanternItem;
import dev.remnants.multiblock.MultiblockPattern;
import dev.remnants.multiblock.Multiblocks;
import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModComponents;
import dev.remnants.registry.ModEntities;
import dev.remnants.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.gametest.v1.FabricGameTest;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1667;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3730;
import net.minecraft.class_3785;
import net.minecraft.class_3790;
import net.minecraft.class_3922;
import net.minecraft.class_3965;
import net.minecraft.class_4516;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_5434;
import net.minecraft.class_5843;
import net.minecraft.class_6121;
import net.minecraft.class_6302;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

/**
 * Every public method carrying the annotation is a separate test; they keep no fields, so all
 * state between steps lives in locals captured by the scheduled lambdas.
 */
public class ArchiveGameTest implements FabricGameTest {

    /**
     * Lays an 8 x 8 square of stone at layer 0 of the test area, so mobs, drops and blocks placed
     * at layer 1 have ground beneath them.
     */
    private static void floor(class_4516 helper) {
        for (int x = 0; x < 8; x++)
            for (int z = 0; z < 8; z++)
                helper.method_35984(new class_2338(x, 0, z), class_2246.field_10340);
    }

    /**
     * Takes each listed player out through the level's server. Tests call it as their last cleanup
     * step, so the fake players made by RemnantsGameTest.survivalPlayer do not outlast the test.
     */
    private static void remove(class_4516 helper, class_3222... players) {
        for (class_3222 p : players)
            helper.method_35943().method_8503().method_3760().method_14611(p);
    }

    /**
     * Adds up the stack sizes of every item entity of the given item inside a box grown by r
     * around the point c, so it counts items rather than entities: two dropped stacks of 3 and 5
     * give 8.
     */
    private static long count(class_4516 helper, class_243 c, double r, class_1792 item) {
        return helper.method_35943()
                .method_8390(class_1542.class, new class_238(c, c).method_1014(r),
                        e -> e.method_6983().method_31574(item)).stream()
                .mapToLong(e -> e.method_6983().method_7947()).sum();
    }

    /**
     * Looks up the registry holder of an enchantment key through the level's registry access. The
     * item-enchanting calls in the Quill test need a holder, not a bare key.
     */
    private static class_6880<class_1887> ench(class_3218 level, class_5321<class_1887> key) {
        return level.method_30349().method_30530(class_7924.field_41265).method_40290(key);
    }

    /**
     * Spawns an Archivist centred on the given helper-relative block, 0.5 into both x and z, with
     * yaw 180, and runs the spawn setup before it is added to the level. With awake true it is
     * woken through showAwake right after spawning; otherwise it stays dormant and reading.
     */
    private static ArchivistEntity archivist(class_4516 helper, class_2338 at, boolean awake) {
        class_3218 level = helper.method_35943();
        class_2338 p = helper.method_36052(at);
        ArchivistEntity a = ModEntities.ARCHIVIST.method_5883(level);
        a.method_5808(p.method_10263() + 0.5, p.method_10264(), p.method_10260() + 0.5, 180f, 0);
        a.method_5943(level, level.method_8404(p),
                class_3730.field_16465, null);
        level.method_8649(a);
        if (awake) a.showAwake();
        return a;
    }

    /** A dormant Archivist reads and takes no damage, but a blow wakes it. */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "archive_sleep", method_35932 = 40)
    public void archivistReadsUntilDisturbed(class_4516 helper) {
        // The player is set 30 blocks away on x, so the blow comes from a source attributed to the
        // player without the player standing in melee reach.
        floor(helper);
        class_3218 level = helper.method_35943();
        ArchivistEntity a = archivist(helper, new class_2338(4, 1, 4), false);

        helper.method_46226(a.isDormant(), "it reads at first");
        helper.method_46226(a.method_6063() == (float) RemnantsConfig.get().archivistHealth,
                "health from the config: " + a.method_6063());

        class_3222 player = RemnantsGameTest.survivalPlayer(helper, "Reader");
        player.method_14251(level, a.method_23317() + 30, a.method_23318(), a.method_23321(), 0, 0);
        // The hurt call's return value is expected to be false: a dormant Archivist refuses the
        // damage. The next check confirms that health still equals the maximum.
        helper.method_49994(a.method_5643(
                level.method_48963().method_48802(player), 20),
                "a reading Archivist takes nothing");
        helper.method_46226(a.method_6032() == a.method_6063(), "whole");

        // The same refused blow must still end the dormant state, so the isDormant check expects
        // false.
        helper.method_49994(a.isDormant(), "but the blow wakes it");
        a.method_31472();
        remove(helper, player);
        helper.method_36036();
    }

    /** Phase 2: the barrier, the four eyes, shattering it — no death here. */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "archive_eyes", method_35932 = 240)
    public void barrierHoldsUntilEveryEyeIsShut(class_4516 helper) {
        // Phase 2 is forced straight away, and the player stands 40 blocks off. The first check
        // expects the barrier at 4 arcs, matching the four eyes asserted later.
        floor(helper);
        class_3218 level = helper.method_35943();
        ArchivistEntity a = archivist(helper, new class_2338(4, 1, 4), true);
        class_3222 player = RemnantsGameTest.survivalPlayer(helper, "Archer");
        player.method_14251(level, a.method_23317() + 40, a.method_23318(), a.method_23321(), 0, 0);
        a.forcePhase2();
        helper.method_46226(a.phase() == 2 && a.barrier() == 4 && a.isShielded(),
                "phase 2: the barrier is up");

        // While shielded, a direct player hit must be refused, so the check expects the hurt call
        // to return false.
        helper.method_49994(a.method_5643(
                level.method_48963().method_48802(player), 30),
                "nothing gets through the barrier");

        // The eye checks run 30 ticks in, which leaves time for the four eyes that forcePhase2
        // calls for to appear and open.
        helper.method_36003(30L, () -> {
            List<ArchiveEyeEntity> eyes = a.eyes();
            helper.method_46226(eyes.size() == 4 && eyes.stream().allMatch(ArchiveEyeEntity::isOpen),
                    "four open eyes: " + eyes.size());

            // a blade does not shut an eye
            ArchiveEyeEntity first = eyes.get(0);
            helper.method_49994(first.method_5643(
                    level.method_48963().method_48802(player), 5),
                    "a blade does not shut an eye");

            // an arrow does, and one arc of the barrier breaks
            class_1667 arrow = new class_1667(level, player,
                    new class_1799(class_1802.field_8107), null);
            helper.method_46226(first.method_5643(
                    level.method_48963().method_48803(arrow, player), 2),
                    "an arrow does");
            helper.method_49994(first.isOpen(), "the eye is shut");
            // One shut eye must take exactly one arc off, going from 4 to 3, and stun the
            // Archivist. The stun is what lets the next direct hit land.
            helper.method_46226(a.barrier() == 3 && a.isStunned(),
                    "an arc broke and the Archivist reels");

            // field_6008 is zeroed before each direct hit whose effect the test checks, here and
            // again before the 10000-damage blow.
            a.field_6008 = 0;
            float before = a.method_6032();
            helper.method_46226(a.method_5643(
                    level.method_48963().method_48802(player), 20),
                    "stunned, it can be hurt");
            helper.method_46226(a.method_6032() < before, "and it is: " + a.method_6032());

            // the rest, with arrows, one by one
            for (int i = 1; i < eyes.size(); i++) {
                class_1667 next = new class_1667(level, player,
                        new class_1799(class_1802.field_8107), null);
                eyes.get(i).method_5643(level.method_48963().method_48803(next, player), 2);
            }
            helper.method_46226(a.barrier() == 0 && a.getAnim() == 8,
                    "the fourth eye shatters the barrier");

            // it cannot die in phase 2
            a.field_6008 = 0;
            // A blow far above any health pool must leave the Archivist alive. Its health must
            // stay at or above 10 % of its maximum, with a 0.01 margin for float rounding: with a
            // maximum of 300 the check accepts 29.99 or more.
            a.method_5643(level.method_48963().method_48802(player), 10000);
            helper.method_46226(a.method_5805() && a.method_6032() >= a.method_6063() * 0.1f - 0.01f,
                    "no dying in phase 2: " + a.method_6032());
        });
        // At tick 140, well after the shatter at tick 30, the Archivist must have moved on to
        // phase 3 and cleared its eyes.
        helper.method_36003(140L, () -> {
            helper.method_46226(a.phase() == 3,
                    "after the shatter: phase 3, the constellation");
            helper.method_46226(a.eyes().isEmpty(), "the eyes are gone");
            a.method_31472();
            remove(helper, player);
            helper.method_36036();
        });
    }

    /** Behind a wall and with its target cleared, it neither reads again nor heals, and takes its foe up again. */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "archive_leash", method_35932 = 420)
    public void archivistDoesNotResetWhileItsFoeIsClose(class_4516 helper) {
        // The Archivist stands at x = 2 and the player at x = 7. The full-height wall at x = 5
        // cuts off the line between them while they stay close.
        floor(helper);
        class_3218 level = helper.method_35943();
        ArchivistEntity a = archivist(helper, new class_2338(2, 1, 4), true);

        // a stone wall between them
        for (int z = 0; z < 8; z++)
            for (int y = 1; y < 6; y++)
                helper.method_35984(new class_2338(5, y, z), class_2246.field_10340);

        class_3222 player = RemnantsGameTest.survivalPlayer(helper, "Hidden");
        // The player gets an effect for 1000 ticks at amplifier 4 before being placed behind the
        // wall.
        player.method_6092(new class_1293(class_1294.field_5907, 1000, 4));
        class_2338 pp = helper.method_36052(new class_2338(7, 1, 4));
        player.method_14251(level, pp.method_10263() + 0.5, pp.method_10264(),
                pp.method_10260() + 0.5, 0, 0);

        // The Archivist takes 50 damage and its target is cleared. Its health is stored as the
        // ceiling that the later check must not exceed.
        a.method_5643(level.method_48963().method_48830(), 50);
        float hurt = a.method_6032();
        a.method_5980(null);

        // The checks run 360 ticks later. By then the Archivist must not have gone back to
        // reading, must not have healed above the stored health, and must have taken the hidden
        // player as its target again.
        helper.method_36003(360L, () -> {
            helper.method_49994(a.isDormant(), "it did not go back to reading");
            helper.method_46226(a.method_6032() <= hurt, "nor heal: " + a.method_6032());
            helper.method_46226(a.method_5968() == player, "it took its foe up again");
            a.method_31472();
            remove(helper, player);
            helper.method_36036();
        });
    }

    /** On death it drops the Quill, the Seal of Memory and souls. */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "archive_spoils", method_35932 = 60)
    public void archivistLeavesItsQuillAndSeal(class_4516 helper) {
        // The Archivist is spawned awake, since a dormant one refuses damage and would not die
        // from this blow.
        floor(helper);
        class_3218 level = helper.method_35943();
        ArchivistEntity a = archivist(helper, new class_2338(4, 1, 4), true);
        // Its position is taken before death because the drops are counted around it after the
        // body is gone.
        class_243 at = a.method_19538();

        // 100000 damage is far above any health the config could give, so the Archivist dies in
        // one call.
        a.method_5643(level.method_48963().method_51847(), 100000);

        // Five ticks allow for the death and the drops. The checks expect exactly one Quill and
        // one Seal but only a lower bound of 8 soul fragments, since the fragment count may vary.
        helper.method_36003(5, () -> {
            helper.method_46226(!a.method_5805(), "it fell");
            helper.method_46226(count(helper, at, 4, ModItems.ARCHIVIST_QUILL) == 1, "the Quill");
            helper.method_46226(count(helper, at, 4, ModItems.SEAL_OF_MEMORY) == 1, "the Seal of Memory");
            helper.method_46226(count(helper, at, 4, ModItems.SOUL_FRAGMENT) >= 8, "and souls");
            // Item entities in a slightly larger box, 5 instead of the 4 used for counting, are
            // discarded so no drops carry over.
            for (class_1542 e : level.method_18467(class_1542.class,
                    new class_238(at, at).method_1014(5)))
                e.method_31472();
            helper.method_36036();
        });
    }

    // ---- the Flying Tome ----

    /** Thrown toward a wall, it turns back and its thrower catches it. */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "archive_tome", method_35932 = 120)
    public void flyingTomeTurnsAndComesBack(class_4516 helper) {
        floor(helper);
        class_3218 level = helper.method_35943();
        // The Archivist stands in the corner at (1, 1, 1). The stone wall across z = 6 lies ahead
        // in the throw direction, which is mostly +z.
        ArchivistEntity a = archivist(helper, new class_2338(1, 1, 1), true);
        a.method_5977(true);
        for (int x = 0; x < 8; x++) // a stone wall in its path
            for (int y = 1; y < 6; y++)
                helper.method_35984(new class_2338(x, y, 6), class_2246.field_10340);

        // The tome starts 2.3 blocks above the thrower's feet with direction (0.3, 0, 1), so it
        // flies into the wall rather than into the floor.
        FlyingTomeEntity tome = FlyingTomeEntity.throwAt(level, a,
                a.method_19538().method_1031(0, 2.3, 0), new class_243(0.3, 0, 1));
        helper.method_36003(30L, () -> {
            // At tick 30 either state passes: the tome has turned back or has already been caught
            // and removed.
            helper.method_46226(tome.isReturning() || tome.method_31481(),
                    "it turned back");
        });
        helper.method_36003(80L, () -> {
            // By tick 80 the tome must be gone, which here means it came back to the thrower.
            helper.method_46226(tome.method_31481(), "and its thrower caught it");
            a.method_31472();
            helper.method_36036();
        });
    }

    // ---- the Archive Page ----

    /** Fire damage to a page is doubled. */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "archive_page", method_35932 = 20)
    public void pagesBurnTwiceAsFast(class_4516 helper) {
        floor(helper);
        class_3218 level = helper.method_35943();
        ArchivePageEntity page = ModEntities.ARCHIVE_PAGE.method_5883(level);
        class_2338 p = helper.method_36052(new class_2338(4, 2, 4));
        // The page is placed one block higher than the floor mobs, at layer 2, centred on the
        // block.
        page.method_24203(p.method_10263() + 0.5, p.method_10264(), p.method_10260() + 0.5);
        level.method_8649(page);

        // The fire source deals 2 and the check expects 4 health left. Doubled to 4, the damage
        // leaves 4 only if the page starts at 8, so the check also pins its starting health.
        page.method_5643(level.method_48963().method_48794(), 2);
        helper.method_46226(page.method_6032() == 4f, "fire took twice: " + page.method_6032());
        page.method_31472();
        helper.method_36036();
    }

    // ---- the Archivist's Quill ----

    /**
     * The whole rite: one enchantment copied into a blank book, once a day,
     * never from a book, and a blunt quill does not write.
     */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "archive_quill", method_35932 = 20)
    public void quillCopiesEnchantmentsOncePerDay(class_4516 helper) {
        // The test runs in the same tick, so no floor is laid and nothing is scheduled.
        class_3218 level = helper.method_35943();
        class_3222 player = RemnantsGameTest.survivalPlayer(helper, "Scribe");
        class_1799 quill = new class_1799(ModItems.ARCHIVIST_QUILL);
        class_1799 sword = new class_1799(class_1802.field_8802);
        // The curse is added so the test can check that the copy leaves it behind. The sword ends
        // up with two enchantments and the book must end up with one.
        sword.method_7978(ench(level, class_1893.field_9118), 4); // Sharpness IV
        sword.method_7978(ench(level, class_1893.field_9109), 1); // a curse

        // no book, no writing
        helper.method_46226(ArchivistQuillItem.write(player, quill, sword)
                        == ArchivistQuillItem.Result.NO_BOOK, "no book, no writing");

        // Two blank books are given, so after one successful write exactly one must remain.
        player.method_31548().method_7394(new class_1799(class_1802.field_8529, 2));
        helper.method_46226(ArchivistQuillItem.write(player, quill, sword)
                == ArchivistQuillItem.Result.WRITTEN, "written");

        // the sword keeps its own
        helper.method_46226(sword.method_58657().method_57541() == 2, "the sword keeps its own");
        // Scans every inventory slot for the written book; if more than one matched, the last one
        // would win, and the search starts from the empty stack.
        class_1799 book = class_1799.field_8037;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (player.method_31548().method_5438(i).method_31574(class_1802.field_8598))
                book = player.method_31548().method_5438(i);
        }
        class_9304 stored = book.method_57824(class_9334.field_49643);
        helper.method_46226(stored != null && stored.method_57541() == 1
                        && stored.method_57536(ench(level, class_1893.field_9118)) == 4,
                "the book holds Sharpness IV and no curse");
        // Only one of the two blank books is used up by a write.
        helper.method_46226(player.method_31548().method_18861(class_1802.field_8529) == 1,
                "one blank book used");

        // once a day
        helper.method_46226(ArchivistQuillItem.write(player, quill, sword)
                        == ArchivistQuillItem.Result.DRY, "once a day");
        // The quill's last-written time is set to one tick before the cooldown lapsed. That way
        // the next refusal has to come from the book-copy rule, not from the daily limit that just
        // returned DRY.
        quill.method_57379(ModComponents.QUILL_WRITTEN,
                level.method_8510() - RemnantsConfig.get().quillCooldown - 1);
        // The book is copied before it is passed in, so the stack found in the inventory stays
        // unchanged.
        helper.method_46226(ArchivistQuillItem.write(player, quill, book.method_7972())
                        == ArchivistQuillItem.Result.BOOK_COPY, "never a book");

        // a blunt quill does not write
        quill.method_7974(quill.method_7936());
        // With damage equal to its maximum, the quill reports BLUNT instead of writing. It still
        // has to stay a non-empty Archivist Quill rather than breaking.
        helper.method_46226(ArchivistQuillItem.write(player, quill, sword)
                        == ArchivistQuillItem.Result.BLUNT, "a blunt quill does not write");
        helper.method_46226(!quill.method_7960() && quill.method_7909() == ModItems.ARCHIVIST_QUILL,
                "but it is still a quill");

        // ...and it sharpens back
        helper.method_46226(ModItems.ARCHIVIST_QUILL.method_7878(quill,
                new class_1799(ModItems.CONDENSED_SOUL)), "sharpened with a Condensed Soul");
        remove(helper, player);
        helper.method_36036();
    }

    // ---- the Seal of Memory ----

    /** The crucible marks an item Remembered, once only; on death it waits for the respawn instead of going to the Remnant. */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "archive_seal", method_35932 = 20)
    public void sealOfMemoryKeepsAnItemThroughDeath(class_4516 helper) {
        // No floor is needed: the crucible match and forge are direct calls, and the death is
        // handled by calling DeathHandler directly.
        class_3218 level = helper.method_35943();
        class_1799 sword = new class_1799(class_1802.field_8371);

        // The recipe is matched with the sword as base and a Seal plus a Condensed Soul as extra
        // ingredients, and must come back as the REMEMBER kind.
        CrucibleRecipes.Recipe r = CrucibleRecipes.match(sword,
                List.of(new class_1799(ModItems.SEAL_OF_MEMORY),
                        new class_1799(ModItems.CONDENSED_SOUL)));
        helper.method_46226(r != null && r.kind() == CrucibleRecipes.Kind.REMEMBER,
                "the crucible knows the Remembrance");
        class_1799 remembered = CrucibleRecipes.forge(r, sword, level.method_30349());
        helper.method_46226(remembered.method_57826(ModComponents.REMEMBERED),
                "the sword is Remembered");

        // one seal, one memory
        helper.method_46226(CrucibleRecipes.match(remembered,
                List.of(new class_1799(ModItems.SEAL_OF_MEMORY),
                        new class_1799(ModItems.CONDENSED_SOUL))) == null, "no second seal");

        class_3222 player = RemnantsGameTest.survivalPlayer(helper, "Keeper");
        // The Remembered sword goes in slot 3 next to an ordinary stack of 10 in slot 4, so the
        // death has both kinds of item to sort.
        player.method_31548().method_5447(3, remembered);
        player.method_31548().method_5447(4, new class_1799(class_1802.field_8831, 10));
        DeathHandler.onPlayerDeath(player, level.method_48963().method_48830());

        helper.method_46226(player.method_31548().method_5438(3).method_7960(),
                "taken off the body");
        // takeSoulbound returns a list of tags, each holding an item under "Item". The loop parses
        // each item and sets found if any carries the REMEMBERED component; a null list leaves
        // found false.
        class_2499 kept = RemnantTracker.get(level.method_8503()).takeSoulbound(player.method_5667());
        boolean found = false;
        for (int i = 0; kept != null && i < kept.size(); i++) {
            found |= class_1799.method_57360(level.method_30349(), kept.method_10602(i).method_10562("Item"))
                    .map(s -> s.method_57826(ModComponents.REMEMBERED)).orElse(false);
        }
        helper.method_46226(found, "the Remembered sword waits for the respawn "
                + "instead of rising in the Remnant");
        // clear away any Remnant that rose
        for (RemnantEntity e : level.method_18467(RemnantEntity.class,
                new class_238(player.method_24515()).method_1014(8))) {
            e.method_31472();
        }
        remove(helper, player);
        helper.method_36036();
    }

    // ---- the Memorial ----

    private static MemorialBlockEntity memorial(class_4516 helper) {
        // Builds an assembled-looking Memorial: every pattern part's ghost block is placed around
        // the heart at rotation 0, then the projector goes on the heart at (3, 1, 2). Its block
        // entity is returned, cast to MemorialBlockEntity.
        floor(helper);
        class_3218 level = helper.method_35943();
        class_2338 heart = helper.method_36052(new class_2338(3, 1, 2));
        MultiblockPattern pattern = Multiblocks.memorial();
        for (MultiblockPattern.Part part : pattern.parts())
            level.method_8652(pattern.at(heart, part, 0), pattern.ghost(part, 0), 3);
        level.method_8652(heart, ModBlocks.MEMORIAL_PROJECTOR.method_9564(), 3);
        return (MemorialBlockEntity) level.method_8321(heart);
    }

    /**
     * Builds epitaph data whose position (day, 64, 0) and text both depend on day, so calls with
     * different days give different epitaphs and calls with the same name and day give matching
     * ones.
     */
    private static EpitaphData epitaph(String name, int day) {
        return new EpitaphData(name, class_2561.method_43470("fell to a test #" + day),
                "minecraft:overworld", new class_2338(day, 64, 0), 3, 1, day, false);
    }

    /**
     * The wall: with every niche filled it is +10 % on the Path. Niches take
     * tablets or are chiselled from the Chronicle, an epitaph already on the
     * wall is found, and a broken wall gives nothing.
     */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "archive_memorial", method_35932 = 40)
    public void fullMemorialWallAddsTenPercent(class_4516 helper) {
        class_3218 level = helper.method_35943();
        MemorialBlockEntity m = memorial(helper);
        class_3222 player = RemnantsGameTest.survivalPlayer(helper, "Mourner");
        // tryAssemble must succeed, with this player, before the niches are filled and the bonus
        // is checked.
        helper.method_46226(m.tryAssemble(level, player), "the Memorial locks");

        List<class_2338> niches = new ArrayList<>();
        // Niche positions come from the locked Memorial's own pattern, origin and rotation, so
        // they match the blocks it checks when counting niches.
        for (MultiblockPattern.Part part : m.pattern().parts())
            niches.add(m.pattern().at(m.method_11016(), part, m.rotation()));
        helper.method_46226(level.method_8320(niches.get(0))
                        .method_11654(EpitaphNicheBlock.FACING) == class_2350.field_11043,
                "the niches face the projector");

        // a tablet goes in
        class_1799 tablet = EpitaphItem.stack(epitaph("Ada", 1));
        class_3965 hit0 = new class_3965(class_243.method_24953(niches.get(0)),
                class_2350.field_11043, niches.get(0), false);
        // The tablet is put in the main hand before the item-on-block interaction runs, and the
        // check expects that stack to be used up.
        player.method_6122(class_1268.field_5808, tablet);
        level.method_8320(niches.get(0)).method_55780(tablet, level, player, class_1268.field_5808, hit0);
        helper.method_46226(tablet.method_7960(), "the tablet went into the niche");

        // the same epitaph is already on the wall
        helper.method_46226(EpitaphNicheBlock.onWall(level, niches.get(1), epitaph("Ada", 1)),
                "and the same epitaph would be twice");

        // with an empty hand, a niche is chiselled from the Chronicle
        Chronicle.record(player, epitaph("Mourner", 7), "death");
        player.method_6122(class_1268.field_5808, class_1799.field_8037); // empty hand
        class_3965 hit1 = new class_3965(class_243.method_24953(niches.get(1)),
                class_2350.field_11043, niches.get(1), false);
        level.method_8320(niches.get(1)).method_55781(level, player, hit1);
        EpitaphNicheBlockEntity second = (EpitaphNicheBlockEntity) level.method_8321(niches.get(1));
        // The chiselled niche must hold the Chronicle entry's name, and fromItem must be false,
        // unlike niches filled from tablets.
        helper.method_46226(second.epitaph() != null && second.epitaph().name().equals("Mourner")
                        && !second.fromItem(),
                "chiselled from the Chronicle");

        helper.method_49994(RemnantTracker.get(level.method_8503()).hasFullMemorial(player.method_5667()),
                "two of fifteen: no bonus yet");
        // Niches 2 onwards are filled directly with distinct names and days and marked as from
        // items. Together with the first two this gives the fifteen niches the checks expect.
        for (int i = 2; i < niches.size(); i++)
            ((EpitaphNicheBlockEntity) level.method_8321(niches.get(i)))
                    .set(epitaph("Name" + i, 10 + i), true);
        // refresh makes the projector count its niches again; without it, isFull and the tracker's
        // full-wall flag would not see the niches just filled.
        m.refresh(level);
        helper.method_46226(m.isFull()
                        && RemnantTracker.get(level.method_8503()).hasFullMemorial(player.method_5667()),
                "fifteen: the wall is full");

        // the multiplier
        int before = RemnantTracker.get(level.method_8503()).resonance(player.method_5667()).points();
        // Awarding 10 points with a full wall must add 11, since 10 plus 10 % of 10 is 11.
        SoulResonance.award(player, 10, "");
        int after = RemnantTracker.get(level.method_8503()).resonance(player.method_5667()).points();
        helper.method_46226(after - before == 11, "+10 % on the Path: " + (after - before));

        // one niche broken: the wall is broken
        level.method_8652(niches.get(5), class_2246.field_10124.method_9564(), 3); // AIR
        // The missing niche is checked 10 ticks later, after the Memorial has had ticks to find
        // the broken wall.
        helper.method_36003(10L, () -> {
            helper.method_49994(RemnantTracker.get(level.method_8503())
                    .hasFullMemorial(player.method_5667()), "a broken wall gives nothing");
            remove(helper, player);
            helper.method_36036();
        });
    }

    /**
     * The last record of a death keeps about 1.5 s of frames and the killer's
     * track, and the projector plays it.
     */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "archive_record", method_35932 = 80)
    public void lastRecordRemembersTheKiller(class_4516 helper) {
        class_3218 level = helper.method_35943();
        MemorialBlockEntity m = memorial(helper);
        class_3222 player = RemnantsGameTest.survivalPlayer(helper, "Victim");
        // The Memorial is assembled for the player, since play later runs that player's recorded
        // death on this projector.
        m.tryAssemble(level, player);

        // A zombie is set 6 blocks from the origin on both x and z, and the setter call with true
        // is made on it before it is added. Its position over the 30 ticks is what the record
        // tracks.
        class_1642 zombie = class_1299.field_6051.method_5883(level);
        class_2338 zp = helper.method_36052(new class_2338(6, 1, 6));
        zombie.method_24203(zp.method_10263() + 0.5, zp.method_10264(), zp.method_10260() + 0.5);
        zombie.method_5977(true);
        level.method_8649(zombie);

        helper.method_49994(LastRecord.has(player), "no record before a death");
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8062));
        helper.method_36003(30L, () -> {
            // the death, 30 ticks in: the frames already cover about 1.5 s
            LastRecord.capture(player, level.method_48963().method_48812(zombie));
            class_2487 tag = RemnantTracker.get(level.method_8503()).lastRecord(player.method_5667());
            helper.method_46226(tag != null, "the death was recorded");
            // At least 10 entries in Flags must be recorded by tick 30; the death message puts
            // that at about 1.5 s of frames.
            helper.method_46226(tag.method_10547("Flags").length >= 10,
                    "with ~1.5 s of frames already: " + tag.method_10547("Flags").length);
            helper.method_46226(tag.method_10558("Killer").equals("minecraft:zombie"),
                    "and the killer: " + tag.method_10558("Killer"));
            // The third-from-last int of KillerPos is read as float bits, as the x of the newest
            // track sample. The check requires a number rather than NaN, which is how it tells
            // that the zombie was seen.
            float kx = Float.intBitsToFloat(tag.method_10561("KillerPos")[
                    tag.method_10561("KillerPos").length - 3]);
            helper.method_46226(!Float.isNaN(kx), "the zombie's track was seen");

            m.play(level, player);
            helper.method_46226(m.isWorking(), "the projector plays it");
            zombie.method_31472();
            remove(helper, player);
            helper.method_36036();
        });
    }

    // ---- the Soul Astrolabe ----

    private static AstrolabeBlockEntity astrolabe(class_4516 helper) {
        // Builds the Astrolabe the same way as the Memorial helper, but around a heart raised to
        // (2, 2, 2), and returns the heart's block entity.
        floor(helper);
        class_3218 level = helper.method_35943();
        class_2338 heart = helper.method_36052(new class_2338(2, 2, 2));
        MultiblockPattern pattern = Multiblocks.astrolabe();
        for (MultiblockPattern.Part part : pattern.parts())
            level.method_8652(pattern.at(heart, part, 0), pattern.ghost(part, 0), 3);
        level.method_8652(heart, ModBlocks.SOUL_ASTROLABE.method_9564(), 3);
        return (AstrolabeBlockEntity) level.method_8321(heart);
    }

    /**
     * The compass search: one Soul Fragment spent, the beam aimed at the owner's
     * Remnant, and the same for an epitaph's place.
     */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "archive_astrolabe", method_35932 = 80)
    public void astrolabePointsAtYourRemnant(class_4516 helper) {
        class_3218 level = helper.method_35943();
        AstrolabeBlockEntity a = astrolabe(helper);
        class_3222 player = RemnantsGameTest.survivalPlayer(helper, "Seeker");
        helper.method_46226(a.tryAssemble(level, player), "the astrolabe locks");

        // A Remnant out wandering.
        RemnantEntity remnant = ModEntities.REMNANT.method_5883(level);
        class_2338 rp = helper.method_36052(new class_2338(7, 1, 7));
        remnant.method_24203(rp.method_10263() + 0.5, rp.method_10264(), rp.method_10260() + 0.5);
        level.method_8649(remnant);
        // The tracker is told that this Remnant belongs to the player and stands at rp, which is
        // what the search uses to aim.
        RemnantTracker.get(level.method_8503()).spawned(player.method_5667(),
                remnant.method_5667(), level, rp);

        // The compass is needed first.
        class_1799 compass = new class_1799(ModItems.SPECTRAL_COMPASS);
        helper.method_46226(a.insert(level, player, compass), "the compass rests on the sphere");
        // With the compass in place but no Soul Fragment, search must fail.
        helper.method_49994(a.search(level, player), "no Soul Fragment, no search");

        // Two fragments are given so the single cost of one search can be seen as exactly one
        // remaining.
        player.method_31548().method_7394(new class_1799(ModItems.SOUL_FRAGMENT, 2));
        helper.method_46226(a.search(level, player), "the rings turn");
        helper.method_46226(player.method_31548().method_18861(ModItems.SOUL_FRAGMENT) == 1,
                "one fragment spent");
        // The beam target must lie within 1 block of the centre of the Remnant's block, and the
        // target kind must be "remnant".
        helper.method_46226(a.target() != null
                        && a.target().method_1022(class_243.method_24953(rp)) < 1.0
                        && a.kind().equals("remnant"),
                "aimed at the Remnant");

        // At tick 45 the rings must have reached phase 2. Taking the focus must put the Astrolabe
        // back to phase 0 before the epitaph search.
        helper.method_36003(45L, () -> {
            // the rings have locked
            helper.method_46226(a.phase() == 2, "the rings locked: the beam holds");
            helper.method_46226(a.takeFocus(level, player) && a.phase() == 0,
                    "taking the focus puts the beam out");

            // an epitaph instead: it points at the epitaph's place
            EpitaphData d = new EpitaphData("Old", class_2561.method_43470("x"),
                    level.method_27983().method_29177().toString(), rp.method_10069(40, 0, 0),
                    0, 0, 1, false);
            a.insert(level, player, EpitaphItem.stack(d));
            helper.method_46226(a.search(level, player)
                    && a.target().method_1022(class_243.method_24953(rp.method_10069(40, 0, 0))) < 1.0,
                    "the epitaph's place");

            remnant.method_31472();
            // The Remnant is removed from the tracker as well as from the level, so the player
            // record does not keep a link to it.
            RemnantTracker.get(level.method_8503()).forget(player.method_5667(), remnant.method_5667());
            remove(helper, player);
            helper.method_36036();
        });
    }

    // ---- the Path: branches ----

    /**
     * Choose at rank III, free the first time; the blessing acts, and a change
     * costs a Soul King's Heart.
     */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "archive_branches", method_35932 = 20)
    public void branchesOpenAtRankThreeAndCostAHeartToChange(class_4516 helper) {
        class_3218 level = helper.method_35943();
        class_3222 player = RemnantsGameTest.survivalPlayer(helper, "Pilgrim");

        // A fresh player is at rank 0, so choosing a branch is refused with RANK.
        helper.method_46226(PathBranch.choose(player, PathBranch.Branch.REAPER)
                        == PathBranch.Result.RANK, "rank 0: no branch yet");

        // 30 resonance points are added and bring the player to rank III, where the first choice
        // is accepted as CHOSEN.
        RemnantTracker.get(level.method_8503()).addResonance(player.method_5667(), 30, "");
        helper.method_46226(PathBranch.choose(player, PathBranch.Branch.REAPER)
                        == PathBranch.Result.CHOSEN, "rank III: Reaper, free");
        helper.method_46226(PathBranch.of(player) == PathBranch.Branch.REAPER, "stored");

        // the Reaper's blessing: +15 % against the undead, for one swing
        class_1642 zombie = class_1299.field_6051.method_5883(level);
        zombie.method_24203(player.method_23317() + 1, player.method_23318(), player.method_23321());
        level.method_8649(zombie);
        double base = player.method_45325(class_5134.field_23721);
        // onAttack is called with a zombie target and must raise the attribute value to 1.15 times
        // its base: a base of 1.0 becomes 1.15, within a tolerance of 1e-4.
        PathBranch.onAttack(player, level, class_1268.field_5808, zombie, null);
        double armed = player.method_45325(class_5134.field_23721);
        helper.method_46226(Math.abs(armed - base * 1.15) < 1e-4,
                "+15 % against the undead: " + base + " -> " + armed);
        // endTick must undo the boost, so the value is back to base after one tick's handling.
        PathBranch.endTick(level.method_8503());
        helper.method_46226(Math.abs(player.method_45325(class_5134.field_23721) - base) < 1e-4,
                "for one swing only");

        // changing costs a Heart
        helper.method_46226(PathBranch.choose(player, PathBranch.Branch.WANDERER)
                        == PathBranch.Result.NEEDS_HEART, "changing takes a Heart");
        player.method_31548().method_7394(new class_1799(ModItems.SOUL_KING_HEART));
        helper.method_46226(PathBranch.choose(player, PathBranch.Branch.WANDERER)
                        == PathBranch.Result.CHANGED, "with a Heart: Wanderer");
        helper.method_46226(player.method_31548().method_18861(ModItems.SOUL_KING_HEART) == 0,
                "the Heart burnt away");
        // Wanderer gives a tether range of 32 and makes an anchor jump cost 0.
        helper.method_46226(PathBranch.tetherRange(player) == 32, "the Wanderer's tether reaches 32");
        helper.method_46226(AnchorNetwork.cost(player) == 0, "and the anchors carry it for free");
        zombie.method_31472();
        remove(helper, player);
        helper.method_36036();
    }

    // ---- the Soul Anchor ----

    /**
     * Attune three, name one, request: the jump costs a Soul Fragment, and a
     * broken anchor cannot be reached and leaves the network.
     */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "archive_anchors", method_35932 = 80)
    public void anchorNetworkCarriesYouForASoulFragment(class_4516 helper) {
        floor(helper);
        class_3218 level = helper.method_35943();
        class_2338 a = helper.method_36052(new class_2338(1, 1, 1));
        class_2338 b = helper.method_36052(new class_2338(6, 1, 6));
        class_2338 c = helper.method_36052(new class_2338(6, 1, 1));
        // Three anchors are set at three corners of the floor, so a jump from a to b crosses the
        // test area diagonally.
        for (class_2338 p : new class_2338[]{a, b, c})
            level.method_8652(p, ModBlocks.SOUL_ANCHOR.method_9564(), 3);

        class_3222 player = RemnantsGameTest.survivalPlayer(helper, "Traveller");
        // The attunements run in order a, b, c, with only b named. That is why index 1 of the
        // tracker's anchor list must be "Home".
        helper.method_46226(AnchorNetwork.attune(player, a, null)
                        && AnchorNetwork.attune(player, b, "Home")
                        && AnchorNetwork.attune(player, c, null),
                "three anchors attuned");
        helper.method_46226(RemnantTracker.get(level.method_8503())
                        .anchors(player.method_5667()).get(1).name().equals("Home"),
                "one of them named");

        // The player is placed one block above anchor a and offset 1.5 on z, since the request is
        // made from a to b.
        player.method_14251(level, a.method_10263() + 0.5, a.method_10264() + 1,
                a.method_10260() + 1.5, 0, 0);
        helper.method_49994(AnchorNetwork.request(player, a, b), "no Soul Fragment, no jump");
        player.method_31548().method_7394(new class_1799(ModItems.SOUL_FRAGMENT, 1));
        // The request must fail with no fragment and succeed once one fragment is given, leaving
        // zero.
        helper.method_46226(AnchorNetwork.request(player, a, b), "the jump begins");
        helper.method_46226(player.method_31548().method_18861(ModItems.SOUL_FRAGMENT) == 0,
                "a fragment spent");

        // 25 ticks allow the jump to finish. The arrival check accepts any block within 2 of the
        // block above b.
        helper.method_36003(25L, () -> {
            // arrived at Home
            helper.method_46226(player.method_24515().method_19455(b.method_10084()) <= 2,
                    "gathered again at Home: " + player.method_24515());

            // a broken anchor
            level.method_8652(c, class_2246.field_10124.method_9564(), 3);
            // The teleport cooldown is set to 0 for the second request only, so the refusal must
            // come from the broken anchor c and not from the cooldown left by the first jump.
            var cooldown = RemnantsConfig.get().anchorTeleportCooldown;
            RemnantsConfig.get().anchorTeleportCooldown = 0;
            try {
                player.method_31548().method_7394(new class_1799(ModItems.SOUL_FRAGMENT, 1));
                // The failed request must also unlink c, so isLinked for c must now be false.
                helper.method_49994(AnchorNetwork.request(player, b, c),
                        "a broken anchor cannot be reached");
                helper.method_49994(RemnantTracker.get(level.method_8503())
                        .isLinked(player.method_5667(), level.method_27983(), c),
                        "and it left the network");
            } finally {
                // Set back to the configured value, because the config object is shared by every test.
                RemnantsConfig.get().anchorTeleportCooldown = cooldown;
            }
            remove(helper, player);
            helper.method_36036();
        });
    }

    // ---- the Shroud Glider ----

    /**
     * Warm air rises over a lit campfire and a soul brazier, not over a dead
     * campfire, and a roof stops it.
     */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "archive_glider", method_35932 = 20)
    public void warmAirRisesOverFires(class_4516 helper) {
        floor(helper);
        class_3218 level = helper.method_35943();
        // A campfire lit through its property is placed at (2, 1, 2); its property must be true
        // for warm air to rise.
        class_2338 fire = helper.method_36052(new class_2338(2, 1, 2));
        level.method_8652(fire, class_2246.field_17350.method_9564()
                .method_11657(class_3922.field_17352, true), 3);

        // The check looks 4 blocks above the campfire, and on failure the message reports the
        // block state, the configured updraft height and whether the block counts as heat.
        helper.method_46226(ShroudGliderItem.updraft(level, fire.method_10086(4)),
                "rising air over a lit campfire: " + level.method_8320(fire) + " reach "
                        + RemnantsConfig.get().gliderUpdraftHeight + " heat "
                        + ShroudGliderItem.isHeat(level.method_8320(fire)));

        // none over a dead campfire...
        level.method_8652(fire, class_2246.field_17350.method_9564()
                .method_11657(class_3922.field_17352, false), 3);
        // The same campfire with the property set to false must give no updraft at the same
        // height.
        helper.method_49994(ShroudGliderItem.updraft(level, fire.method_10086(4)),
                "none over a dead one");

        // ...a soul brazier lifts...
        class_2338 brazier = helper.method_36052(new class_2338(5, 1, 5));
        level.method_8652(brazier, ModBlocks.SOUL_BRAZIER.method_9564(), 3);
        // A soul brazier is checked 5 blocks up, a little higher than the campfire's 4.
        helper.method_46226(ShroudGliderItem.updraft(level, brazier.method_10086(5)),
                "over a soul brazier");

        // ...and a ceiling stops even that.
        level.method_8652(brazier.method_10086(3), class_2246.field_10340.method_9564(), 3);
        helper.method_49994(ShroudGliderItem.updraft(level, brazier.method_10086(5)),
                "a roof stops it");
        helper.method_36036();
    }

    // ---- the Soul Lantern Trap ----

    /**
     * Catches a worn-down mob, never a Remnant; released, it comes back whole as
     * an ally that never hurts a player, and dissolves without a trace.
     */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "archive_lantern", method_35932 = 40)
    public void soulLanternCatchesTheWeakAndFreesAnAlly(class_4516 helper) {
        floor(helper);
        class_3218 level = helper.method_35943();
        class_3222 player = RemnantsGameTest.survivalPlayer(helper, "Warden");
        // One lantern stack is used for the catch and the release, so its contents carry from one
        // step to the next.
        class_1799 lantern = new class_1799(ModItems.SOUL_LANTERN_TRAP);

        class_1642 zombie = class_1299.field_6051.method_5883(level);
        class_2338 zp = helper.method_36052(new class_2338(4, 1, 4));
        zombie.method_24203(zp.method_10263() + 0.5, zp.method_10264(), zp.method_10260() + 0.5);
        level.method_8649(zombie);

        // too healthy to catch
        helper.method_46226(SoulLanternItem.capture(player, lantern, zombie)
                        == SoulLanternItem.Catch.HEALTHY, "too healthy to catch");
        zombie.method_6033(4); // worn down
        helper.method_46226(SoulLanternItem.capture(player, lantern, zombie)
                        == SoulLanternItem.Catch.CAUGHT, "worn down: caught");
        // A caught zombie must be removed from the level, and the lantern must report that it
        // holds a zombie type.
        helper.method_46226(zombie.method_31481() && SoulLanternItem.holds(lantern)
                        && SoulLanternItem.heldType(lantern) == class_1299.field_6051,
                "inside the lantern");

        // A Remnant is never captured, however weak.
        RemnantEntity remnant = ModEntities.REMNANT.method_5883(level);
        // The Remnant at health 1 is never added to the level; canCatch is asked with a fresh
        // lantern and must still answer IMMUNE.
        remnant.method_24203(zp.method_10263() + 0.5, zp.method_10264(), zp.method_10260() + 2.5);
        remnant.method_6033(1f);
        helper.method_46226(SoulLanternItem.canCatch(new class_1799(ModItems.SOUL_LANTERN_TRAP), remnant)
                == SoulLanternItem.Catch.IMMUNE, "never a Remnant");

        // released as an ally
        class_1308 ally = SoulLanternItem.release(player, lantern, class_243.method_24955(zp));
        helper.method_46226(ally != null && SoulAllies.isAlly(ally)
                        && !SoulLanternItem.holds(lantern), "set free as an ally");
        helper.method_46226(ally.method_6032() == ally.method_6063(), "whole again");
        // Damage from the ally to the player must be refused, so the hurt call is expected to
        // return false.
        helper.method_49994(player.method_5643(level.method_48963().method_48812(ally), 5),
                "an ally never hurts a player");

        // dissolve must remove the ally and clear its ally flag, so isAlly is false afterwards.
        SoulAllies.dissolve(ally);
        helper.method_46226(ally.method_31481() && !SoulAllies.isAlly(ally),
                "it fades without a trace");
        remove(helper, player);
        helper.method_36036();
    }

    /**
     * The decoy holds what the thrower held, and the mobs hunting the thrower
     * turn to it.
     */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "archive_decoy", method_35932 = 220)
    public void decoyDrawsMonstersAndEchoes(class_4516 helper) {
        floor(helper);
        class_3218 level = helper.method_35943();
        class_3222 player = RemnantsGameTest.survivalPlayer(helper, "Trickster");

        class_1642 zombie = class_1299.field_6051.method_5883(level);
        class_2338 zp = helper.method_36052(new class_2338(6, 1, 6));
        zombie.method_24203(zp.method_10263() + 0.5, zp.method_10264(), zp.method_10260() + 0.5);
        level.method_8649(zombie);
        // The zombie and the Forgotten Remnant both target the player before the decoy exists, so
        // the checks show the decoy taking their targets.
        zombie.method_5980(player);

        RemnantEntity echo = ModEntities.FORGOTTEN_REMNANT.method_5883(level);
        echo.method_24203(zp.method_10263() - 2.5, zp.method_10264(), zp.method_10260() + 0.5);
        level.method_8649(echo);
        echo.method_5980(player);

        // spawn places the echo at once; both mobs must switch targets in the same tick, with no
        // wait.
        DecoyEchoEntity decoy = ThrownDecoyEntity.spawn(level, player,
                class_243.method_24955(helper.method_36052(new class_2338(4, 1, 2))));

        helper.method_46226(zombie.method_5968() == decoy, "the zombie turns on the decoy");
        helper.method_46226(echo.method_5968() == decoy, "and so does the Remnant");
        // The check compares only whether the decoy's and the player's main-hand stacks are empty.
        helper.method_46226(decoy.method_6047().method_7960() == player.method_6047().method_7960(),
                "it holds what the thrower held");

        // The removal is checked 10 ticks after the configured decoy lifetime, so it does not
        // depend on the exact tick of expiry.
        helper.method_36003(RemnantsConfig.get().decoyTicks + 10, () -> {
            helper.method_46226(decoy.method_31481(), "its time ran out");
            zombie.method_31472();
            echo.method_31472();
            remove(helper, player);
            helper.method_36036();
        });
    }

    // ---- the Ossuary hall: the Archivist and its library ----

    private static class_3499 template(class_3218 level, String name) {
        // Loads a structure template by mod id. A missing template throws an AssertionError naming
        // it, which fails the test instead of returning an empty result.
        return level.method_14183().method_15094(RemnantsMod.id(name))
                .orElseThrow(() -> new AssertionError("missing template " + name));
    }

    /**
     * Counts blocks of one type in the sx x sy x sz box starting at from. With 23, 12, 28 it
     * checks from origin to origin + (22, 11, 27), which is 7728 positions.
     */
    private static int blocks(class_3218 level, class_2338 from, int sx, int sy, int sz,
                              class_2248 block) {
        int n = 0;
        for (class_2338 p : class_2338.method_10097(from, from.method_10069(sx - 1, sy - 1, sz - 1)))
            n += level.method_8320(p).method_27852(block) ? 1 : 0;
        return n;
    }

    /**
     * Placed from its template, the hall holds the dormant Archivist at its
     * lectern, the shelves and the 3 x 3 treasury gate, which the Archivist's
     * fall raises.
     */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "archive_library", method_35932 = 120)
    public void libraryHallHoldsTheArchivistAndItsTreasury(class_4516 helper) {
        class_3218 level = helper.method_35943();
        // away from the test area
        class_2338 origin = helper.method_36052(class_2338.field_10980).method_10069(0, 20, -300);

        // All three Ossuary templates the library uses must resolve and report a positive x size.
        for (String name : new String[]{"ossuary/entrance_library", "ossuary/hub_library",
                "ossuary/library_hall"})
            helper.method_46226(template(level, name).method_15160().method_10263() > 0,
                    "template " + name);

        // Force-load every chunk the hall touches.
        List<class_1923> forced = new ArrayList<>();
        // Chunk ranges come from shifting block coordinates right by 4, covering the 24 x 30
        // footprint. An origin x of 100 covers chunks 100 >> 4 = 6 through 124 >> 4 = 7. Each
        // forced chunk is recorded so it can be released later.
        for (int x = origin.method_10263() >> 4; x <= (origin.method_10263() + 24) >> 4; x++)
            for (int z = origin.method_10260() >> 4; z <= (origin.method_10260() + 30) >> 4; z++) {
                level.method_17988(x, z, true);
                forced.add(new class_1923(x, z));
            }

        // The template is placed at tick 40, after the forced chunks have had time to load.
        helper.method_36003(40, () ->
                template(level, "ossuary/library_hall").method_15172(level, origin, origin,
                        new class_3492(), level.field_9229, 2));

        helper.method_36003(60, () -> {
            try {
                // The checks run at tick 60 within the same 23 x 12 x 28 box, which holds exactly
                // one dormant Archivist.
                List<ArchivistEntity> found = level.method_18467(ArchivistEntity.class,
                        new class_238(origin).method_1012(23, 12, 28));
                helper.method_46226(found.size() == 1 && found.get(0).isDormant(),
                        "the Archivist reads at its lectern");
                // The gate must be exactly nine blocks, the 3 x 3; the shelves only need more than
                // 200, and the lectern at least one.
                helper.method_46226(blocks(level, origin, 23, 12, 28, ModBlocks.OSSUARY_GATE) == 9,
                        "the treasury gate, 3 x 3");
                helper.method_46226(blocks(level, origin, 23, 12, 28, class_2246.field_10504) > 200,
                        "shelves to the vault");
                helper.method_46226(blocks(level, origin, 23, 12, 28, class_2246.field_16330) >= 1,
                        "and its lectern");
                // The Archivist falls.
                found.forEach(e -> e.method_5643(level.method_48963().method_51847(), 100000));
            } catch (RuntimeException | Error t) {
                // On a failure here the forced chunks are released before the error is thrown
                // again, because the tick-70 callback that would release them may then not run.
                forced.forEach(cp -> level.method_17988(cp.field_9181, cp.field_9180, false));
                throw t;
            }
        });
        helper.method_36003(70, () -> {
            try {
                // The Archivist's fall raised the gate.
                class_2338 gate = null;
                // The first gate block found is enough, because the check only asks whether that
                // block's open property is set.
                for (class_2338 p : class_2338.method_10097(origin, origin.method_10069(22, 11, 27))) {
                    if (level.method_8320(p).method_27852(ModBlocks.OSSUARY_GATE)) {
                        gate = p.method_10062();
                        break;
                    }
                }
                helper.method_46226(gate != null && level.method_8320(gate)
                        .method_11654(OssuaryGateBlock.OPEN), "its fall raised the treasury gate");
                // Every entity in the hall's box except players is discarded, so the dead
                // Archivist's drops and other mobs do not stay in the forced chunks.
                for (class_1297 e : level.method_8390(class_1297.class,
                        new class_238(origin).method_1012(23, 12, 28), e -> !(e instanceof class_3222)))
                    e.method_31472();
            } finally {
                // In the finally block, the chunks are released whether the gate check passes or
                // fails.
                forced.forEach(cp -> level.method_17988(cp.field_9181, cp.field_9180, false));
            }
            helper.method_36036();
        });
    }

    /**
     * Several runs of the generation itself: the jigsaw from the library entrance
     * must reach the Library every time, never the Warden's hall.
     */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "archive_jigsaw", method_35932 = 100)
    public void libraryJigsawAlwaysReachesTheLibrary(class_4516 helper) {
        class_3218 level = helper.method_35943();
        // The registered library structure must exist; its settings are copied into the jigsaw
        // probe below.
        class_3195 real = level.method_30349().method_30530(class_7924.field_41246)
                .method_10223(RemnantsMod.id("ossuary_library"));
        helper.method_46226(real != null, "the library structure is registered");

        class_6880<class_3785> start = level.method_30349().method_30530(class_7924.field_41249)
                .method_40290(class_5321.method_29179(class_7924.field_41249,
                        RemnantsMod.id("ossuary/entrance_library")));
        // The probe uses the registered structure's settings, starts from the entrance_library
        // pool, uses a depth of 6 and a start height of -20, with the last flag false.
        class_5434 probe = new class_5434(new class_3195.class_7302(
                real.method_41607(), real.method_41615(), real.method_41616(), real.method_42701()),
                start, 6, class_6121.method_35383(class_5843.method_33841(-20)),
                false);

        class_2794 gen = level.method_14178().method_12129();
        int libraries = 0;
        int wardens = 0;
        // Five tries, each at a chunk 20 further toward negative x, at -400, -420 and so on, and
        // each with the level seed plus i × 31. Try 2 uses chunk x -440 and seed offset 62.
        int tries = 5;
        for (int i = 0; i < tries; i++) {
            class_1923 cp = new class_1923(-400 - i * 20, 400);
            class_3449 s = probe.method_41614(level.method_30349(), gen, gen.method_12098(),
                    level.method_14178().method_41248(), level.method_14183(),
                    level.method_8412() + i * 31, cp, 0, level, b -> true);
            // Each try must give a valid start before its pieces are scanned.
            helper.method_46226(s.method_16657(), "the jigsaw assembles (try " + i + ")");
            for (class_3443 piece : s.method_14963()) {
                // Pieces that are not pool elements give an empty string and so count toward
                // neither hall.
                String el = piece instanceof class_3790 pe ? pe.method_16644().toString() : "";
                libraries += el.contains("ossuary/library_hall") ? 1 : 0;
                wardens += el.contains("ossuary/warden_hall") ? 1 : 0;
            }
        }
        // The library total over all pieces must equal the number of tries, and there must be no
        // warden hall at all.
        helper.method_46226(libraries == tries, "every library site has its Library: " + libraries);
        helper.method_46226(wardens == 0, "and no Warden's hall");
        helper.method_36036();
    }

    // ---- CARRION CROWS ----

    /**
     * A Remnant risen for the owner with a sword and three stacks of supplies.
     */
    private static RemnantEntity waitingRemnant(class_4516 helper, class_3222 owner) {
        // Builds the test Remnant: the owner first holds a sword so the equipment snapshot passed
        // to rise includes it. The stored list holds four stacks, that sword and three loot
        // stacks, which the crow tests count down from.
        class_3218 level = helper.method_35943();
        RemnantEntity r = ModEntities.REMNANT.method_5883(level);
        class_2338 p = helper.method_36052(new class_2338(4, 1, 4));
        r.method_24203(p.method_10263() + 0.5, p.method_10264(), p.method_10260() + 0.5);
        owner.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8371)); // the owner holds the sword
        r.rise(owner, new ArrayList<>(List.of(
                        new class_1799(class_1802.field_8371), // the sword
                        new class_1799(class_1802.field_8831, 32), // carried loot
                        new class_1799(class_1802.field_8477, 3), // more loot
                        new class_1799(class_1802.field_8229, 5))), // and more again
                RemnantEntity.EquipmentSnapshot.of(owner), 0, false);
        // The Remnant is added to the level only after rise has filled its contents.
        level.method_8649(r);
        return r;
    }

    private static java.util.List<CarrionCrowEntity> crows(class_4516 helper, RemnantEntity r) {
        // Returns the crows that CarrionCrows counts as flocking to this Remnant; the tests use it
        // to find and count them.
        return CarrionCrows.flock(helper.method_35943(), r);
    }

    /**
     * Ten minutes gone, the owner still away: a few crows find the Remnant, circle,
     * then take turns on its stacks — but never the sword.
     */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "archive_crows", method_35932 = 200)
    public void crowsGatherOverAnAbandonedRemnantAndSnatchSupplies(class_4516 helper) {
        floor(helper);
        class_3218 level = helper.method_35943();
        // Once set, the flag must be cleared on every exit. The first phase clears it in a catch
        // and the scheduled check clears it on both its failure and its success paths.
        CarrionCrows.ignoreSky = true; // skip the open-sky check
        class_3222 owner = RemnantsGameTest.survivalPlayer(helper, "Absent");
        RemnantEntity r = waitingRemnant(helper, owner);
        try {
            // The owner is sent 200 blocks away so the Remnant counts as abandoned rather than
            // watched.
            owner.method_14251(level, r.method_23317() + 200, r.method_23318(), r.method_23321(), 0, 0);
            CarrionCrows.tick(r);
            // A freshly risen Remnant has not waited out the crow delay, so a tick gives no flock.
            helper.method_46226(crows(helper, r).isEmpty(), "a fresh Remnant draws no crows");

            // The abandon time is pushed one tick past the configured delay, so the next tick is
            // the first at which crows may come.
            r.setAbandonedSince(level.method_8510() - RemnantsConfig.get().crowDelayTicks - 1);
            CarrionCrows.tick(r);
            List<CarrionCrowEntity> flock = crows(helper, r);
            // The flock size must fall within the configured minimum and maximum, and no crow may
            // carry anything yet.
            helper.method_46226(flock.size() >= RemnantsConfig.get().crowFlockMin
                            && flock.size() <= RemnantsConfig.get().crowFlockMax,
                    "ten minutes alone: a flock gathers (" + flock.size() + ")");
            helper.method_46226(flock.stream().noneMatch(CarrionCrowEntity::isCarrying)
                            && r.crowSteals() == 0, "they circle a while before the first dive");

            // One full snatch cycle, compressed: descent, take, rise, hold.
            flock.forEach(c -> c.field_6012 = 300); // old enough to dive
            CarrionCrows.tick(r);
            // One tick after aging the flock, exactly one steal must be counted, with a crow in
            // state 1.
            helper.method_46226(r.crowSteals() == 1 && flock.stream().anyMatch(c -> c.state() == 1),
                    "one crow dives");
            // Each crow in state 1 is moved to 1.5 blocks beside and 2.5 above the Remnant, so the
            // later steps of the cycle can run within the 120-tick wait.
            flock.stream().filter(c -> c.state() == 1).forEach(c ->
                    c.method_24203(r.method_23317() + 1.5, r.method_23318() + 2.5, r.method_23321() + 1.5));
        } catch (RuntimeException | Error t) {
            CarrionCrows.ignoreSky = false;
            throw t;
        }

        helper.method_36003(120, () -> {
            List<CarrionCrowEntity> now = crows(helper, r);
            try {
                // At tick 120 exactly one crow carries a stack, and that stack must not count as
                // gear.
                helper.method_46226(now.stream().filter(CarrionCrowEntity::isCarrying).count() == 1,
                        "one crow holds a stack");
                class_1799 held = now.stream().filter(CarrionCrowEntity::isCarrying).findFirst()
                        .get().held();
                helper.method_46226(!held.method_7963(), "supplies, never gear: " + held);
                // Four stacks less one stolen leaves three, and the sword must be among them.
                helper.method_46226(r.getStoredItems().size() == 3
                                && r.getStoredItems().stream().anyMatch(s -> s.method_31574(class_1802.field_8371)),
                        "the Remnant lost one stack and kept its sword");
            } catch (RuntimeException | Error t) {
                CarrionCrows.ignoreSky = false;
                throw t;
            }

            now.forEach(class_1297::method_31472);
            r.method_31472();
            // Item entities within 40 blocks are discarded in case a crow dropped its stack
            // somewhere during the cycle.
            for (class_1542 e : level.method_18467(class_1542.class,
                    new class_238(r.method_24515()).method_1014(40)))
                e.method_31472();
            CarrionCrows.ignoreSky = false;
            remove(helper, owner);
            helper.method_36036();
        });
    }

    /**
     * Snatches that fell due while the owner was away happen at once, and a crow
     * shot down drops its stack.
     */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "archive_crows_backlog", method_35932 = 40)
    public void lateReturnFindsCrowsOnTheTreesAndShootingOneGivesItBack(class_4516 helper) {
        floor(helper);
        class_3218 level = helper.method_35943();
        CarrionCrows.ignoreSky = true;
        try {
            class_3222 owner = RemnantsGameTest.survivalPlayer(helper, "Late");
            RemnantEntity r = waitingRemnant(helper, owner);
            // The owner stands only 6 blocks away, so this tick finds the owner back rather than
            // gone.
            owner.method_14251(level, r.method_23317() + 6, r.method_23318(), r.method_23321(), 0, 0);

            // Past the delay and two intervals: three snatches fell due.
            r.setAbandonedSince(level.method_8510() - RemnantsConfig.get().crowDelayTicks
                    - 2L * RemnantsConfig.get().crowIntervalTicks - 1);
            CarrionCrows.tick(r);
            List<CarrionCrowEntity> flock = crows(helper, r);
            // All three due snatches happen in one tick: three crows, each carrying loot and in
            // state 3.
            helper.method_46226(flock.size() == 3
                            && flock.stream().allMatch(c -> c.isCarrying() && c.state() == 3),
                    "three snatches fell due while nobody was here: three crows sit with "
                            + "loot (" + flock.size() + ")");
            // The three supply stacks are gone and only the sword remains, since gear is never
            // taken.
            helper.method_46226(r.getStoredItems().size() == 1
                            && r.getStoredItems().get(0).method_31574(class_1802.field_8371),
                    "only the gear is left");
            // With the owner nearby, the abandon time is reset to the current tick.
            helper.method_46226(r.abandonedSince() == level.method_8510(),
                    "the owner is here: the clock starts over");

            // Shoot one down: the stack falls.
            CarrionCrowEntity first = flock.get(0);
            // The held stack is copied and the crow's position stored before the kill, since both
            // are needed after the crow is gone.
            class_1799 held = first.held().method_7972();
            class_243 at = first.method_19538();
            // 100 damage from the owner kills the crow, and its stack must land within 3 blocks of
            // where it was.
            first.method_5643(level.method_48963().method_48802(owner), 100);
            helper.method_36003(2, () -> {
                // Reset before the check, so a failure cannot leave the sky check off for later tests.
                CarrionCrows.ignoreSky = false;
                // At least as many items as the crow held must be found near it; the count is a
                // lower bound.
                helper.method_46226(count(helper, at, 3, held.method_7909()) >= held.method_7947(),
                        "shot down: the stack falls");
                flock.forEach(class_1297::method_31472);
                r.method_31472();
                for (class_1542 e : level.method_18467(class_1542.class,
                        new class_238(class_2338.method_49638(at)).method_1014(40)))
                    e.method_31472();
                remove(helper, owner);
                helper.method_36036();
            });
        } catch (RuntimeException | Error t) {
            // This catch covers failures in the same-tick setup only; a failure inside the 2-tick
            // callback is handled by the reset at its start.
            CarrionCrows.ignoreSky = false;
            throw t;
        }
    }

    /**
     * No crows when they are turned off in the config, and none for a Forgotten
     * Remnant.
     */
    @class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "archive_crows_off", method_35932 = 20)
    public void noCrowsWhenTurnedOffOrForTheForgotten(class_4516 helper) {
        floor(helper);
        class_3218 level = helper.method_35943();
        CarrionCrows.ignoreSky = true;
        try {
            class_3222 owner = RemnantsGameTest.survivalPlayer(helper, "Calm");
            RemnantEntity r = waitingRemnant(helper, owner);
            // The owner is far away and the abandon time is one tick past the delay, so only the
            // config flag can keep the flock away.
            owner.method_14251(level, r.method_23317() + 200, r.method_23318(), r.method_23321(), 0, 0);
            r.setAbandonedSince(level.method_8510() - RemnantsConfig.get().crowDelayTicks - 1);

            // The flag is turned off only around the one tick call and turned back on before the
            // assertion, so a failing check cannot leave crows disabled for the tests after it.
            RemnantsConfig.get().carrionCrows = false;
            CarrionCrows.tick(r);
            RemnantsConfig.get().carrionCrows = true;
            helper.method_46226(crows(helper, r).isEmpty(), "carrionCrows off: no flock");

            RemnantEntity forgotten = ModEntities.FORGOTTEN_REMNANT.method_5883(level);
            forgotten.method_24203(r.method_23317() + 2, r.method_23318(), r.method_23321());
            level.method_8649(forgotten);
            // An abandon time of 1 puts the Forgotten Remnant far past any delay, so the empty
            // flock can only come from its being Forgotten.
            forgotten.setAbandonedSince(1L);
            CarrionCrows.tick(forgotten);
            helper.method_46226(crows(helper, forgotten).isEmpty(),
                    "the Forgotten hold nothing for anyone: no crows");

            r.method_31472();
            forgotten.method_31472();
            remove(helper, owner);
            helper.method_36036();
        } finally {
            // The finally block clears the sky override on every path, including failed checks.
            CarrionCrows.ignoreSky = false;
        }
    }
}
