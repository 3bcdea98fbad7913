/*
 * Each test boots a server, sets the grave rarity, joins a player, and ticks once so the chunks
 * around the player are made. It then reads the grave points of interest within 128 blocks of the
 * origin and checks their block, height and count. The config's rarity is read when the test
 * object is made and put back after each test.
 */
package dev.remnants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModWorldgen;
import java.util.List;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4153;
import net.minecraft.class_4156;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** New chunks of the overworld get forgotten graves from the feature the mod adds to its biomes. */
class WorldgenTest {
    /**
     * Read at construction, before any test body changes the rarity.
     */
    private final int rarity = RemnantsConfig.get().forgottenGraveRarity;

    @AfterEach
    void restore() {
        RemnantsConfig.get().forgottenGraveRarity = rarity;
    }

    /** The grave points of interest within 128 blocks (a square) of the origin. */
    private static List<class_2338> graves(class_3218 world) {
        return world.method_19494().method_22383(h -> h.method_40225(ModWorldgen.GRAVE_POI), class_2338.field_10980, 128,
                class_4153.class_4155.field_18489).map(class_4156::method_19141).toList();
    }

    @Test
    void newChunksGetBuriedGravesAtAboutTheConfiguredRarity() {
        MinecraftServer server = Main.boot();
        class_3218 world = server.method_30002();
        // Set before the join and the tick, so the chunks made for Alex use this rarity.
        RemnantsConfig.get().forgottenGraveRarity = 12;
        class_3222 alex = Main.join(server, "Alex");
        assertTrue(graves(world).isEmpty(), "nothing before the chunks are made");

        server.tick();

        List<class_2338> graves = graves(world);
        // 17 x 17 chunks around the player are made: about 289 / 12 = 24 graves.
        assertTrue(graves.size() >= 16 && graves.size() <= 36, graves.size() + " graves");
        for (class_2338 grave : graves) {
            assertTrue(world.method_8320(grave).method_27852(ModBlocks.BURIED_GRAVE), grave.toString());
            // The grave must be at y -62, two blocks under the grass.
            assertEquals(-62, grave.method_10264(), "two blocks under the grass: " + grave);
        }
        // The command's result must match the number of points of interest found.
        assertEquals(graves.size(), server.getCommandManager().executeWithPrefix(alex.getCommandSource(), "/remnants graves 128"));
        server.tick();
        assertEquals(graves.size(), graves(world).size(), "a chunk is made once");
        server.stop();
    }

    @Test
    void aRarityOfZeroTurnsTheGravesOff() {
        MinecraftServer server = Main.boot();
        // With rarity 0, the same tick must place no graves at all.
        RemnantsConfig.get().forgottenGraveRarity = 0;
        Main.join(server, "Alex");
        server.tick();
        assertEquals(0, graves(server.method_30002()).size());
        server.stop();
    }
}
