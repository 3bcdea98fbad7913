/*
 * Drives the Soul King and the Archivist on a server booted by Main.boot and reads the results as
 * players would. shieldedKing spawns a King, skips its intro, lowers its health and ticks until
 * its crystals appear. crystals and the drop search both scan the shared ARENA box for living
 * entities. Tests then either break every crystal, kill the King outright, or close every
 * Archivist eye and reload the Archivist from its save to check its phase.
 */
package dev.remnants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.remnants.entity.ArchivistEntity;
import dev.remnants.entity.SoulCrystalEntity;
import dev.remnants.entity.SoulKingEntity;
import dev.remnants.registry.ModEntities;
import dev.remnants.registry.ModItems;
import java.util.List;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

/** The Soul King's fight as players see it: its crystal shield and its death. */
class BossJobsTest {
    /**
     * A 120 by 120 box from y -64 to 0 around the origin; the far player at z 80.5 is outside it.
     */
    private static final class_238 ARENA = new class_238(-60, -64, -60, 60, 0, 60);

    /** A King past its intro, 6 blocks from the origin, driven into phase 2 until its crystals stand. */
    private static SoulKingEntity shieldedKing(MinecraftServer server, class_3222 player) {
        class_3218 world = server.method_30002();
        SoulKingEntity king = ModEntities.SOUL_KING.method_5883(world);
        king.method_5808(0.5, -60, 6.5, 0, 0);
        king.beginRitual(new class_2338(0, -60, 6), List.of());
        world.method_8649(king);
        king.skipIntro();
        // Health drops to 0.6 of its maximum, which the loop below relies on to bring phase 2.
        king.method_6033(king.method_6063() * 0.6f);
        // At most 100 ticks, ending once a crystal exists; the player is healed every tick so the
        // fight cannot kill them first.
        for (int i = 0; i < 100 && king.crystalCount() == 0; i++) {
            player.method_6033(player.method_6063());
            server.tick();
        }
        assertTrue(king.isShielded(), "phase 2 raises the crystal shield");
        return king;
    }

    private static List<SoulCrystalEntity> crystals(class_3218 world) {
        // Only living crystals count, so destroyed ones drop out of the list.
        return world.method_8390(SoulCrystalEntity.class, ARENA, e -> e.method_5805());
    }

    @Test
    void anArchivistSavedAsItsLastEyeShattersTheBarrierComesBackInPhaseThree() {
        MinecraftServer server = Main.boot();
        class_3218 world = server.method_30002();
        ArchivistEntity archivist = ModEntities.ARCHIVIST.method_5883(world);
        archivist.method_5808(0.5, -60, 6.5, 0, 0);
        world.method_8649(archivist);
        archivist.forcePhase2();
        // Every eye is closed with null arguments before saving, leaving the barrier broken.
        for (int eye = 0; eye < ArchivistEntity.EYES; eye++) archivist.onEyeClosed(null, null);
        class_2487 saved = new class_2487();
        archivist.method_5652(saved);

        ArchivistEntity loaded = ModEntities.ARCHIVIST.method_5883(world);
        // A fresh Archivist loaded from that save must come back in phase 3.
        loaded.method_5749(saved);
        assertEquals(3, loaded.phase());
        server.stop();
    }

    @Test
    void destroyingEveryCrystalDropsTheShield() {
        MinecraftServer server = Main.boot();
        class_3222 alex = Main.join(server, "Alex");
        class_3218 world = server.method_30002();
        SoulKingEntity king = shieldedKing(server, alex);
        List<SoulCrystalEntity> crystals = crystals(world);
        assertEquals(4, crystals.size());

        for (SoulCrystalEntity crystal : crystals) {
            // One attack per crystal; the tick after healing lets the King notice they are gone
            // and tell the player.
            alex.method_7324(crystal);
        }
        alex.method_6033(alex.method_6063());
        server.tick();

        assertFalse(king.isShielded());
        assertTrue(Players.said(alex).contains("The shield is down!"), Players.said(alex).toString());
        server.stop();
    }

    @Test
    void slainKingDropsArsenalHeartAndFragmentsAndRewardsPlayersNearby() {
        MinecraftServer server = Main.boot();
        class_3222 near = Main.join(server, "Near");
        class_3222 far = Main.join(server, "Far");
        // Far is moved about 74 blocks from the King, outside ARENA.
        far.method_14251(server.method_30002(), 0.5, -60, 80.5, 0, 0);
        class_3218 world = server.method_30002();
        SoulKingEntity king = shieldedKing(server, near);
        int nearBefore = RemnantTracker.get(server).resonance(near.method_5667()).points();

        // Maximum damage credited to Near kills the King in one hit, shield or not.
        king.method_5643(world.method_48963().method_48802(near), Float.MAX_VALUE);

        assertFalse(king.method_5805());
        List<class_1799> drops = world.method_8390(class_1542.class, ARENA, e -> true).stream()
                .map(class_1542::method_6983).toList();
        assertTrue(drops.stream().anyMatch(s -> s.method_31574(ModItems.SOUL_KING_ARSENAL)), drops.toString());
        assertTrue(drops.stream().anyMatch(s -> s.method_31574(ModItems.SOUL_KING_HEART)), drops.toString());
        int fragments = drops.stream().filter(s -> s.method_31574(ModItems.SOUL_FRAGMENT))
                .mapToInt(class_1799::method_7947).sum();
        // Fragments may drop in several stacks, so counts are summed before checking the 8 to 12
        // range.
        assertTrue(fragments >= 8 && fragments <= 12, "fragments: " + fragments);
        // Only the nearby player gains 15 resonance points; Far stays at 0.
        assertEquals(nearBefore + 15, RemnantTracker.get(server).resonance(near.method_5667()).points());
        assertEquals(0, RemnantTracker.get(server).resonance(far.method_5667()).points());
        assertTrue(crystals(world).isEmpty(), "the crystals go with the King");
        server.stop();
    }
}
