/*
 * Checks two Ossuary watchers as a player meets them with vanilla items: a bow shot that sets a
 * crypt eye's STRUCK state, and a spyglass look that reveals a Keener. Each test boots its own
 * server and acts through use. That helper puts the stack in the hand and passes it to the
 * player's interaction manager. The test then advances ticks and stops the server.
 */
package dev.remnants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.remnants.block.CryptEyeBlock;
import dev.remnants.entity.KeenerEntity;
import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModEntities;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

/** The Ossuary's watchers as a player meets them: a crypt eye shot with a bow, the Keener seen through a spyglass. */
class CryptJobsTest {
    private static void ticks(MinecraftServer server, int n) {
        for (int i = 0; i < n; i++) server.tick();
    }

    /** Alex, at the origin facing +z, holds the stack in the main hand and starts using it as the server does. */
    private static class_1799 use(class_3222 player, class_1799 stack) {
        player.method_6122(class_1268.field_5808, stack);
        // Going through the interaction manager runs the server's own use path, so a later release
        // acts on a bow that is really drawing.
        player.field_13974.method_14256(player, player.method_51469(), stack, class_1268.field_5808);
        return stack;
    }

    @Test
    void anArrowLoosedFromABowClosesTheCryptEye() {
        MinecraftServer server = Main.boot();
        class_3218 world = server.method_30002();
        class_3222 alex = Main.join(server, "Alex");
        // The eye sits five blocks along +z, in the line of a shot from the origin facing +z.
        class_2338 eye = new class_2338(0, -59, 5);
        // Flag 3 notifies both neighbours and clients of the change.
        world.method_8652(eye, ModBlocks.CRYPT_EYE.method_9564().method_11657(class_2383.field_11177, class_2350.field_11043), 3);
        alex.method_31548().method_7394(new class_1799(class_1802.field_8107, 4));

        class_1799 bow = use(alex, new class_1799(class_1802.field_8102));
        // Twenty ticks of drawing before release give a full-strength shot.
        ticks(server, 20);
        alex.method_6075();
        // The arrow needs ticks in flight; the loop stops as soon as the eye is struck and gives
        // up after 20.
        for (int i = 0; i < 20 && !world.method_8320(eye).method_11654(CryptEyeBlock.STRUCK); i++) server.tick();
        assertTrue(world.method_8320(eye).method_11654(CryptEyeBlock.STRUCK), "the arrow closed the eye");
        // Four arrows were given, so three left means exactly one was spent.
        assertEquals(3, alex.method_31548().method_18861(class_1802.field_8107), "one arrow was spent");
        assertEquals(1, bow.method_7919(), "the shot wears the bow");
        server.stop();
    }

    @Test
    void aKeenerLookedAtThroughASpyglassIsRevealed() {
        MinecraftServer server = Main.boot();
        class_3218 world = server.method_30002();
        class_3222 alex = Main.join(server, "Alex");
        KeenerEntity keener = ModEntities.KEENER.method_5883(world);
        // The Keener stands 12 blocks ahead at yaw 180, turned back toward Alex.
        keener.method_5808(0.5, -60, 12.5, 180, 0);
        world.method_8649(keener);
        // Four ticks with no spyglass in use must leave it hidden.
        ticks(server, 4);
        assertFalse(keener.isRevealed(), "unseen, the Keener stays hidden");

        use(alex, new class_1799(class_1802.field_27070));
        ticks(server, 4);
        // This must hold, or the reveal check below would not show the spyglass's effect.
        assertTrue(alex.method_31550(), "Alex looks through the spyglass");
        assertTrue(keener.isRevealed(), "the spyglass shows the Keener");
        server.stop();
    }
}
