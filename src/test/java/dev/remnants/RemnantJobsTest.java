/*
 * Exercises the Remnant life cycle on a booted server. It covers the fade after a configured time,
 * night spawns of Forgotten Remnants with their distance and biome limits, respawn effects,
 * striking a Remnant down, armour on a Remnant, crust state across save and load, and the Keener's
 * approach. Deaths go through dieWithASword, which kills the player at a fixed spot inside AREA.
 * layToRest then finds and kills the single Remnant there. RemnantsConfig.get() returns one shared
 * config object, so tests that change it put the old value back in finally for the tests that
 * follow.
 */
package dev.remnants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.remnants.entity.ForgottenVariant;
import dev.remnants.entity.KeenerEntity;
import dev.remnants.entity.RemnantEntity;
import dev.remnants.net.ResonancePayload;
import dev.remnants.registry.ModEntities;
import dev.remnants.registry.ModItems;
import java.util.List;
import java.util.UUID;
import net.minecraft.class_1268;
import net.minecraft.class_1280;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_1542;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

/** How Remnants leave and enter the world: the timed fade-away, Forgotten Remnants' natural spawns, the respawn and the laying to rest; their worn armour; and the Keener's hover. */
class RemnantJobsTest {
    /**
     * The search box x 0..40, y -64..-40, z -16..24, which holds the death spot (20.5, -60, 4.5)
     * used by every death in this class.
     */
    private static final class_238 AREA = new class_238(0, -64, -16, 40, -40, 24);

    @Test
    void aRemnantLeftAloneFadesAndLeavesItsItemsAsProtectedDrops() {
        RemnantsConfig config = RemnantsConfig.get();
        long despawnBefore = config.despawnTicks;
        // despawnTicks is cut to 60 so the fade happens inside the test. After 45 ticks the
        // Remnant is still tracked; after 20 more (65 in all, past 60) it must be gone.
        config.despawnTicks = 60;
        try {
            MinecraftServer server = Main.boot();
            class_3218 world = server.method_30002();
            class_3222 alex = Main.join(server, "Alex");
            UUID owner = alex.method_5667();
            alex.method_31548().method_7394(new class_1799(class_1802.field_8802));
            alex.method_5814(20.5, -60, 4.5);
            alex.method_5768();
            alex = server.method_3760().method_14556(alex, false, class_1297.class_5529.field_26998);
            assertEquals(1, world.method_8390(RemnantEntity.class, AREA, e -> true).size(), "the death raised a Remnant");
            for (int i = 0; i < 45; i++) server.tick();
            assertEquals(1, RemnantTracker.get(server).remnants(owner).size(), "the tracker follows the Remnant");

            for (int i = 0; i < 20; i++) server.tick();

            assertTrue(world.method_8390(RemnantEntity.class, AREA, e -> true).isEmpty(), "the Remnant faded");
            List<class_1542> swords = world.method_8390(class_1542.class, AREA,
                    e -> e.method_6983().method_31574(class_1802.field_8802));
            assertEquals(1, swords.size(), "its items drop");
            assertTrue(swords.get(0).method_5655() && swords.get(0).method_6985() == -32768, "as protected drops");
            assertTrue(RemnantTracker.get(server).remnants(owner).isEmpty(), "the tracker forgets it");
            server.stop();
        } finally {
            config.despawnTicks = despawnBefore;
        }
    }

    /** The Forgotten Remnants that spawned in the world: each on a spot more than 24 blocks from every player. */
    private static List<RemnantEntity> forgotten(class_3218 world, class_3222 player) {
        // Searches 200 blocks around the player for Remnants that report isForgotten. The test
        // fails at once if any stands within 24 blocks; the squared distance is compared with
        // 24*24 = 576.
        List<RemnantEntity> found = world.method_8390(RemnantEntity.class,
                player.method_5829().method_1014(200), RemnantEntity::isForgotten);
        for (RemnantEntity remnant : found) {
            assertTrue(remnant.method_5858(player) > 24 * 24, "spawned too close: " + remnant.method_19538());
        }
        return found;
    }

    private static void ticks(MinecraftServer server, int n) {
        for (int i = 0; i < n; i++) server.tick();
    }

    @Test
    void forgottenRemnantsSpawnOnTheOverworldsGroundAfterDarkButNotByDay() {
        MinecraftServer server = Main.boot();
        class_3218 world = server.method_30002();
        class_3222 alex = Main.join(server, "Alex");
        // The test uses time 6000 as its daylight case and later 18000 as its night case. Each
        // case gets 20 ticks for spawning to run.
        world.method_29199(6000);
        ticks(server, 20);
        assertTrue(forgotten(world, alex).isEmpty(), "nothing spawns in daylight");

        world.method_29199(18000);
        ticks(server, 20);

        List<RemnantEntity> risen = forgotten(world, alex);
        assertTrue(!risen.isEmpty(), "Forgotten Remnants rise at night");
        for (RemnantEntity remnant : risen) {
            // Each spawn must stand on grass, checked at the block just under its block position.
            assertTrue(world.method_8320(remnant.method_24515().method_10074()).method_27852(class_2246.field_10219),
                    "on the grass: " + remnant.method_19538());
        }
        server.stop();
    }

    @Test
    void noneSpawnInMushroomFieldsWhileTheSoulSandValleySpawnsThem() {
        MinecraftServer server = Main.boot();
        class_3218 overworld = server.method_30002();
        class_3222 alex = Main.join(server, "Alex");
        // Every position reports the biome the test treats as mushroom fields. No Forgotten
        // Remnant may appear there even at night, which separates the biome rule from the time
        // rule.
        overworld.setBiomes(pos -> class_1972.field_9462);
        overworld.method_29199(18000);
        ticks(server, 20);
        assertTrue(forgotten(overworld, alex).isEmpty(), "the mushroom fields are left out");

        // The nether gets a flat floor and the soul sand valley biome at every position. The
        // player is then moved into it, so the search runs around them in that world.
        class_3218 nether = new class_3218(server, class_1937.field_25180);
        nether.setFlatLayers(0, class_2246.field_10340.method_9564(), class_2246.field_10340.method_9564());
        nether.setBiomes(pos -> class_1972.field_22076);
        server.addWorld(nether);
        alex.method_14251(nether, 0.5, 2, 0.5, 0, 0);
        ticks(server, 20);

        assertTrue(!forgotten(nether, alex).isEmpty(), "the soul sand valley spawns them");
        server.stop();
    }

    /** The player dies carrying a sword at (20.5, -60, 4.5) and respawns; returns the new body. */
    private static class_3222 dieWithASword(MinecraftServer server, class_3222 player) {
        player.method_31548().method_7394(new class_1799(class_1802.field_8802));
        player.method_5814(20.5, -60, 4.5);
        player.method_5768();
        // The returned body replaces the one killed above, so callers must use it from here on.
        return server.method_3760().method_14556(player, false, class_1297.class_5529.field_26998);
    }

    /** The player strikes the Remnant that rose from the death down. */
    private static void layToRest(MinecraftServer server, class_3222 player) {
        List<RemnantEntity> risen = server.method_30002().method_8390(RemnantEntity.class, AREA, e -> true);
        assertEquals(1, risen.size(), "the death raised a Remnant");
        // A hit sourced from the player, far above any health, ends the Remnant in one blow.
        risen.get(0).method_5643(server.method_30002().method_48963().method_48802(player), 100000.0F);
        assertTrue(!risen.get(0).method_5805(), "the Remnant was laid to rest");
    }

    @Test
    void vengeanceFiresOnRespawnWithTheCompassOptionOff() {
        RemnantsConfig config = RemnantsConfig.get();
        boolean compassBefore = config.giveSpectralCompassOnRespawn;
        // The compass option is switched off to show that the respawn effects still fire without
        // it.
        config.giveSpectralCompassOnRespawn = false;
        try {
            MinecraftServer server = Main.boot();
            class_3222 alex = Main.join(server, "Alex");
            // Resonance is raised by 5 through the console before the death. The respawn is then
            // expected to apply the strength effect and the Vengeance message.
            Main.runConsoleLine(server, "/remnants resonance add 5");
            alex = dieWithASword(server, alex);
            assertTrue(alex.method_6059(class_1294.field_5910), "no Vengeance strength");
            String vengeance = class_2561.method_43471("message.remnants.vengeance").getString();
            assertTrue(Players.said(alex).contains(vengeance), Players.said(alex).toString());
            assertEquals(0, alex.method_31548().method_18861(ModItems.SPECTRAL_COMPASS), "no compass with the option off");
            server.stop();
        } finally {
            config.giveSpectralCompassOnRespawn = compassBefore;
        }
    }

    @Test
    void layingYourOwnRemnantToRestTellsTheClientNoneIsOut() {
        MinecraftServer server = Main.boot();
        class_3222 alex = dieWithASword(server, Main.join(server, "Alex"));
        layToRest(server, alex);
        // The last Resonance payload is the one sent after the laying to rest. It must report zero
        // Remnants out and a zero streak.
        List<ResonancePayload> sent = Players.payloads(alex, ResonancePayload.class);
        ResonancePayload last = sent.get(sent.size() - 1);
        assertEquals(0, last.remnantsOut(), "Remnants out");
        assertEquals(0, last.streak(), "streak");
        server.stop();
    }

    @Test
    void theReclaimedExperienceMessageCountsLevels() {
        MinecraftServer server = Main.boot();
        class_3222 alex = Main.join(server, "Alex");
        // The player gets experience with method_7316(20) before dying. The levels regained are
        // the change in field_7520 across layToRest, and the chat line must quote that same
        // number.
        alex.method_7316(20);
        alex = dieWithASword(server, alex);
        int before = alex.field_7520;
        layToRest(server, alex);
        int levels = alex.field_7520 - before;
        assertTrue(levels > 0, "no levels came back");
        assertTrue(Players.said(alex).contains("You reclaimed " + levels + " experience levels."), Players.said(alex).toString());
        server.stop();
    }

    @Test
    void aRemnantsWornArmourCountsByTheGhostArmourFactor() {
        MinecraftServer server = Main.boot();
        class_3218 world = server.method_30002();
        Main.join(server, "Alex");
        // One zombie-sourced blow is reused for both Remnants, so only the armour differs between
        // them.
        class_1282 blow = world.method_48963().method_48812(class_1299.field_6051.method_5883(world));
        float[] lost = new float[2];
        RemnantEntity remnant = null;
        // Pass 0 puts a bare Remnant at x 10.5 and pass 1 an armoured one at x 18.5. Each takes a
        // 10-point blow after one tick, and lost[i] keeps its health drop.
        for (int i = 0; i < 2; i++) {
            remnant = ModEntities.REMNANT.method_5883(world);
            remnant.method_5808(10.5 + i * 8, -60, 4.5, 0, 0);
            if (i == 1) {
                // Four iron pieces are each equipped in the slot their armour item names.
                for (class_1792 piece : List.of(class_1802.field_8743, class_1802.field_8523, class_1802.field_8396, class_1802.field_8660)) {
                    remnant.method_5673(((class_1738) piece).method_7685(), new class_1799(piece));
                }
            }
            world.method_8649(remnant);
            server.tick();
            float before = remnant.method_6032();
            remnant.method_5643(blow, 10.0F);
            lost[i] = before - remnant.method_6032();
        }
        // Iron's 15 armour points count at the configured fraction.
        float armor = (float) (15 * RemnantsConfig.get().ghostArmorFactor);
        // remnant here is the armoured one from the last pass. Its loss must equal the bare loss
        // passed through method_5496 with armour 15 × ghostArmorFactor and no toughness; for
        // example, a factor of 0.5 would give 7.5 armour.
        assertEquals(class_1280.method_5496(remnant, lost[0], blow, armor, 0.0F), lost[1], 1.0E-4F);
        assertTrue(lost[1] < lost[0], "the armour took nothing off");
        server.stop();
    }

    @Test
    void aFrozenRemnantsShatteredCrustStaysShatteredThroughTwoReloads() {
        MinecraftServer server = Main.boot();
        class_3218 world = server.method_30002();
        class_3222 alex = Main.join(server, "Alex");
        RemnantEntity frozen = ModEntities.FORGOTTEN_REMNANT.method_5883(world);
        frozen.method_5808(0.5, -60, 2.5, 180, 0);
        world.method_8649(frozen);
        // The variant is set after the Remnant enters the world, and applying the kit afterwards
        // gives the frozen Remnant its crust.
        frozen.setVariant(ForgottenVariant.FROZEN);
        frozen.applyVariantKit();
        alex.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8475));
        // Attacking with an axe in the main hand must remove the crust.
        alex.method_7324(frozen);
        assertFalse(frozen.hasCrust(), "an axe shatters the crust");

        // The state is saved and loaded into a fresh entity twice, saving again after each load.
        // The shattered state must therefore survive a load followed by a save, not only a single
        // load.
        class_2487 saved = new class_2487();
        frozen.method_5652(saved);
        for (int reload = 1; reload <= 2; reload++) {
            RemnantEntity loaded = ModEntities.FORGOTTEN_REMNANT.method_5883(world);
            loaded.method_5749(saved);
            assertFalse(loaded.hasCrust(), "reload " + reload);
            saved = new class_2487();
            loaded.method_5652(saved);
        }
        server.stop();
    }

    @Test
    void theKeenerFliesIntoItsHoverRing() {
        MinecraftServer server = Main.boot();
        class_3218 world = server.method_30002();
        class_3222 alex = Main.join(server, "Alex");
        // The Keener starts 14 blocks east of the player and 3 blocks up, about 14.3 blocks away.
        // Over 300 ticks, the closest distance seen must drop to 9.5 or less.
        alex.method_5814(0.5, -60, 0.5);
        KeenerEntity keener = ModEntities.KEENER.method_5883(world);
        keener.method_5808(14.5, -57, 0.5, 90, 0);
        world.method_8649(keener);
        double closest = keener.method_5739(alex);
        for (int i = 0; i < 300; i++) {
            // Health is refilled every tick so the player stays alive for all 300 ticks.
            alex.method_6033(alex.method_6063());
            server.tick();
            closest = Math.min(closest, keener.method_5739(alex));
        }
        assertTrue(closest <= 9.5, "the Keener came no closer than " + closest);
        server.stop();
    }
}
