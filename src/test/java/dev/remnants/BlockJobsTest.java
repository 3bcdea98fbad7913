/*
 * Drives block interactions end to end on a server booted by Main.boot, with players joined
 * through Main.join. Each test sets blocks or forms a multiblock, then makes a player right-click
 * or dig through the server player's interaction handler. It then checks the world, the block
 * entities, the inventory and the last line the player was told. buildAndForm feeds loadedPool,
 * which stocks a formed pool with a sword and a book, and several tests start from that state.
 * Every test stops its own server, so positions such as HEART can be reused without tests seeing
 * each other's blocks.
 */
package dev.remnants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.remnants.block.BellOfRestBlock;
import dev.remnants.block.SoulAnchorBlock;
import dev.remnants.block.entity.AstrolabeBlockEntity;
import dev.remnants.block.entity.BelfryBlockEntity;
import dev.remnants.block.entity.BellOfRestBlockEntity;
import dev.remnants.block.entity.BurialCasketBlockEntity;
import dev.remnants.block.entity.ReflectingPoolBlockEntity;
import dev.remnants.multiblock.MultiblockPattern;
import dev.remnants.multiblock.Multiblocks;
import dev.remnants.net.AnchorListPayload;
import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModItems;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1667;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1934;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9334;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

/** Block jobs no GameTest covers, done as a player does them: right-clicking blocks with what is in hand, or digging them. */
class BlockJobsTest {
    /**
     * Heart position shared by buildAndForm callers and loadedPool; a fresh server per test keeps
     * reuse harmless.
     */
    private static final class_2338 HEART = new class_2338(8, -60, 8);

    /** The player right-clicks the face {@code side} of the block at {@code pos} with the main hand. */
    private static class_1269 use(class_3222 player, class_2338 pos, class_2350 side) {
        // The hit point is the block's centre pushed half a block along the face normal, so it
        // lies on that face: for the top face of (8, -60, 8) the centre (8.5, -59.5, 8.5) plus (0,
        // 0.5, 0) gives (8.5, -59, 8.5).
        class_243 at = class_243.method_24953(pos).method_1031(side.method_10148() * 0.5, side.method_10164() * 0.5, side.method_10165() * 0.5);
        // The main-hand stack and a hit that is not inside the block are passed; tests mostly
        // ignore the returned result and judge by side effects instead.
        return player.field_13974.method_14262(player, player.method_51469(), player.method_5998(class_1268.field_5808),
                class_1268.field_5808, new class_3965(at, side, pos, false));
    }

    /**
     * Shorthand for clicking the top face, which most blocks here accept.
     */
    private static class_1269 use(class_3222 player, class_2338 pos) {
        return use(player, pos, class_2350.field_11036);
    }

    /**
     * The stack object itself goes into the hand, so a test can keep its reference and read the
     * count the interaction left behind.
     */
    private static void hold(class_3222 player, class_1799 stack) {
        player.method_6122(class_1268.field_5808, stack);
    }

    /**
     * An empty string when nothing was said lets assertEquals fail with a readable mismatch
     * instead of an index error.
     */
    private static String lastSaid(class_3222 player) {
        List<String> said = Players.said(player);
        return said.isEmpty() ? "" : said.get(said.size() - 1);
    }

    /**
     * Counts the whole inventory, so items returned anywhere (for example cancelled rite inputs)
     * are found, not only the one in hand.
     */
    private static int count(class_3222 player, class_1792 item) {
        return player.method_31548().method_18861(item);
    }

    /** Lays every part of the pattern around the heart, puts the heart block last and strikes it with the hammer. */
    private static void buildAndForm(class_3222 player, MultiblockPattern pattern, class_2338 heart, class_2248 heartBlock) {
        class_3218 world = player.method_51469();
        // The same 0 is passed to both at and ghost so each part's position and block state are
        // taken for the same placement.
        for (MultiblockPattern.Part part : pattern.parts()) world.method_8652(pattern.at(heart, part, 0), pattern.ghost(part, 0), 3);
        world.method_8652(heart, heartBlock.method_9564(), 3);
        hold(player, new class_1799(ModItems.RITUAL_HAMMER));
        use(player, heart);
        // The completion message is the proof the structure formed; any other reply fails here
        // before the caller's own checks run.
        assertEquals("The structure is complete.", lastSaid(player));
        // The hammer is put away so it does not take part in the caller's next right-click.
        hold(player, class_1799.field_8037);
    }

    private static class_1799 sharpSword(class_3218 world) {
        // Sharpness is looked up from the world's registries and added at level 1, so the sword
        // carries an enchantment for the pool to work on.
        class_6880<class_1887> sharpness = world.method_30349().method_30530(class_7924.field_41265).method_40290(class_1893.field_9118);
        class_1799 sword = new class_1799(class_1802.field_8802);
        sword.method_7978(sharpness, 1);
        return sword;
    }

    private static ReflectingPoolBlockEntity loadedPool(class_3222 player) {
        // The first item offered becomes the source and the second the target, so the sword must
        // go in before the book.
        buildAndForm(player, Multiblocks.pool(), HEART, ModBlocks.REFLECTING_BASIN);
        hold(player, sharpSword(player.method_51469()));
        use(player, HEART);
        hold(player, new class_1799(class_1802.field_8529));
        use(player, HEART);
        ReflectingPoolBlockEntity pool = (ReflectingPoolBlockEntity) player.method_51469().method_8321(HEART);
        assertTrue(pool.source().method_31574(class_1802.field_8802) && pool.target().method_31574(class_1802.field_8529));
        // Both uses must have taken the whole stack; a pool that copied instead of taking would
        // fail here.
        assertTrue(player.method_6047().method_7960(), "each item left the hand");
        return pool;
    }

    @Test
    void soulAnchorAttunesByNameRenamesChargesToThreeAndSendsTheNetwork() {
        MinecraftServer server = Main.boot();
        class_3222 alex = Main.join(server, "Alex");
        class_2338 ground = new class_2338(4, -61, 4);
        // The anchor sits on top of the ground block, because clicking the top face places the
        // block above it.
        class_2338 anchor = ground.method_10084();
        class_1799 named = new class_1799(ModBlocks.SOUL_ANCHOR.method_8389());
        named.method_57379(class_9334.field_49631, class_2561.method_43470("Home"));
        hold(alex, named);
        use(alex, ground);
        assertTrue(alex.method_51469().method_8320(anchor).method_27852(ModBlocks.SOUL_ANCHOR), "placed");
        RemnantTracker tracker = RemnantTracker.get(server);
        // Placing a named item is enough to record the anchor under its owner with that name.
        assertEquals(List.of("Home"), tracker.anchors(alex.method_5667()).stream().map(RemnantTracker.AnchorLink::name).toList());

        class_1799 tag = new class_1799(class_1802.field_8448);
        tag.method_57379(class_9334.field_49631, class_2561.method_43470("Vault"));
        hold(alex, tag);
        use(alex, anchor);
        assertEquals("Anchor named Vault.", lastSaid(alex));
        assertEquals("Vault", tracker.anchors(alex.method_5667()).get(0).name());
        // The name tag is read but not consumed, unlike a vanilla name tag used on a mob.
        assertEquals(1, tag.method_7947(), "the name tag is kept");

        class_1799 souls = new class_1799(ModItems.CONDENSED_SOUL, 4);
        hold(alex, souls);
        // Four uses from one stack of four: three charge the anchor and the fourth is turned away.
        for (int i = 0; i < 4; i++) use(alex, anchor);
        assertEquals("The anchor is fully charged (3).", lastSaid(alex));
        // One soul left proves the full anchor refused the fourth without taking it.
        assertEquals(1, souls.method_7947(), "the fourth soul is refused");
        assertTrue(alex.method_51469().method_8320(anchor).method_11654(SoulAnchorBlock.LIT), "lit");

        hold(alex, class_1799.field_8037);
        // Sneaking with an empty hand asks for the anchor list; exactly one payload must arrive,
        // carrying the new name and a lit flag.
        alex.method_5660(true);
        use(alex, anchor);
        List<AnchorListPayload> lists = Players.payloads(alex, AnchorListPayload.class);
        assertEquals(1, lists.size());
        assertEquals(List.of(new AnchorListPayload.Entry(anchor, "Vault", true)), lists.get(0).anchors());
        server.stop();
    }

    @Test
    void sneakUseCancelsForTheOperatorOrACreativePlayerAndIsRefusedToOthersAndByTheBelfry() {
        MinecraftServer server = Main.boot();
        class_3222 alex = Main.join(server, "Alex");
        class_3222 bob = Main.join(server, "Bob");
        // Bob is an operator but still in survival, which is what the first refusal depends on.
        server.setOperator(bob.method_7334(), false);
        ReflectingPoolBlockEntity pool = loadedPool(alex);
        alex.method_14252(30);
        // Fragments go in slot 5 so the hand stays free for the hammer.
        alex.method_31548().method_5447(5, new class_1799(ModItems.SOUL_FRAGMENT, 5));
        hold(alex, new class_1799(ModItems.RITUAL_HAMMER));
        use(alex, HEART);
        assertTrue(pool.isWorking(), "the rite runs");

        bob.method_5660(true);
        // Bob sneak-clicks a part next to the heart; the refusal names the player who started the
        // rite.
        use(bob, HEART.method_10069(1, 0, 0));
        assertEquals("Alex is already working here.", lastSaid(bob));
        assertTrue(pool.isWorking(), "refused to a survival player who did not start it");

        alex.method_5660(true);
        // Alex cancels by sneak-clicking another part, two blocks off on both axes, not the heart.
        use(alex, HEART.method_10069(2, 0, 2));
        assertEquals("The rite is cancelled and its inputs returned.", lastSaid(alex));
        assertFalse(pool.isWorking());
        // Both inputs come back to the inventory, one each.
        assertEquals(1, count(alex, class_1802.field_8802));
        assertEquals(1, count(alex, class_1802.field_8529));

        hold(alex, sharpSword(alex.method_51469()));
        alex.method_5660(false);
        use(alex, HEART);
        hold(alex, new class_1799(class_1802.field_8529));
        use(alex, HEART);
        hold(alex, new class_1799(ModItems.RITUAL_HAMMER));
        use(alex, HEART);
        assertTrue(pool.isWorking(), "a second rite runs");
        // Switching Bob to creative is what lets him cancel a rite Alex started, where the earlier
        // try was refused.
        bob.method_7336(class_1934.field_9220);
        use(bob, HEART);
        assertEquals("The rite is cancelled and its inputs returned.", lastSaid(bob));
        // The returned inputs go to whoever cancels, not to the player who started the rite.
        assertEquals(1, count(bob, class_1802.field_8802), "the creative player gets the inputs");

        class_2338 rest = new class_2338(24, -60, 24);
        buildAndForm(alex, Multiblocks.belfry(), rest, ModBlocks.REST_STONE);
        // The time of day is set past dusk, so the condensed soul can start the night.
        server.method_30002().method_29199(14000L);
        hold(alex, new class_1799(ModItems.CONDENSED_SOUL));
        use(alex, rest);
        BelfryBlockEntity belfry = (BelfryBlockEntity) server.method_30002().method_8321(rest);
        assertTrue(belfry.isWorking(), "the night began");
        alex.method_5660(true);
        use(alex, rest);
        // A sneak-click on a running belfry only answers with this refusal and leaves the night
        // running.
        assertEquals("The Night of Memory cannot be cancelled.", lastSaid(alex));
        assertTrue(belfry.isWorking());
        server.stop();
    }

    @Test
    void anEmptyHandTakesTheTargetBackFirstThenTheSource() {
        MinecraftServer server = Main.boot();
        class_3222 alex = Main.join(server, "Alex");
        ReflectingPoolBlockEntity pool = loadedPool(alex);

        // An empty hand takes the target out before the source.
        use(alex, HEART);
        assertTrue(alex.method_6047().method_31574(class_1802.field_8529), "the book comes back first");
        assertTrue(pool.target().method_7960() && !pool.source().method_7960());
        // The book moves into the inventory and the hand is cleared, so the next click has an
        // empty hand and the book is kept.
        alex.method_31548().method_7394(alex.method_6047().method_7972());
        hold(alex, class_1799.field_8037);

        use(alex, HEART);
        assertTrue(alex.method_6047().method_31574(class_1802.field_8802), "then the sword");
        assertTrue(pool.source().method_7960());
        server.stop();
    }

    @Test
    void theBellSwingsFromAHandOrAnArrowAndAnIdleBelfryGivesItsHint() {
        MinecraftServer server = Main.boot();
        class_3218 world = server.method_30002();
        class_3222 alex = Main.join(server, "Alex");
        buildAndForm(alex, Multiblocks.belfry(), HEART, ModBlocks.REST_STONE);
        // The bell hangs three blocks above the rest stone.
        class_2338 bellPos = HEART.method_10086(3);
        BellOfRestBlockEntity bell = (BellOfRestBlockEntity) world.method_8321(bellPos);

        // The bell is clicked on its east face; an idle belfry answers with how to start the
        // night.
        use(alex, bellPos, class_2350.field_11034);
        assertEquals("At night, use a Condensed Soul on the bell to call the Night of Memory.", lastSaid(alex));
        // One tick is needed before the swing reaches the bell's block entity.
        server.tick();
        assertTrue(bell.shaking, "the swing event reached the bell");
        // Sixty ticks is long enough for the swing to have run out.
        for (int i = 0; i < 60; i++) server.tick();
        assertFalse(bell.shaking, "the swing has run out");

        // The arrow starts 3.5 blocks west of the bell block's west edge, level with its centre,
        // and flies east at speed 2 with no spread.
        class_1667 arrow = new class_1667(world, bellPos.method_10263() - 3.5, bellPos.method_10264() + 0.5,
                bellPos.method_10260() + 0.5, new class_1799(class_1802.field_8107), null);
        arrow.method_7485(1.0, 0.05, 0.0, 2.0f, 0.0f);
        world.method_8649(arrow);
        // At most ten ticks, stopping as soon as the bell shakes, so a hit on any tick passes.
        for (int i = 0; i < 10 && !bell.shaking; i++) server.tick();
        assertTrue(bell.shaking, "the arrow rang the bell");
        server.stop();
    }

    @Test
    void aCondensedSoulAndTwoGoldRecastTheCrackedBellWithItsFacing() {
        MinecraftServer server = Main.boot();
        class_3218 world = server.method_30002();
        class_3222 alex = Main.join(server, "Alex");
        // The cracked bell faces east, so the check at the end shows the recast bell keeps that
        // facing.
        world.method_8652(HEART, ModBlocks.CRACKED_BELL_OF_REST.method_9564().method_11657(class_2741.field_12481, class_2350.field_11034), 3);

        hold(alex, class_1799.field_8037);
        // An empty hand gets the recipe for recasting.
        use(alex, HEART);
        assertEquals("The bell is cracked. Recast it with a Condensed Soul and 2 gold ingots.", lastSaid(alex));

        // Only one gold ingot, in slot 5, to show a short recipe takes nothing.
        alex.method_31548().method_5447(5, new class_1799(class_1802.field_8695, 1));
        class_1799 soul = new class_1799(ModItems.CONDENSED_SOUL);
        hold(alex, soul);
        use(alex, HEART);
        assertEquals(1, soul.method_7947(), "one gold ingot is not enough; nothing is taken");
        assertTrue(world.method_8320(HEART).method_27852(ModBlocks.CRACKED_BELL_OF_REST));

        // Two more ingots in slot 6 make three, spread over two slots.
        alex.method_31548().method_5447(6, new class_1799(class_1802.field_8695, 2));
        use(alex, HEART);
        assertTrue(world.method_8320(HEART).method_27852(ModBlocks.BELL_OF_REST));
        assertEquals(class_2350.field_11034, world.method_8320(HEART).method_11654(BellOfRestBlock.FACING));
        // Two ingots are taken across the slots and the third is left.
        assertEquals(1, count(alex, class_1802.field_8695), "two of three gold ingots spent");
        assertTrue(soul.method_7960(), "the soul is spent");
        assertEquals("The bell rings true again.", lastSaid(alex));
        server.stop();
    }

    @Test
    void theAstrolabeTakesAMapFindsNoStructureAndGivesTheFocusBack() {
        MinecraftServer server = Main.boot();
        class_3222 alex = Main.join(server, "Alex");
        buildAndForm(alex, Multiblocks.astrolabe(), HEART, ModBlocks.SOUL_ASTROLABE);
        AstrolabeBlockEntity astrolabe = (AstrolabeBlockEntity) server.method_30002().method_8321(HEART);

        // A map is offered as the focus and leaves the hand.
        hold(alex, new class_1799(class_1802.field_8895));
        use(alex, HEART);
        assertTrue(astrolabe.focus().method_31574(class_1802.field_8895), "the map is the focus");
        assertTrue(alex.method_6047().method_7960());

        // One fragment in the inventory shows that a search which finds nothing does not spend it.
        alex.method_31548().method_5447(5, new class_1799(ModItems.SOUL_FRAGMENT));
        use(alex, HEART);
        assertEquals("The Astrolabe finds nothing.", lastSaid(alex));
        assertNull(astrolabe.target());
        assertEquals(1, count(alex, ModItems.SOUL_FRAGMENT), "a failed search costs nothing");

        // Sneak-using hands the focus back.
        alex.method_5660(true);
        use(alex, HEART);
        assertTrue(astrolabe.focus().method_7960());
        assertEquals(1, count(alex, class_1802.field_8895), "the map is back");
        server.stop();
    }

    @Test
    void aDugGraveDropsItsSoilAndNotItself() {
        MinecraftServer server = Main.boot();
        class_3222 alex = Main.join(server, "Alex");
        class_3218 world = server.method_30002();
        class_2338 grave = new class_2338(4, -61, 4);
        world.method_8652(grave, ModBlocks.BURIED_GRAVE.method_9564(), 3);
        // Digging the grave turns it into a casket rather than leaving air.
        assertTrue(alex.field_13974.method_14266(grave), "dug");
        assertTrue(world.method_8320(grave).method_27852(ModBlocks.BURIAL_CASKET), "the casket rises");
        BurialCasketBlockEntity casket = (BurialCasketBlockEntity) world.method_8321(grave);
        // The casket is saved and loaded again, so the check below shows its rise start survives a
        // reload.
        class_2586 reloaded = class_2586.method_11005(grave, casket.method_11010(),
                casket.method_38242(world.method_30349()), world.method_30349());
        assertEquals(casket.riseStart(), ((BurialCasketBlockEntity) reloaded).riseStart(), "the seal's time is saved");
        // Items within two blocks of the grave count as its drops.
        List<class_1799> drops = world.method_8390(class_1542.class, new class_238(grave).method_1014(2), e -> true).stream()
                .map(class_1542::method_6983).toList();
        assertTrue(drops.stream().noneMatch(s -> s.method_31574(ModBlocks.BURIED_GRAVE.method_8389())), drops.toString());
        assertTrue(drops.stream().anyMatch(s -> s.method_31574(class_1802.field_8831)), "the soil drops: " + drops);
        server.stop();
    }
}
