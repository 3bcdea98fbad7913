/*
 * Exercises how RemnantsConfig loads the JSON file in Fabric's config directory. It writes
 * defaults when the file is missing and moves old configVersion values up to 3. An unparseable
 * file is set aside in a .broken copy, and /remnants reload is run from the console. The file and
 * its .broken sibling are deleted and the config is reloaded before and after each test, so each
 * test starts from a freshly written default file. RemnantsConfig.get is shared static state that
 * each load replaces.
 */
package dev.remnants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The config file in Fabric's config directory: defaults, migrations, an unreadable file, and /remnants reload. */
class ConfigTest {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("remnants_of_the_past.json");
    private static final Path BROKEN = FILE.resolveSibling("remnants_of_the_past.json.broken");

    @BeforeEach
    @AfterEach
    void defaults() throws IOException {
        Files.deleteIfExists(FILE);
        Files.deleteIfExists(BROKEN);
        // Loading with no file writes one at the defaults, which is why
        // aMissingFileIsWrittenWithTheDefaults can delete it.
        RemnantsConfig.load();
    }

    private static JsonObject written() throws IOException {
        // Parses whatever load last wrote, so values are checked on disk as well as in memory.
        return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
    }

    @Test
    void aMissingFileIsWrittenWithTheDefaults() throws IOException {
        Files.delete(FILE);
        RemnantsConfig.load();
        JsonObject json = written();
        assertEquals(3, json.get("configVersion").getAsInt());
        assertEquals(100.0, json.get("baseHealth").getAsDouble());
        assertEquals(12, json.get("forgottenGraveRarity").getAsInt());
    }

    @Test
    void aVersionOneFileMovesOnlyTheOldDefaultsAndIsRewrittenAtThree() throws IOException {
        // The file has no configVersion, so it is treated as version 1: baseHealth becomes 100,
        // maxScalingTier 4 and soulKingHealth 300, while scalingPerDeath 0.3 is kept.
        Files.writeString(FILE, "{\"baseHealth\": 80.0, \"scalingPerDeath\": 0.3, \"maxScalingTier\": 8, \"soulKingHealth\": 600.0}");
        RemnantsConfig.load();
        RemnantsConfig config = RemnantsConfig.get();
        assertEquals(100.0, config.baseHealth);
        assertEquals(0.3, config.scalingPerDeath, "a changed value is kept");
        assertEquals(4, config.maxScalingTier);
        assertEquals(300.0, config.soulKingHealth);
        JsonObject json = written();
        assertEquals(3, json.get("configVersion").getAsInt());
        assertEquals(100.0, json.get("baseHealth").getAsDouble());
        assertTrue(json.has("telegraphs"), "new fields are written at their defaults");
    }

    @Test
    void aVersionTwoFileMovesOnlyTheKingsHealthAndAVersionThreeFileNothing() throws IOException {
        // At version 2 only soulKingHealth moves, from 600 to 300, and baseHealth 80 stays; at
        // version 3 the same 600 is left alone.
        Files.writeString(FILE, "{\"configVersion\": 2, \"baseHealth\": 80.0, \"soulKingHealth\": 600.0}");
        RemnantsConfig.load();
        assertEquals(80.0, RemnantsConfig.get().baseHealth);
        assertEquals(300.0, RemnantsConfig.get().soulKingHealth);

        Files.writeString(FILE, "{\"configVersion\": 3, \"soulKingHealth\": 600.0}");
        RemnantsConfig.load();
        assertEquals(600.0, RemnantsConfig.get().soulKingHealth);
    }

    @Test
    void anUnreadableFileIsKeptAsBrokenAndTheDefaultsLoad() throws IOException {
        // The truncated object fails to parse; its exact text is copied to the .broken file, the
        // defaults load, and a fresh version-3 file is written.
        Files.writeString(FILE, "{\"baseHealth\": 55.0,");
        RemnantsConfig.load();
        assertEquals("{\"baseHealth\": 55.0,", Files.readString(BROKEN));
        assertEquals(100.0, RemnantsConfig.get().baseHealth);
        assertEquals(3, written().get("configVersion").getAsInt());
    }

    @Test
    void reloadReadsTheEditedFileAndTellsTheOperators() throws IOException {
        MinecraftServer server = Main.boot();
        class_3222 alex = Main.join(server, "Alex");
        class_3222 bea = Main.join(server, "Bea");
        class_3222 cy = Main.join(server, "Cy");
        // Bea loses operator status, so she is the one player not told of the reload.
        server.setOperator(bea.method_7334(), false);
        JsonObject json = written();
        json.addProperty("forgottenGraveRarity", 5);
        Files.writeString(FILE, json.toString());
        // Editing the file alone leaves the loaded value at 12 until reload runs.
        assertEquals(12, RemnantsConfig.get().forgottenGraveRarity);

        // Run from the console; Alex sees the plain message, Cy sees the bracketed relay naming
        // Alex, and Bea sees nothing containing "reloaded".
        Main.runConsoleLine(server, "/remnants reload");

        assertEquals(5, RemnantsConfig.get().forgottenGraveRarity);
        assertTrue(Players.said(alex).contains("Remnants of the Past config reloaded."), Players.said(alex).toString());
        assertTrue(Players.said(cy).contains("[Alex: Remnants of the Past config reloaded.]"), Players.said(cy).toString());
        assertFalse(Players.said(bea).stream().anyMatch(s -> s.contains("reloaded")), Players.said(bea).toString());
        server.stop();
    }
}
