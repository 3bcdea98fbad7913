/*
 * Drives the /remnants command tree through the server's command manager as each player would type
 * it. Each test then checks the result code, chat lines, entities and items that follow. Every
 * test gets a fresh server from Main.boot with Alex joined, and that server is stopped afterwards.
 * The run helper returns the command's integer result, which the tests read as refusal or error
 * (0) or as success (1 or a count). Remnants are looked up in a fixed box near the origin. Chat is
 * read back through Players.said, and last takes its final line.
 */
package dev.remnants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.remnants.entity.RemnantEntity;
import dev.remnants.entity.SoulKingEntity;
import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModEntities;
import dev.remnants.registry.ModItems;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5904;
import net.minecraft.class_7924;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The /remnants subcommands, typed by an operator (Alex joins at level 4) or refused to a level-0 player. */
class CommandsTest {
    private MinecraftServer server;
    private class_3218 world;
    private class_3222 alex;

    @BeforeEach
    void boot() {
        // A new server for each test; the world and Alex below both come from it, so this call
        // must come first.
        server = Main.boot();
        world = server.method_30002();
        alex = Main.join(server, "Alex");
    }

    @AfterEach
    void stop() {
        // JUnit runs AfterEach even when an assertion fails, so a failing test still shuts its
        // server down.
        server.stop();
    }

    /** Runs the line as the player typed it; the command's result. */
    private int run(class_3222 player, String line) {
        // The source comes from the player, so permission checks use that player's level;
        // executeWithPrefix takes the line with its leading slash, exactly as typed.
        return server.getCommandManager().executeWithPrefix(player.getCommandSource(), line);
    }

    private List<RemnantEntity> remnants() {
        // The box spans x and z from -64 to 64 and y from -64 to 0, so only Remnants raised there
        // are seen; remnants().get(0) throws if none rose.
        return world.method_8390(RemnantEntity.class, new class_238(-64, -64, -64, 64, 0, 64), e -> true);
    }

    private static String last(class_3222 player) {
        List<String> said = Players.said(player);
        // Returns an empty string rather than throwing when nothing was said, so a failed check
        // shows a mismatch instead of an index error.
        return said.isEmpty() ? "" : said.get(said.size() - 1);
    }

    @Test
    void listShowsTheRemnantARealDeathRaised() {
        alex.method_31548().method_7394(new class_1799(class_1802.field_8802));
        alex.method_5768();
        // The Remnant is read before list runs so its block position can be compared with the
        // listed coordinates.
        RemnantEntity remnant = remnants().get(0);

        // A result of 1 is the count of Remnants; the header and the single entry are then the
        // second-to-last and last chat lines.
        assertEquals(1, run(alex, "/remnants list"));
        List<String> said = Players.said(alex);
        assertEquals("Your Remnants: 1 (death streak 1)", said.get(said.size() - 2));
        class_2338 at = remnant.method_24515();
        // The coordinates come from the Remnant's block position, so whole-block numbers are
        // expected, with two spaces around the dimension name.
        assertEquals(" • overworld  " + at.method_10263() + " " + at.method_10264() + " " + at.method_10260() + "  (tier 1)",
                said.get(said.size() - 1));
    }

    @Test
    void codexIsGivenToAnOperatorButNotASecondTimeToOthers() {
        // Alex got one codex on first join.
        assertEquals(1, alex.method_31548().method_18861(ModItems.SOUL_CODEX));
        // Alex, at level 4, gets a second codex even though one is already held.
        assertEquals(1, run(alex, "/remnants codex"));
        assertEquals(2, alex.method_31548().method_18861(ModItems.SOUL_CODEX));

        class_3222 bea = Main.join(server, "Bea");
        // Revoking Bea's operator status leaves her at level 0, where the codex subcommand has a
        // different rule.
        server.setOperator(bea.method_7334(), false);
        // Bea still holds her join codex, so the command returns 0 and the count stays 1.
        assertEquals(0, run(bea, "/remnants codex"));
        assertEquals(1, bea.method_31548().method_18861(ModItems.SOUL_CODEX));
        // The refusal above depends on a codex being held; after this call none may be held, since
        // the next command succeeds and the count ends at exactly one.
        bea.method_31548().method_5448();
        assertEquals(1, run(bea, "/remnants codex"));
        assertEquals(1, bea.method_31548().method_18861(ModItems.SOUL_CODEX));
    }

    @Test
    void resonanceAddRanksUpWithATitleAtFive() {
        // The query's result is the point total, so it is 0 before any points are added.
        assertEquals(0, run(alex, "/remnants resonance"));
        // Four points stay below rank 1, so no title is sent; the fifth point reaches 5 and sends
        // exactly one title, Mourner.
        run(alex, "/remnants resonance add 4");
        assertTrue(titles(alex).isEmpty(), titles(alex).toString());
        run(alex, "/remnants resonance add 1");
        assertEquals(List.of("Mourner"), titles(alex));
        assertEquals(5, run(alex, "/remnants resonance"));
        assertTrue(last(alex).startsWith("Resonance: 5 points, rank 1 (Mourner)."), last(alex));
        // The argument is limited to 1..1000.
        assertEquals(0, run(alex, "/remnants resonance add 1001"));
        assertEquals(5, run(alex, "/remnants resonance"));
    }

    private static List<String> titles(class_3222 player) {
        List<String> out = new ArrayList<>();
        // Walks every packet the connection has sent so far, so titles build up over the whole
        // test; only class_5904 packets are kept, as their text.
        player.field_13987.connection.sent.forEach(p -> {
            if (p instanceof class_5904 title) out.add(title.text().getString());
        });
        return out;
    }

    @Test
    void kitPutsTheEnchantedGearOnThePlayer() {
        // The melee kit must leave the sword item in hand with one enchantment at level 3, and a
        // worn piece with another enchantment at level 3.
        assertEquals(1, run(alex, "/remnants kit melee"));
        class_1799 sword = alex.method_6047();
        assertTrue(sword.method_31574(class_1802.field_8802), sword.toString());
        // The enchantment registry is taken from the world so that each level can be looked up by
        // an entry from it.
        var enchantments = world.method_30349().method_30530(class_7924.field_41265);
        assertEquals(3, sword.method_58657().method_57536(enchantments.method_40290(class_1893.field_9118)));
        assertEquals(3, alex.method_6118(class_1304.field_6174).method_58657().method_57536(enchantments.method_40290(class_1893.field_9111)));

        // A second kit replaces the held item with the bow item, and the other stack checked here
        // holds 64.
        assertEquals(1, run(alex, "/remnants kit ranged"));
        assertTrue(alex.method_6047().method_31574(class_1802.field_8102), alex.method_6047().toString());
        assertEquals(64, alex.method_6079().method_7947());
    }

    @Test
    void empowerMakesOnlyTheNextRemnantRiseEmpowered() {
        // empoweredChance is shared static config, so it is saved here and restored in finally; at
        // 0, an empowered Remnant can only come from the command.
        double chance = RemnantsConfig.get().empoweredChance;
        RemnantsConfig.get().empoweredChance = 0; // no Remnant rises empowered by chance
        try {
            empowerThenDieTwice();
        } finally {
            RemnantsConfig.get().empoweredChance = chance;
        }
    }

    /**
     * The first death after empower must raise an empowered Remnant and the second must not, so
     * exactly one empowered Remnant is left in the box.
     */
    private void empowerThenDieTwice() {
        run(alex, "/remnants empower");
        alex.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8802));
        alex.method_5768();
        assertTrue(remnants().get(0).isEmpowered());

        // The player object returned here takes over from alex, and the second death uses it
        // rather than the earlier reference.
        class_3222 again = server.method_3760().method_14556(alex, false, net.minecraft.class_1297.class_5529.field_26998);
        again.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8802));
        again.method_5768();
        assertEquals(1, remnants().stream().filter(RemnantEntity::isEmpowered).count());
    }

    @Test
    void phaseDropsTheNearestRemnantsHealthAndItsPhaseFollows() {
        // With no Remnant nearby there is nothing to target, so the command returns 0.
        assertEquals(0, run(alex, "/remnants phase 2"));
        run(alex, "/remnants kit melee");
        // summon puts one Remnant near Alex for phase to pick as the nearest.
        run(alex, "/remnants summon melee");
        RemnantEntity remnant = remnants().get(0);

        // phase 2 sets health to half of max at once; for example, a max of 100 gives 50.
        assertEquals(1, run(alex, "/remnants phase 2"));
        assertEquals(remnant.method_6063() * 0.5f, remnant.method_6032(), 1e-3);
        // getPhase only reads 2 after a server tick, so the phase follows health on ticking rather
        // than on the command.
        server.tick();
        assertEquals(2, remnant.getPhase());

        // phase 3 sets health to 20% of max; for example, 100 gives 20. Three ticks run before the
        // phase is checked.
        assertEquals(1, run(alex, "/remnants phase 3"));
        assertEquals(remnant.method_6063() * 0.2f, remnant.method_6032(), 1e-3);
        for (int i = 0; i < 3; i++) server.tick();
        assertEquals(3, remnant.getPhase());
    }

    @Test
    void kingRunsTheActionTheCastAndTheIntro() {
        assertEquals(0, run(alex, "/remnants king roar"));
        // The search radius is 64 blocks, and the failure message says so.
        assertEquals("No Soul King within 64 blocks", last(alex));
        SoulKingEntity king = ModEntities.SOUL_KING.method_5883(world);
        // The king is placed 10 blocks along x from Alex, well inside the 64-block search.
        king.method_5814(alex.method_23317() + 10, alex.method_23318(), alex.method_23321());
        world.method_8649(king);

        assertEquals(1, run(alex, "/remnants king roar"));
        assertEquals(SoulKingEntity.Action.ROAR, king.getAction());
        assertEquals(1, run(alex, "/remnants king cast beam"));
        // cast beam sets the king's head cast to 3.
        assertEquals(3, king.getHeadCast());
        assertEquals(1, run(alex, "/remnants king intro"));
        assertTrue(king.getIntro() > 0);
    }

    @Test
    void gravesCountsThemAndNamesTheNearestThree() {
        class_3222 player = alex;
        // Alex stands at block 0, 0, so grave distances are measured from the origin column.
        player.method_5814(0.5, -60, 0.5);
        // Five graves at y -62, lying 10, 3, about 20.6, about 56.6 and 200 blocks from the origin
        // horizontally.
        for (int[] p : new int[][] {{10, 0}, {0, -3}, {-20, 5}, {40, 40}, {200, 0}}) {
            world.method_8501(new class_2338(p[0], -62, p[1]), ModBlocks.BURIED_GRAVE.method_9564());
        }
        // A radius of 64 finds four graves; the one at x 200 lies outside it.
        assertEquals(4, run(player, "/remnants graves 64"));
        // 81 chunks is a 9 by 9 square, and 81 / 4 = 20.25 prints as 20.3; the nearest three are
        // listed in order of distance: 3, 10 and 20.
        assertEquals("Graves found: 4 in 81 chunks (one per 20.3 chunks). Nearest: 0 -62 -3 (3); 10 -62 0 (10); -20 -62 5 (20)",
                last(player));
        // 300 returns 0 even though all five graves lie within it, so this radius is refused
        // rather than searched.
        assertEquals(0, run(player, "/remnants graves 300"));
    }

    @Test
    void summonRaisesThePlayersOwnRemnantFourBlocksAhead() {
        // Yaw 0 faces +z, so ahead of Alex means increasing z.
        alex.method_5808(0.5, -60, 0.5, 0, 0);
        assertEquals(1, run(alex, "/remnants summon ranged"));
        RemnantEntity remnant = remnants().get(0);
        assertEquals(alex.method_5667(), remnant.getOwnerUuid().orElseThrow());
        assertTrue(remnant.isRangedMode());
        class_243 at = remnant.method_19538();
        // The Remnant keeps Alex's x and y and sits 4 blocks along z: 0.5 + 4 = 4.5.
        assertEquals(0.5, at.field_1352, 1e-6);
        assertEquals(-60, at.field_1351, 1e-6);
        assertEquals(4.5, at.field_1350, 1e-6);
    }

    @Test
    void operatorSubcommandsAreRefusedToALevelZeroPlayer() {
        class_3222 bea = Main.join(server, "Bea");
        server.setOperator(bea.method_7334(), false);
        SoulKingEntity king = ModEntities.SOUL_KING.method_5883(world);
        king.method_5814(bea.method_23317() + 5, bea.method_23318(), bea.method_23321());
        world.method_8649(king);
        // Each of these subcommands needs a higher level, so each returns 0 and adds exactly one
        // error line, marked with <--[HERE] where parsing stopped.
        for (String line : List.of("resonance add 5", "reload", "kit melee", "empower", "phase 2", "king roar",
                "king cast wail", "king intro", "graves", "summon melee")) {
            int before = Players.said(bea).size();
            assertEquals(0, run(bea, "/remnants " + line), line);
            assertEquals(before + 1, Players.said(bea).size(), line);
            assertTrue(last(bea).contains("<--[HERE]"), line + ": " + last(bea));
        }
        // No Remnant appeared and the king five blocks away stays idle, so none of the refused
        // lines took effect.
        assertTrue(remnants().isEmpty());
        assertEquals(SoulKingEntity.Action.IDLE, king.getAction());
        // resonance alone is open at level 0, but its result is the point total, so 0 here is
        // success, as the text shows.
        assertEquals(0, run(bea, "/remnants resonance"));
        assertTrue(last(bea).startsWith("Resonance: 0 points"), last(bea));
    }

    @Test
    void aConsoleCommandThatNeedsAPlayerFailsWithTheCommandError() {
        List<String> heard = new ArrayList<>();
        // A level-4 source with no entity (the trailing null) whose feedback is collected in
        // heard.
        class_2168 console = new class_2168(message -> heard.add(message.getString()), class_243.method_24953(world.method_43126()),
                world, 4, "Server", class_2561.method_43470("Server"), server, null);
        // Each of these subcommands needs a player, so from this source each returns 0 and sends
        // only the player-required error.
        for (String line : List.of("list", "codex", "resonance", "kit melee", "graves", "summon melee", "king intro")) {
            heard.clear();
            assertEquals(0, server.getCommandManager().executeWithPrefix(console, "/remnants " + line), line);
            assertEquals(List.of("A player is required to run this command here"), heard, line);
        }
        heard.clear();
        // reload needs no player, so the console gets a result of 1 and one confirmation line.
        assertEquals(1, server.getCommandManager().executeWithPrefix(console, "/remnants reload"));
        assertEquals(List.of("Remnants of the Past config reloaded."), heard);
    }
}
