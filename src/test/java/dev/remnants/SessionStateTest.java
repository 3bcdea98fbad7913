/*
 * Checks that state the mod keeps per player is dropped when the player leaves, and session state
 * when the server stops. Each test boots into the shared server field through boot, which also
 * turns off feature generation in the overworld. The AfterEach method stops whichever server was
 * booted last. startJump builds the same two-anchor setup in both tests, and the dowser message
 * and the player's position serve as the signals of remembered state.
 */
package dev.remnants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.remnants.entity.RemnantEntity;
import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModItems;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** What the mod keeps per player is forgotten when the player leaves, and per session when the server stops. */
class SessionStateTest {
    private static final String DOWSER_HERE = "A grave lies right below you.";
    private static final class_2338 ANCHOR_A = new class_2338(2, -60, 0);
    private static final class_2338 ANCHOR_B = new class_2338(6, -60, 6);

    /**
     * Kept in a field so the AfterEach method can stop it. The stop test boots twice, and the
     * second server is the one stopped after the test.
     */
    private MinecraftServer server;

    private void boot() {
        server = Main.boot();
        server.method_30002().setGeneratesFeatures(false);
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /** Attunes two anchors next to spawn and starts a paid jump from the first to the second. */
    private static boolean startJump(class_3218 world, class_3222 player) {
        world.method_8652(ANCHOR_A, ModBlocks.SOUL_ANCHOR.method_9564(), 3);
        world.method_8652(ANCHOR_B, ModBlocks.SOUL_ANCHOR.method_9564(), 3);
        // Both anchors are attuned before the player is given four soul fragments. request returns
        // whether the jump from A to B was accepted.
        AnchorNetwork.attune(player, ANCHOR_A, null);
        AnchorNetwork.attune(player, ANCHOR_B, null);
        player.method_31548().method_7394(new class_1799(ModItems.SOUL_FRAGMENT, 4));
        return AnchorNetwork.request(player, ANCHOR_A, ANCHOR_B);
    }

    private static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    @Test
    void leavingForgetsTheDowserTheLastRecordAndThePendingJump() {
        boot();
        class_3218 world = server.method_30002();
        // A buried grave at (0, -62, 0) gives the dowser a target near where the player joins.
        world.method_8501(new class_2338(0, -62, 0), ModBlocks.BURIED_GRAVE.method_9564());
        class_3222 alex = Main.join(server, "Alex");
        class_2338 start = alex.method_24515();
        assertTrue(startJump(world, alex));
        alex.method_6122(class_1268.field_5808, new class_1799(ModItems.SOUL_DOWSER));
        tick(server, 8);
        assertTrue(Players.said(alex).contains(DOWSER_HERE), Players.said(alex).toString());

        Main.runConsoleLine(server, "leave Alex");
        alex = Main.join(server, "Alex");
        // Killing the rejoined player at once must leave a last record with a single Flags entry,
        // showing the record from before the leave was dropped.
        alex.method_5768();
        assertEquals(1, RemnantTracker.get(server).lastRecord(alex.method_5667()).method_10547("Flags").length,
                "the record starts again: only the death frame");

        alex = server.method_3760().method_14556(alex, false, class_1297.class_5529.field_26998);
        alex.method_6122(class_1268.field_5808, new class_1799(ModItems.SOUL_DOWSER));
        // After 30 ticks the player must still stand at the position from the first join. The
        // dowser must also announce the grave again, since its earlier announcement was forgotten.
        tick(server, 30);
        assertEquals(start, alex.method_24515(), "the jump begun before leaving does not carry the player");
        assertTrue(Players.said(alex).contains(DOWSER_HERE), "the dowser announces the grave anew: " + Players.said(alex));
    }

    @Test
    void stoppingTheServerClearsTheSessionState() {
        boot();
        class_3222 alex = Main.join(server, "Alex");
        // The first session issues /remnants empower and starts a jump. After the stop and a
        // second boot, a new jump must be accepted and a death must raise a Remnant that is not
        // empowered.
        Main.runConsoleLine(server, "/remnants empower");
        assertTrue(startJump(server.method_30002(), alex));
        server.stop();

        boot();
        class_3218 world = server.method_30002();
        alex = Main.join(server, "Alex");
        assertTrue(startJump(world, alex), "no cooldown carried over from the last session");
        alex.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8802));
        double chance = RemnantsConfig.get().empoweredChance;
        RemnantsConfig.get().empoweredChance = 0; // no Remnant rises empowered by chance
        try {
            alex.method_5768();
        } finally {
            RemnantsConfig.get().empoweredChance = chance;
        }
        // The Remnant from the death is sought in a box from -32 to 32 on x and z, and y -64 to 0.
        List<RemnantEntity> risen = world.method_8390(RemnantEntity.class, new class_238(-32, -64, -32, 32, 0, 32), e -> true);
        assertEquals(1, risen.size());
        assertFalse(risen.get(0).isEmpowered(), "the empower order ended with the session");
    }
}
