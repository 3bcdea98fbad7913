/*
 * Boots a server, joins a player and runs console lines. /remnants list must answer with a single
 * chat line containing 0. A misspelt subcommand must return Brigadier's incorrect-argument error
 * to the player.
 */
package dev.remnants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.class_3222;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

/** The server starts through the launcher's own boot, and a joined player's typed commands answer. */
class ServerStartTest {
    @Test
    void remnantsListAnswersAndATypoIsABrigadierError() {
        MinecraftServer server = Main.boot();
        class_3222 alex = Main.join(server, "Alex");

        Main.runConsoleLine(server, "/remnants list");
        List<String> heard = Players.said(alex);
        assertEquals(1, heard.size(), heard.toString());
        assertTrue(heard.get(0).contains("0"), heard.get(0));

        Main.runConsoleLine(server, "/remnants lst");
        heard = Players.said(alex);
        assertTrue(heard.get(heard.size() - 1).startsWith("Incorrect argument for command"), heard.toString());
        server.stop();
    }
}
