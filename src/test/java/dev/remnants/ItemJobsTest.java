/*
 * Drives a booted server through item behaviour end to end. Each test boots with Main.boot, joins
 * a player named Alex, and acts through that player's inventory and hands. Results are read back
 * through Players.said and Players.payloads, which inspect the packets recorded on the player's
 * connection. Tests that need a Remnant kill the player at (20.5, -60, 4.5) with a sword in the
 * inventory, respawn them, then search a fixed box around that spot. Each test ends by stopping
 * its server, and the one that swaps the static SoulCodexItem.openScreen hook restores it in a
 * finally block.
 */
package dev.remnants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.remnants.entity.RemnantEntity;
import dev.remnants.item.SoulCodexItem;
import dev.remnants.item.SoulLanternItem;
import dev.remnants.net.ChroniclePayload;
import dev.remnants.net.ResonancePayload;
import dev.remnants.registry.ModItems;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1860;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2246;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_9291;
import net.minecraft.class_9334;
import net.minecraft.class_9694;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

/** Item jobs no GameTest covers: the first-join codex, using the codex, the Spectral Compass (in this world and across), the Soul Lantern Trap, and crafting the mod's recipes. */
class ItemJobsTest {
    /**
     * Returns the player's inventory total for the item as method_18861 reports it, so a second
     * codex anywhere in the inventory would show up as 2.
     */
    private static int count(class_3222 player, net.minecraft.class_1792 item) {
        return player.method_31548().method_18861(item);
    }

    /**
     * A join, a console leave and a rejoin check two rules together: the codex is handed out on
     * the first join only, while the Resonance and Chronicle records go out on every join.
     */
    @Test
    void firstJoinGivesOneCodexAndSendsTheRecords() {
        MinecraftServer server = Main.boot();
        class_3222 alex = Main.join(server, "Alex");
        assertEquals(1, count(alex, ModItems.SOUL_CODEX));
        assertEquals(1, Players.payloads(alex, ResonancePayload.class).size());
        assertEquals(1, Players.payloads(alex, ChroniclePayload.class).size());

        Main.runConsoleLine(server, "leave Alex");
        // The rejoin yields a new player object. The expected count of one ResonancePayload on it
        // shows its sent list starts fresh rather than carrying the first join's packets.
        class_3222 back = Main.join(server, "Alex");
        assertEquals(1, count(back, ModItems.SOUL_CODEX), "the codex comes back with the player, and no second one is given");
        assertEquals(1, Players.payloads(back, ResonancePayload.class).size(), "the records are sent on every join");
        server.stop();
    }

    @Test
    void usingTheCodexSendsTheRecordsAndOpensTheScreenOnTheClient() {
        MinecraftServer server = Main.boot();
        class_3222 alex = Main.join(server, "Alex");
        // Drops the packets sent at join, so the payload counts below measure only what using the
        // codex sends.
        alex.field_13987.connection.sent.clear();
        // Finds the slot holding the codex the join handed out and uses that very stack, not a
        // fresh copy.
        class_1799 codex = alex.method_31548().method_5438(alex.method_31548().method_7395(new class_1799(ModItems.SOUL_CODEX)));
        alex.method_6122(class_1268.field_5808, codex);
        AtomicInteger opened = new AtomicInteger();
        // openScreen is a static Runnable. Replacing it with a counter shows whether using the
        // codex ran the opener. The finally block puts the previous Runnable back so later tests
        // see the real one.
        Runnable before = SoulCodexItem.openScreen;
        SoulCodexItem.openScreen = opened::incrementAndGet;
        try {
            codex.method_7913(alex.method_51469(), alex, class_1268.field_5808);
            assertEquals(1, Players.payloads(alex, ResonancePayload.class).size());
            assertEquals(1, Players.payloads(alex, ChroniclePayload.class).size());
            assertEquals(0, opened.get(), "the server opens no screen");

            // A client world and client player are built from the server's registries so the same
            // use call also runs on the client side, where the opener must fire exactly once.
            class_638 clientWorld = new class_638(class_1937.field_25179, server.method_30611(), class_2874.overworld(), 0L);
            class_746 clientPlayer = new class_746(clientWorld, alex.method_7334());
            class_1799 held = new class_1799(ModItems.SOUL_CODEX);
            clientPlayer.method_6122(class_1268.field_5808, held);
            held.method_7913(clientWorld, clientPlayer, class_1268.field_5808);
            assertEquals(1, opened.get(), "the client runs the opener");
        } finally {
            SoulCodexItem.openScreen = before;
        }
        server.stop();
    }

    @Test
    void compassPointsAtTheLivingRemnantAndSaysWhenNoneRemains() {
        MinecraftServer server = Main.boot();
        class_3218 world = server.method_30002();
        class_3222 alex = Main.join(server, "Alex");
        // The player dies at (20.5, -60, 4.5) with a sword in the inventory. The respawn call
        // returns the new player body, which is why alex is reassigned.
        alex.method_31548().method_7394(new class_1799(class_1802.field_8802));
        alex.method_5814(20.5, -60, 4.5);
        alex.method_5768();
        alex = server.method_3760().method_14556(alex, false, class_1297.class_5529.field_26998);
        // The box spans x 0..40, y -64..-40, z -16..24, which contains the death spot (20.5, -60,
        // 4.5).
        List<RemnantEntity> risen = world.method_8390(RemnantEntity.class, new class_238(0, -64, -16, 40, -40, 24), e -> true);
        assertEquals(1, risen.size(), "the death raised a Remnant");
        RemnantEntity remnant = risen.get(0);

        // A non-negative slot from method_7395 is how the test detects that respawn put a Spectral
        // Compass in the inventory.
        int slot = alex.method_31548().method_7395(new class_1799(ModItems.SPECTRAL_COMPASS));
        assertTrue(slot >= 0, "a compass is given on respawn");
        class_1799 compass = alex.method_31548().method_5438(slot);
        compass.method_7913(world, alex, class_1268.field_5808);
        List<String> said = Players.said(alex);
        assertTrue(said.get(said.size() - 1).startsWith("Remnant "), said.toString());
        // The needle is read only after twenty server ticks have run following the use.
        for (int i = 0; i < 20; i++) server.tick();
        class_9291 needle = compass.method_57824(class_9334.field_49614);
        assertEquals(remnant.method_24515(), needle.comp_2402().orElseThrow().comp_2208(), "the needle points at the Remnant");

        // With the Remnant killed, a second use must answer with the no-Remnant message. After
        // twenty more ticks, the stack must no longer carry the target component.
        remnant.method_5768();
        alex.method_7357().method_7900(ModItems.SPECTRAL_COMPASS);
        compass.method_7913(world, alex, class_1268.field_5808);
        said = Players.said(alex);
        assertEquals("No Remnant of yours remains.", said.get(said.size() - 1));
        for (int i = 0; i < 20; i++) server.tick();
        assertFalse(compass.method_57826(class_9334.field_49614), "the needle lets go");
        server.stop();
    }

    @Test
    void theLanternCatchesAWeakenedMobTheHolderRightClicks() {
        MinecraftServer server = Main.boot();
        class_3218 world = server.method_30002();
        class_3222 alex = Main.join(server, "Alex");
        class_1642 zombie = class_1299.field_6051.method_5883(world);
        zombie.method_5808(0.5, -60, 2.5, 180, 0);
        world.method_8649(zombie);
        // Health is set to 4 so the zombie counts as weakened when the holder interacts with it.
        zombie.method_6033(4);
        class_1799 lantern = new class_1799(ModItems.SOUL_LANTERN_TRAP);
        alex.method_6122(class_1268.field_5808, lantern);

        alex.method_7287(zombie, class_1268.field_5808);
        assertTrue(zombie.method_31481(), "the zombie was taken");
        // heldType reads the caught entity type from the stack now in the main hand, which must be
        // the zombie type.
        assertEquals(class_1299.field_6051, SoulLanternItem.heldType(alex.method_6047()));
        List<String> said = Players.said(alex);
        assertTrue(said.get(said.size() - 1).startsWith("You caught "), said.toString());

        class_1642 dying = class_1299.field_6051.method_5883(world);
        dying.method_5808(0.5, -60, 2.5, 180, 0);
        world.method_8649(dying);
        // The second zombie takes a 100-point hit before the interaction, so the lantern meets a
        // mob that is already dying.
        dying.method_5643(world.method_48963().method_51847(), 100);
        // A fresh lantern goes into the hand because the first one already holds the caught
        // zombie. heldType on the fresh one must stay null.
        alex.method_6122(class_1268.field_5808, new class_1799(ModItems.SOUL_LANTERN_TRAP));
        alex.method_7287(dying, class_1268.field_5808);
        assertEquals(null, SoulLanternItem.heldType(alex.method_6047()), "a mob in its death throes is not caught");
        server.stop();
    }

    @Test
    void afterADeathInTheNetherTheOwnerRespawnsInTheOverworldAndTheCompassNamesTheNether() {
        MinecraftServer server = Main.boot();
        // The nether is built with a flat layer and registered before the join, so the player can
        // be moved into it and die there.
        class_3218 nether = new class_3218(server, class_1937.field_25180);
        nether.setFlatLayers(0, class_2246.field_10340.method_9564(), class_2246.field_10340.method_9564());
        server.addWorld(nether);
        class_3222 alex = Main.join(server, "Alex");
        alex.method_31548().method_7394(new class_1799(class_1802.field_8802));
        alex.method_14251(nether, 20.5, 2, 4.5, 0, 0);
        alex.method_5768();
        alex = server.method_3760().method_14556(alex, false, class_1297.class_5529.field_26998);
        assertEquals(server.method_30002(), alex.method_51469(), "with no respawn point the player respawns in the overworld");

        class_1799 compass = alex.method_31548().method_5438(alex.method_31548().method_7395(new class_1799(ModItems.SPECTRAL_COMPASS)));
        compass.method_7913(alex.method_51469(), alex, class_1268.field_5808);
        List<String> said = Players.said(alex);
        // The compass answers with the dimension's path instead of pointing, because the Remnant
        // lies in a different world from the holder.
        assertEquals("Your Remnant lies in another dimension: the_nether", said.get(said.size() - 1));
        server.stop();
    }

    /** What a 3x3 crafting grid makes, as the crafting table asks the world's recipes (null leaves a slot empty). */
    @SuppressWarnings("unchecked")
    private static class_1799 craft(class_3218 world, class_1792... grid) {
        // Each null becomes the empty stack, so a grid with holes is still a full 9-slot 3 by 3
        // input rather than a shorter list.
        class_9694 input = class_9694.method_59986(3, 3, Arrays.stream(grid).map(item -> item == null ? class_1799.field_8037 : new class_1799(item)).toList());
        // The first matching recipe is assembled for this input. With no match the empty stack is
        // returned, which the last recipe assertion relies on. The recipe cast is unchecked, hence
        // the suppression on the method.
        return world.method_8433().getFirstCraftingMatch(input, world)
                .map(recipe -> ((class_1860<class_9694>) recipe.comp_1933()).method_8116(input, world.method_30349()))
                .orElse(class_1799.field_8037);
    }

    /**
     * Fetches an item from the item registry by a bare id. It supplies the vanilla ingredients the
     * mod's recipes use.
     */
    private static class_1792 vanilla(String id) {
        return class_7923.field_41178.method_10223(class_2960.method_60656(id));
    }

    @Test
    void theRecipesCraftFromTheirVanillaIngredientsAndAGridWithHolesCraftsNothing() {
        MinecraftServer server = Main.boot();
        class_3218 world = server.method_30002();
        class_1792 bricks = vanilla("stone_bricks");
        class_1792 planks = vanilla("oak_planks");
        class_1792 leather = vanilla("leather");
        // Eight stone bricks around one soul fragment must make a stack of 8 Soul Bricks.
        class_1799 soulBricks = craft(world, bricks, bricks, bricks, bricks, ModItems.SOUL_FRAGMENT, bricks, bricks, bricks, bricks);
        assertTrue(soulBricks.method_31574(ModItems.SOUL_BRICKS) && soulBricks.method_7947() == 8, soulBricks.toString());
        // Oak planks and leather around the fragment must give Soul Bellows. Using oak planks
        // shows the recipe accepts the planks tag.
        assertTrue(craft(world, planks, planks, planks, leather, ModItems.SOUL_FRAGMENT, leather, planks, planks, planks)
                .method_31574(ModItems.SOUL_BELLOWS), "#minecraft:planks holds the planks");
        // A fragment alone in the centre must craft nothing, so the Decoy Echo recipe needs more
        // than the fragment.
        assertTrue(craft(world, null, null, null, null, ModItems.SOUL_FRAGMENT, null, null, null, null).method_7960(),
                "a lone fragment is no Decoy Echo");
        server.stop();
    }
}
