package dev.remnants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.remnants.entity.RemnantEntity;
import java.util.List;
import java.util.UUID;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

/** How Remnants leave and enter the world on their own: the timed fade-away and Forgotten Remnants' natural spawns. */
class RemnantJobsTest {
    private static final class_238 AREA = new class_238(0, -64, -16, 40, -40, 24);

    @Test
    void aRemnantLeftAloneFadesAndLeavesItsItemsAsProtectedDrops() {
        RemnantsConfig config = RemnantsConfig.get();
        long despawnBefore = config.despawnTicks;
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
        world.method_29199(6000);
        ticks(server, 20);
        assertTrue(forgotten(world, alex).isEmpty(), "nothing spawns in daylight");

        world.method_29199(18000);
        ticks(server, 20);

        List<RemnantEntity> risen = forgotten(world, alex);
        assertTrue(!risen.isEmpty(), "Forgotten Remnants rise at night");
        for (RemnantEntity remnant : risen) {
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
        overworld.setBiomes(pos -> class_1972.field_9462);
        overworld.method_29199(18000);
        ticks(server, 20);
        assertTrue(forgotten(overworld, alex).isEmpty(), "the mushroom fields are left out");

        class_3218 nether = new class_3218(server, class_1937.field_25180);
        nether.setFlatLayers(0, class_2246.field_10340.method_9564(), class_2246.field_10340.method_9564());
        nether.setBiomes(pos -> class_1972.field_22076);
        server.addWorld(nether);
        alex.method_14251(nether, 0.5, 2, 0.5, 0, 0);
        ticks(server, 20);

        assertTrue(!forgotten(nether, alex).isEmpty(), "the soul sand valley spawns them");
        server.stop();
    }
}
