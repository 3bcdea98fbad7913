/*
 * Each kill test boots a server, sets the Soul Fragment chance in the config, has Alex (or no one)
 * kill a wither skeleton beside him, then counts the fragments lying near the origin. The config
 * value is saved in boot and put back in stop. The second test fires the loot-table modify event
 * itself and rolls the resulting tables for a kill by Alex.
 */
package dev.remnants;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.remnants.registry.ModItems;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1639;
import net.minecraft.class_173;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_181;
import net.minecraft.class_1893;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_7924;
import net.minecraft.class_8567;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The built-in wither skeleton table drops Soul Fragments to players, at the config's chance plus looting. */
class WitherSkeletonLootTest {
    private MinecraftServer server;
    private double configured;

    /** A server whose loot tables (read on first use) will see this chance in the config. */
    private MinecraftServer boot(double chance) {
        server = Main.boot();
        // Saved here so stop can put the config back and later tests do not see this test's
        // chance.
        configured = RemnantsConfig.get().witherSkeletonFragmentChance;
        // Set right after boot and before any kill, because the table only reads the chance on
        // first use.
        RemnantsConfig.get().witherSkeletonFragmentChance = chance;
        return server;
    }

    @AfterEach
    void stop() {
        RemnantsConfig.get().witherSkeletonFragmentChance = configured;
        server.stop();
    }

    /** Has Alex (or nobody) kill a wither skeleton on a new server with this chance; the fragments dropped. */
    private int fragments(double chance, int looting, boolean byPlayer) {
        MinecraftServer server = boot(chance);
        class_3218 world = server.method_30002();
        class_3222 alex = Main.join(server, "Alex");
        class_1799 sword = new class_1799(class_1802.field_8802);
        if (looting > 0) {
            // The looting level is added through the enchantment registry, so the level is exactly
            // the one asked for.
            sword.method_7978(world.method_30349().method_30530(class_7924.field_41265).method_40290(class_1893.field_9110), looting);
        }
        alex.method_6122(class_1268.field_5808, sword);
        class_1639 skeleton = class_1299.field_6076.method_5883(world);
        skeleton.method_5814(alex.method_23317() + 1, alex.method_23318(), alex.method_23321());
        world.method_8649(skeleton);

        // 1000 damage kills in one hit. Only the first source names Alex as the attacker.
        skeleton.method_5643(byPlayer ? world.method_48963().method_48802(alex) : world.method_48963().method_48830(), 1000f);

        // Only item entities inside the box from (-16, -64, -16) to (16, -40, 16) are counted,
        // which takes in the skeleton beside Alex. Stack sizes are added, so one stack of two
        // would count as 2.
        int count = world.method_8390(class_1542.class, new class_238(-16, -64, -16, 16, -40, 16), e -> true).stream()
                .map(class_1542::method_6983).filter(s -> s.method_31574(ModItems.SOUL_FRAGMENT)).mapToInt(class_1799::method_7947).sum();
        // Stopping here gives each call in a test its own server with its own chance.
        stop();
        return count;
    }

    @Test
    void aPlayersKillDropsAFragmentAtTheConfiguredChancePlusLooting() {
        assertEquals(1, fragments(1.0, 0, true));
        assertEquals(0, fragments(1.0, 0, false), "only a player's kill drops one");
        assertEquals(0, fragments(0.0, 0, true));
        // Chance 0.0 plus 50 looting levels × 0.02 gives 1.0, so exactly one fragment drops.
        assertEquals(1, fragments(0.0, 50, true), "each looting level adds 0.02");
    }

    @Test
    void aTableADataPackReplacedIsLeftAlone() {
        MinecraftServer server = boot(1.0);
        class_3218 world = server.method_30002();
        class_3222 alex = Main.join(server, "Alex");
        class_52.class_53 replaced = class_52.method_324();
        // REPLACED marks a table that a data pack supplied, so the builder should come back empty.
        LootTableEvents.MODIFY.invoker().modifyLootTable(class_1299.field_6076.method_16351(), replaced, LootTableSource.REPLACED,
                server.method_30611());
        // The context describes Alex's kill: Alex, his position and a damage source that names
        // him.
        class_8567 kill = new class_8567.class_8568(world)
                .method_51874(class_181.field_1226, alex)
                .method_51874(class_181.field_24424, alex.method_19538())
                .method_51874(class_181.field_1231, world.method_48963().method_48802(alex))
                .method_51874(class_181.field_1233, alex)
                .method_51874(class_181.field_1230, alex)
                .method_51875(class_173.field_1173);
        assertEquals(0, replaced.method_338().method_51878(kill).size());
        class_52.class_53 builtin = class_52.method_324();
        LootTableEvents.MODIFY.invoker().modifyLootTable(class_1299.field_6076.method_16351(), builtin, LootTableSource.VANILLA,
                server.method_30611());
        // With the VANILLA source the mod's pool is added. The 1.0 chance from boot makes it roll
        // exactly one stack.
        assertEquals(1, builtin.method_338().method_51878(kill).size());
    }
}
