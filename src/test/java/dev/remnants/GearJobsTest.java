/*
 * Drives the mod's gear through the same use and attack calls a player's actions make. It then
 * checks damage, durability, spawned entities and movement. Each test boots its own server, places
 * targets with dummy and advances time with ticks. AREA bounds every entity lookup. arsenalIn
 * cycles a fresh Arsenal into a form and then waits out the attack cooldown, so hits are measured
 * at full charge.
 */
package dev.remnants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.remnants.entity.DecoyEchoEntity;
import dev.remnants.entity.PhantomArrowEntity;
import dev.remnants.entity.SpectralWeaponEntity;
import dev.remnants.item.ArsenalItem;
import dev.remnants.registry.ModEntities;
import dev.remnants.registry.ModItems;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

/** Weapons and trinkets as a player uses them: the Soul King's Arsenal, the Warden's Gauntlet, the Decoy Echo, a Keeper's shield. */
class GearJobsTest {
    /**
     * 80 by 80 blocks around the origin, from y -64 to 0; every entity count in these tests is
     * taken inside it.
     */
    private static final class_238 AREA = new class_238(-40, -64, -40, 40, 0, 40);

    /** A still dummy (a bare decoy body, 200 health) standing at x, z and facing +z. */
    private static DecoyEchoEntity dummy(class_3218 world, double x, double z) {
        DecoyEchoEntity dummy = ModEntities.DECOY_ECHO.method_5883(world);
        dummy.method_5808(x, -60, z, 0, 0);
        // The max health attribute is raised before health is set so the dummy can hold 200, and
        // each hit reads as 200 minus current health.
        dummy.method_5996(class_5134.field_23716).method_6192(200);
        dummy.method_6033(200);
        // At yaw 0 the dummy faces +z, the same way Alex faces, so a dummy ahead of Alex has its
        // back to him.
        world.method_8649(dummy);
        return dummy;
    }

    private static void ticks(MinecraftServer server, int n) {
        for (int i = 0; i < n; i++) server.tick();
    }

    /** A player at the origin facing +z, holding a fresh Arsenal switched by sneak-uses into the form. */
    private static class_1799 arsenalIn(MinecraftServer server, class_3222 player, int form) {
        class_1799 arsenal = new class_1799(ModItems.SOUL_KING_ARSENAL);
        player.method_6122(class_1268.field_5808, arsenal);
        // Each sneaking use advances the form by one from 0, so form uses reach it, as the mode
        // check confirms; sneaking is then turned off so later uses act normally.
        player.method_5660(true);
        for (int i = 0; i < form; i++) arsenal.method_7913(player.method_51469(), player, class_1268.field_5808);
        player.method_5660(false);
        assertEquals(form, ArsenalItem.mode(player.method_6047()));
        ticks(server, 20); // the attack cooldown fills
        // The main-hand stack is read again rather than returning the local one.
        return player.method_6047();
    }

    private static <T extends class_1297> List<T> all(class_3218 world, Class<T> type) {
        return world.method_8390(type, AREA, e -> true);
    }

    @Test
    void arsenalSwordSlashesAndCleavesFlankers() {
        MinecraftServer server = Main.boot();
        class_3222 alex = Main.join(server, "Alex");
        class_3218 world = server.method_30002();
        class_1799 sword = arsenalIn(server, alex, ArsenalItem.SWORD);
        DecoyEchoEntity target = dummy(world, 0.5, 2.5);
        // The flanker stands 1.2 blocks to the side of the target.
        DecoyEchoEntity flank = dummy(world, 1.7, 2.5);

        alex.method_7324(target);
        // 200 - 9 × 0.4 = 196.4 for the flanker, while the target itself loses more than 9.
        assertEquals(200 - 9 * 0.4f, flank.method_6032(), 0.01f, "the edge cleaves a flanker for 40% of 9");
        assertTrue(target.method_6032() < 200 - 9);
        assertEquals(1, sword.method_7919(), "the hit wears the Arsenal");

        sword.method_7913(world, alex, class_1268.field_5808);
        assertEquals(1, all(world, SpectralWeaponEntity.class).size(), "use launches a spectral slash");
        // The second use in the same tick falls inside the slash's cooldown, so the count stays at
        // one.
        sword.method_7913(world, alex, class_1268.field_5808);
        assertEquals(1, all(world, SpectralWeaponEntity.class).size(), "the slash waits out its cooldown");
        server.stop();
    }

    @Test
    void arsenalBowLooseThreeGhostArrowsAtFullDraw() {
        MinecraftServer server = Main.boot();
        class_3222 alex = Main.join(server, "Alex");
        class_3218 world = server.method_30002();
        class_1799 bow = arsenalIn(server, alex, ArsenalItem.BOW);

        // Use starts the draw, 20 ticks reach full draw, and the release fires three phantom
        // arrows at once.
        bow.method_7913(world, alex, class_1268.field_5808);
        ticks(server, 20);
        alex.method_6075();
        assertEquals(3, all(world, PhantomArrowEntity.class).size());
        server.stop();
    }

    @Test
    void arsenalTridentThrowsASpectralTridentOnlyAfterTenTicksOfCharge() {
        MinecraftServer server = Main.boot();
        class_3222 alex = Main.join(server, "Alex");
        class_3218 world = server.method_30002();
        class_1799 trident = arsenalIn(server, alex, ArsenalItem.TRIDENT);

        // Five ticks is below the 10-tick minimum, so the release throws nothing and, as the later
        // check shows, costs no durability.
        trident.method_7913(world, alex, class_1268.field_5808);
        ticks(server, 5);
        alex.method_6075();
        assertTrue(all(world, SpectralWeaponEntity.class).isEmpty(), "a short charge throws nothing");

        trident.method_7913(world, alex, class_1268.field_5808);
        // Twelve ticks passes the minimum, giving one spectral trident and one point of wear.
        ticks(server, 12);
        alex.method_6075();
        assertEquals(1, all(world, SpectralWeaponEntity.class).size());
        assertEquals(1, trident.method_7919(), "the throw wears the Arsenal");
        server.stop();
    }

    @Test
    void arsenalMaceLeapsAndSmashesHarderFromAFall() {
        MinecraftServer server = Main.boot();
        class_3222 alex = Main.join(server, "Alex");
        class_3218 world = server.method_30002();
        class_1799 mace = arsenalIn(server, alex, ArsenalItem.MACE);

        mace.method_7913(world, alex, class_1268.field_5808);
        // Use sets Alex's upward velocity to exactly 1.15.
        assertEquals(1.15, alex.method_18798().field_1351, 1e-6, "use leaps");

        DecoyEchoEntity plain = dummy(world, 0.5, 2.5);
        alex.method_7324(plain);
        // Damage from a plain hit with no fall, the baseline for the smash.
        float plainHit = 200 - plain.method_6032();
        // Thirty ticks refill the attack cooldown so the smash also lands at full strength.
        ticks(server, 30);
        DecoyEchoEntity smashed = dummy(world, -3.5, 2.5);
        // The bystander stands 2 blocks from the smashed dummy, close enough to be knocked back.
        DecoyEchoEntity nearby = dummy(world, -1.5, 2.5);
        alex.method_24830(false);
        // Alex is marked airborne with a 5-block fall, so the next hit smashes; for example, a
        // plain hit of 10 becomes (10 + 16) × 1.5 = 39.
        alex.field_6017 = 5f;
        alex.method_7324(smashed);
        float smashHit = 200 - smashed.method_6032();
        // A 5-block fall adds 16 to the blow; the falling swing also crits (x1.5).
        assertEquals((plainHit + 16) * 1.5f, smashHit, 0.01f);
        // The smash resets the fall distance to 0.
        assertEquals(0f, alex.field_6017, "the smash ends the fall");
        assertTrue(nearby.method_18798().method_1027() > 0, "the smash knocks nearby foes away");
        server.stop();
    }

    @Test
    void gauntletBackstabAddsTheConfiguredBonusOnlyFromBehind() {
        MinecraftServer server = Main.boot();
        class_3222 alex = Main.join(server, "Alex");
        class_3218 world = server.method_30002();
        alex.method_6122(class_1268.field_5810, new class_1799(ModItems.WARDENS_GAUNTLET));
        ticks(server, 20);
        // Both dummies face +z; Alex stands at the origin, behind the first and in front of the second.
        DecoyEchoEntity back = dummy(world, 0.5, 2.0);
        DecoyEchoEntity front = dummy(world, 0.5, -2.0);

        alex.method_7324(back);
        // The cooldown refills before the second punch, so both punches land at full strength.
        server.tick();
        ticks(server, 20);
        alex.method_7324(front);

        // The bonus is read from the shared config, so the expectation follows whatever value is
        // loaded.
        float bonus = (float) RemnantsConfig.get().gauntletBackstabBonus;
        assertEquals(1 + bonus, 200 - back.method_6032(), 0.001f);
        // A hit from the front deals 1, so the back hit is 1 plus the bonus.
        assertEquals(1, 200 - front.method_6032(), 0.001f);
        server.stop();
    }

    @Test
    void aKeepersRaisedShieldLashesTheZombieThatStrikesIt() {
        MinecraftServer server = Main.boot();
        class_3222 alex = Main.join(server, "Alex");
        class_3218 world = server.method_30002();
        // Thirty resonance points, granted from the console, let the Keeper branch be chosen.
        Main.runConsoleLine(server, "/remnants resonance add 30");
        assertEquals(PathBranch.Result.CHOSEN, PathBranch.choose(alex, PathBranch.Branch.KEEPER));
        class_1799 shield = new class_1799(class_1802.field_8255);
        alex.method_6122(class_1268.field_5810, shield);
        // Using the shield through the interaction manager raises it as a player would.
        alex.field_13974.method_14256(alex, world, shield, class_1268.field_5810);
        ticks(server, 60); // the shield is up after 5 ticks, the join's invulnerability over after 60
        class_1642 zombie = class_1299.field_6051.method_5883(world);
        // The zombie stands 2 blocks ahead at yaw 180, facing Alex.
        zombie.method_5808(0.5, -60, 2.0, 180, 0);
        world.method_8649(zombie);

        zombie.method_6121(alex);
        // Alex stays at full health because the raised shield blocked the blow; the zombie's lost
        // health is the Keeper's lash.
        assertEquals(alex.method_6063(), alex.method_6032(), "the shield took the blow");
        assertTrue(zombie.method_6032() < zombie.method_6063(), "the blocked blow lashed the zombie");
        server.stop();
    }

    @Test
    void thrownDecoyLandsAndDrawsAHuntingMonsterUntilItBursts() {
        MinecraftServer server = Main.boot();
        class_3222 alex = Main.join(server, "Alex");
        class_3218 world = server.method_30002();
        class_1642 zombie = class_1299.field_6051.method_5883(world);
        zombie.method_5808(0.5, -60, 12.5, 0, 0);
        world.method_8649(zombie);
        // The zombie already has this target before the decoy lands, so its later target shows
        // what the decoy changed.
        zombie.method_5980(alex);
        class_1799 decoys = new class_1799(ModItems.DECOY_ECHO, 2);
        alex.method_6122(class_1268.field_5808, decoys);

        decoys.method_7913(world, alex, class_1268.field_5808);
        // The throw uses one of the two decoys and puts the item on cooldown.
        assertEquals(1, decoys.method_7947());
        assertTrue(alex.method_7357().method_7904(ModItems.DECOY_ECHO));
        DecoyEchoEntity decoy = null;
        // Up to 60 ticks are allowed for the decoy to land; the loop stops at the first decoy
        // found in AREA.
        for (int i = 0; i < 60 && decoy == null; i++) {
            server.tick();
            decoy = all(world, DecoyEchoEntity.class).stream().findFirst().orElse(null);
        }
        assertTrue(decoy != null, "the thrown decoy lands and a decoy rises");
        assertEquals(alex.method_5667(), decoy.owner().orElseThrow());
        assertEquals(decoy, zombie.method_5968(), "the hunting zombie turns on the decoy");

        // decoyTicks from the shared config sets the lifetime, so the burst check follows the
        // loaded value.
        ticks(server, RemnantsConfig.get().decoyTicks);
        assertTrue(decoy.method_31481(), "the decoy bursts after its configured time");
        server.stop();
    }
}
