/*
 * Spawns a Crypt Warden at 8.5, -60, 8.5 on a fresh server and calls method_5768 on it. It then
 * gathers the stacks of the item entities nearby. It passes only if both the Ossuary Key and the
 * Warden's Gauntlet are among them.
 */
package dev.remnants;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.remnants.entity.CryptWardenEntity;
import dev.remnants.registry.ModEntities;
import dev.remnants.registry.ModItems;
import java.util.List;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

/** A slain Crypt Warden drops what its loot table in data/ names. */
class CryptWardenLootTest {
    @Test
    void wardenDropsTheKeyAndTheGauntlet() {
        MinecraftServer server = Main.boot();
        class_3218 world = server.method_30002();
        CryptWardenEntity warden = ModEntities.CRYPT_WARDEN.method_5883(world);
        warden.method_5814(8.5, -60, 8.5);
        world.method_8649(warden);

        warden.method_5768();

        // The box spans x and z from 0 to 17 and y from -64 to -50, around the spawn point,
        // leaving room for drops that scatter.
        List<class_1799> drops = world.method_8390(class_1542.class, new class_238(0, -64, 0, 17, -50, 17), e -> true)
                .stream().map(class_1542::method_6983).toList();
        assertTrue(drops.stream().anyMatch(s -> s.method_31574(ModItems.OSSUARY_KEY)), drops.toString());
        assertTrue(drops.stream().anyMatch(s -> s.method_31574(ModItems.WARDENS_GAUNTLET)), drops.toString());
        server.stop();
    }
}
