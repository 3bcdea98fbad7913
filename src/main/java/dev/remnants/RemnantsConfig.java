/*
 * Holds every tunable setting as a public field, kept in one static instance that the rest of the
 * code reads through get(). load() reads the JSON file with Gson into a new instance, runs version
 * migrations in order, falls back to defaults if reading fails, stamps the current version and
 * writes the file back. Because Gson fills a fresh instance made by the no-argument constructor,
 * keys missing from the file keep their initialiser defaults, and the save after loading adds them
 * to the file.
 */
package dev.remnants;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.fabricmc.loader.api.FabricLoader;

public final class RemnantsConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    /**
     * The file lives in the loader's config directory, which load and save both use.
     */
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("remnants_of_the_past.json");

    /** Written into the file for migration logic. */
    public int configVersion = CURRENT_VERSION;
    public boolean enabled = true;
    /** RESPECT or BYPASS. */
    public String keepInventoryMode = "RESPECT";
    public boolean spawnForCreativePlayers = false;
    public double minHealth = 20.0;

    public double baseHealth = 100.0;
    public double healthMultiplier = 1.0;
    public double baseDamage = 2.0;
    public double weaponDamageShare = 0.4;
    public double damageMultiplier = 1.0;
    public double rangedDamageMultiplier = 1.0;
    public double ghostArmorFactor = 0.35;

    public double scalingPerDeath = 0.15;
    public int maxScalingTier = 4;
    public boolean dormantUntilApproached = true;
    public int wakeRadius = 9;
    public boolean poise = true;
    public boolean remnantKeepsExperience = true;
    public double experienceKept = 1.0;
    public boolean soulResonance = true;
    public boolean giveCodexOnFirstJoin = true;
    public long despawnTicks = -1;
    public boolean dropItemsOnDespawn = true;
    public boolean attackOtherPlayers = true;
    public boolean giveSpectralCompassOnRespawn = true;
    public boolean particleTrail = true;
    /** Name format; %s becomes the player name. */
    public String nameFormat = "[Ghost] %s";
    public boolean showTierInName = true;
    public boolean announceSpawn = true;
    public double empoweredChance = 0.10;
    public int maxSpectralLevel = 3;
    public boolean bossBar = true;
    public boolean illusions = true;
    public double abilityCooldownMultiplier = 1.0;
    public double soulFragmentChance = 0.6;

    public boolean forgottenRemnants = true;
    public int forgottenSpawnWeightOverworld = 5;
    public int forgottenSpawnWeightSoulValley = 12;
    public double forgottenHealth = 30.0;
    public int forgottenFragmentsMin = 1;
    public int forgottenFragmentsMax = 3;
    public double forgottenCrownedChance = 0.05;
    public double witherSkeletonFragmentChance = 0.08;
    public int soulAnchorRange = 0;

    public boolean forgottenVariants = true;
    public boolean emergeAnimation = true;

    public int forgottenGraveRarity = 12;
    public double graveOwnerChance = 0.20;
    public double graveEpitaphChance = 0.30;
    public boolean epitaphs = true;
    public boolean epitaphItemsForOwnDeaths = false;

    public double chakramDamage = 5.0;
    public int poolLevelsPerEnchantLevel = 3;
    public int poolFragmentsPerEnchantLevel = 1;
    public double poolTreasureMultiplier = 2.0;
    public int forgePerfectWindow = 3;
    public int forgeGoodWindow = 6;
    public int forgeLagTicks = 4;

    public int ghostStepTicks = 40;
    public int ghostStepCooldown = 12000;
    public double wardenHealth = 160.0;
    public double wardenDamageMultiplier = 1.0;
    public double gauntletBackstabBonus = 0.40;
    public int handBellRadius = 12;
    public int handBellCooldown = 400;
    public int tetherRange = 24;
    public int tetherCooldown = 60;

    /**
     * Gson reads and writes this as a JSON array.
     */
    public int[] nightWaveSizes = {4, 6, 8};
    public int nightExtraPerPlayer = 2;
    public int nightRadius = 24;
    public long nightCooldown = 24000L;        // one day
    public int nightFragmentsMin = 6;
    public int nightFragmentsMax = 10;
    public double nightCrownChance = 0.10;
    public int nightResonance = 4;

    public double archivistHealth = 400.0;
    public double archivistDamageMultiplier = 1.0;
    public int archivistResonance = 12;
    public boolean bossFinaleSlowMotion = true;

    public long quillCooldown = 24000L;            // one day
    public boolean lastRecord = true;
    public double memorialResonanceBonus = 0.10;
    public int astrolabeBeamTicks = 1200;
    public int astrolabeSearchChunks = 100;
    public int anchorNetworkSize = 16;
    public int anchorTeleportCost = 1;
    public int anchorTeleportCooldown = 200;
    public int branchRank = 3;
    public double lanternCatchHealth = 0.25;
    public int lanternAllyTicks = 1200;
    public int decoyTicks = 160;                   // 8s
    public double decoyHealth = 20.0;
    public double decoyRadius = 16.0;
    public boolean carrionCrows = true;
    public long crowDelayTicks = 12000L;
    public long crowIntervalTicks = 4800L;
    public int crowFlockMin = 3;
    public int crowFlockMax = 5;
    public int gliderUpdraftHeight = 20;
    public double soulKingHealth = 300.0;
    public double soulKingDamageMultiplier = 1.0;

    public double screenShake = 1.0;
    public boolean hitStop = true;
    public boolean telegraphs = true;

    /**
     * Raise this, and add a migration step in load.
     */
    private static final int CURRENT_VERSION = 3;
    /**
     * Starts as defaults so get() returns a usable object before the first load(); load() replaces
     * the reference instead of changing fields in place.
     */
    private static RemnantsConfig instance = new RemnantsConfig();

    public static RemnantsConfig get() {
        return instance;
    }

    /**
     * Matching ignores case, so "bypass" counts; any other value, including null, counts as
     * RESPECT.
     */
    public boolean bypassKeepInventory() {
        return "BYPASS".equalsIgnoreCase(keepInventoryMode);
    }

    public static void load() {
        RemnantsConfig loaded = null;
        if (Files.exists(PATH)) {
            // Parsing to a JsonObject first lets the raw configVersion be read; the loaded object
            // cannot be used for this, because its field already holds the current version from
            // the initialiser.
            try (Reader reader = Files.newBufferedReader(PATH)) {
                JsonObject json = GSON.fromJson(reader, JsonObject.class);
                loaded = GSON.fromJson(json, RemnantsConfig.class);
                // A file without configVersion is treated as version 1.
                int version = json.has("configVersion") ? json.get("configVersion").getAsInt() : 1;
                // Migrations run one after another, so a version 1 file goes through both steps
                // and a version 2 file only through the second.
                if (loaded != null && version < 2)
                    loaded.migrateFrom1();
                if (loaded != null && version < 3)
                    loaded.migrateFrom2();
            } catch (Exception e) {
                RemnantsMod.LOGGER.error("Could not read {}, using defaults", PATH, e);
            }
            // loaded stays null when reading or parsing fails early. An empty file also ends here,
            // since Gson returns no object and the has call then throws.
            if (loaded == null) {
                // Back up the unreadable file before it is overwritten with defaults.
                try {
                    // The backup name is the config file name with ".broken" appended, and each
                    // new failure replaces the previous backup.
                    Path broken = PATH.resolveSibling(PATH.getFileName() + ".broken");
                    Files.copy(PATH, broken, StandardCopyOption.REPLACE_EXISTING);
                    RemnantsMod.LOGGER.error("The unreadable config was kept as {}", broken);
                } catch (IOException ioException) {
                    RemnantsMod.LOGGER.error("Could not back up {}", PATH, ioException);
                }
            }
        }
        // The version is stamped after migration so a later load never migrates the same file
        // twice. The save then writes the merged values and any new defaults back to disk.
        instance = loaded != null ? loaded : new RemnantsConfig();
        instance.configVersion = CURRENT_VERSION;
        instance.save();
    }

    /** Migration 1 to 2: fields still at their old defaults take the current defaults. */
    private void migrateFrom1() {
        // A default instance supplies the current defaults. Each field is changed only when it
        // still equals its old default exactly, so a user-chosen value such as baseHealth 90 is
        // kept.
        RemnantsConfig fresh = new RemnantsConfig();
        if (baseHealth == 80.0)
            baseHealth = fresh.baseHealth;
        if (scalingPerDeath == 0.25)
            scalingPerDeath = fresh.scalingPerDeath;
        if (maxScalingTier == 8)
            maxScalingTier = fresh.maxScalingTier;
        RemnantsMod.LOGGER.info("Remnants config updated to the 1.1 balance");
    }

    /** Migration 2 to 3: a Soul King health still at the old default 600 takes the current default. */
    private void migrateFrom2() {
        // Only an exact 600.0 is replaced; any other value the user set is left alone.
        if (soulKingHealth == 600.0) {
            soulKingHealth = new RemnantsConfig().soulKingHealth;
            RemnantsMod.LOGGER.info("Remnants config: Soul King health 600 -> {}", soulKingHealth);
        }
    }

    public void save() {
        try {
            // Creating the parent directories first lets the first save succeed on a fresh
            // install. Write errors are only logged, so the in-memory settings stay active.
            Files.createDirectories(PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PATH)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            RemnantsMod.LOGGER.error("Could not write {}", PATH, e);
        }
    }
}
