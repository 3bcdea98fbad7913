/*
 * Builds each of the mod's 21 entity types with a class_1299.class_1300 builder chain, then
 * registers it through class_2378.method_10230 into class_7923.field_41177 under an id from
 * RemnantsMod.id. These are static final initializers, so they run in field order the first time
 * the class is initialized, and calling init() is enough to trigger that. init() then gives
 * default attributes to eleven of the types through FabricDefaultAttributeRegistry. Only
 * FORGOTTEN_REMNANT also gets a class_1317 placement rule and biome spawns, which depend on
 * RemnantsConfig values read when init runs.
 */
package dev.remnants.registry;

import dev.remnants.RemnantsConfig;
import dev.remnants.RemnantsMod;
import dev.remnants.entity.ArchiveEyeEntity;
import dev.remnants.entity.ArchivePageEntity;
import dev.remnants.entity.ArchiveRuneEntity;
import dev.remnants.entity.ArchiveStarEntity;
import dev.remnants.entity.ArchivistEntity;
import dev.remnants.entity.BoneChakramEntity;
import dev.remnants.entity.CarrionCrowEntity;
import dev.remnants.entity.CryptWardenEntity;
import dev.remnants.entity.DecoyEchoEntity;
import dev.remnants.entity.FlyingTomeEntity;
import dev.remnants.entity.GraveMimicEntity;
import dev.remnants.entity.KeenerEntity;
import dev.remnants.entity.MimicSpitEntity;
import dev.remnants.entity.PhantomArrowEntity;
import dev.remnants.entity.RemnantEntity;
import dev.remnants.entity.SoulCrystalEntity;
import dev.remnants.entity.SoulKingEntity;
import dev.remnants.entity.SoulTetherEntity;
import dev.remnants.entity.SpectralWeaponEntity;
import dev.remnants.entity.ThrownDecoyEntity;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_1588;
import net.minecraft.class_1972;
import net.minecraft.class_2378;
import net.minecraft.class_2902;
import net.minecraft.class_7923;
import net.minecraft.class_9169;

/** Registry for all entity types added by this mod. */
public final class ModEntities {

    /**
     * The class holds only static members, and the private constructor keeps it from being
     * instantiated.
     */
    private ModEntities() {}

    /**
     * Each entry passes the same name to RemnantsMod.id and method_5905. The 0.6 and 1.8 given to
     * method_17687 here are the pair that the size comments further down compare against.
     */
    public static final class_1299<RemnantEntity> REMNANT = class_2378.method_10230(
            class_7923.field_41177,
            RemnantsMod.id("remnant"),
            class_1299.class_1300.<RemnantEntity>method_5903(RemnantEntity::new, class_1311.field_6302)
                    .method_17687(0.6f, 1.8f)
                    .method_55687(1.62f)
                    .method_19947()
                    .method_27299(10)
                    .method_5905("remnant")
    );

    /**
     * Built from the same RemnantEntity::new constructor and class_1311.field_6302 as REMNANT,
     * with identical method_17687, method_55687 and method_19947 calls. In this builder it differs
     * only by its id and by passing 8 instead of 10 to method_27299.
     */
    public static final class_1299<RemnantEntity> FORGOTTEN_REMNANT = class_2378.method_10230(
            class_7923.field_41177,
            RemnantsMod.id("forgotten_remnant"),
            class_1299.class_1300.<RemnantEntity>method_5903(RemnantEntity::new, class_1311.field_6302)
                    .method_17687(0.6f, 1.8f)
                    .method_55687(1.62f)
                    .method_19947()
                    .method_27299(8)
                    .method_5905("forgotten_remnant")
    );

    /**
     * Uses class_1311.field_17715, as the other non-mob entries do. It is one of the types that
     * init() never gives attributes.
     */
    public static final class_1299<PhantomArrowEntity> PHANTOM_ARROW = class_2378.method_10230(
            class_7923.field_41177,
            RemnantsMod.id("phantom_arrow"),
            class_1299.class_1300.<PhantomArrowEntity>method_5903(PhantomArrowEntity::new, class_1311.field_17715)
                    .method_17687(0.5f, 0.5f)
                    .method_55687(0.13f)
                    .method_27299(4)
                    .method_27300(20)
                    .method_5905("phantom_arrow")
    );

    /**
     * This has no method_55687 call, and it passes 1 to method_27300, the same value SOUL_TETHER,
     * BONE_CHAKRAM and FLYING_TOME use.
     */
    public static final class_1299<SpectralWeaponEntity> SPECTRAL_WEAPON = class_2378.method_10230(
            class_7923.field_41177,
            RemnantsMod.id("spectral_weapon"),
            class_1299.class_1300.<SpectralWeaponEntity>method_5903(SpectralWeaponEntity::new, class_1311.field_17715)
                    .method_17687(0.5f, 0.5f)
                    .method_27299(6)
                    .method_27300(1)
                    .method_5905("spectral_weapon")
    );

    /**
     * Worked from REMNANT's pair, 0.6 × 3 = 1.8 and 1.8 × 3 = 5.4, so both method_17687 arguments
     * are tripled. Its method_27299 value of 16 is the largest in this class.
     */
    public static final class_1299<SoulKingEntity> SOUL_KING = class_2378.method_10230(
            class_7923.field_41177,
            RemnantsMod.id("soul_king"),
            class_1299.class_1300.<SoulKingEntity>method_5903(SoulKingEntity::new, class_1311.field_6302)
                    .method_17687(1.8f, 5.4f)      // 3× a player
                    .method_55687(4.5f)
                    .method_19947()
                    .method_27299(16)
                    .method_5905("soul_king")
    );

    // --- Bestiary + minions ---

    public static final class_1299<SoulCrystalEntity> SOUL_CRYSTAL = class_2378.method_10230(
            class_7923.field_41177,
            RemnantsMod.id("soul_crystal"),
            class_1299.class_1300.<SoulCrystalEntity>method_5903(SoulCrystalEntity::new, class_1311.field_17715)
                    .method_17687(1.2f, 1.2f)
                    .method_19947()
                    .method_27299(10)
                    .method_27300(20)
                    .method_5905("soul_crystal")
    );

    /**
     * The method_17687 pair 0.6 and 0.3 is the only one here besides ARCHIVE_STAR's where the
     * second value is smaller than the first.
     */
    public static final class_1299<BoneChakramEntity> BONE_CHAKRAM = class_2378.method_10230(
            class_7923.field_41177,
            RemnantsMod.id("bone_chakram"),
            class_1299.class_1300.<BoneChakramEntity>method_5903(BoneChakramEntity::new, class_1311.field_17715)
                    .method_17687(0.6f, 0.3f)
                    .method_27299(6)
                    .method_27300(1)
                    .method_5905("bone_chakram")
    );

    /**
     * Registered as a class_1311.field_6302 mob. init() gives it attributes under the bestiary
     * section but adds no spawn rule for it.
     */
    public static final class_1299<CryptWardenEntity> CRYPT_WARDEN = class_2378.method_10230(
            class_7923.field_41177,
            RemnantsMod.id("crypt_warden"),
            class_1299.class_1300.<CryptWardenEntity>method_5903(CryptWardenEntity::new, class_1311.field_6302)
                    .method_17687(1.4f, 3.3f)        // bigger than a player
                    .method_55687(2.9f)
                    .method_19947()
                    .method_27299(10)
                    .method_5905("crypt_warden")
    );

    /**
     * 0.7 against REMNANT's 0.6 and 0.9 against its 1.8 give the size relation in the comment.
     * Like ARCHIVE_PAGE, and unlike the other field_6302 entries, this builder leaves out
     * method_19947.
     */
    public static final class_1299<GraveMimicEntity> GRAVE_MIMIC = class_2378.method_10230(
            class_7923.field_41177,
            RemnantsMod.id("grave_mimic"),
            class_1299.class_1300.<GraveMimicEntity>method_5903(GraveMimicEntity::new, class_1311.field_6302)
                    .method_17687(0.7f, 0.9f)        // stouter than a remnant, shorter
                    .method_55687(0.6f)
                    .method_27299(8)
                    .method_5905("grave_mimic")
    );

    /**
     * 0.8 by 2.5 compared with REMNANT's 0.6 by 1.8, and method_55687 is set to 2.1 to match.
     */
    public static final class_1299<KeenerEntity> KEENER = class_2378.method_10230(
            class_7923.field_41177,
            RemnantsMod.id("keener"),
            class_1299.class_1300.<KeenerEntity>method_5903(KeenerEntity::new, class_1311.field_6302)
                    .method_17687(0.8f, 2.5f)        // taller than a player
                    .method_55687(2.1f)
                    .method_19947()
                    .method_27299(10)
                    .method_5905("keener")
    );

    /**
     * The smallest method_27300 value used here is this 1, shared by three other entries.
     */
    public static final class_1299<SoulTetherEntity> SOUL_TETHER = class_2378.method_10230(
            class_7923.field_41177,
            RemnantsMod.id("soul_tether"),
            class_1299.class_1300.<SoulTetherEntity>method_5903(SoulTetherEntity::new, class_1311.field_17715)
                    .method_17687(0.3f, 0.3f)
                    .method_27299(8)
                    .method_27300(1)       // sync every tick
                    .method_5905("soul_tether")
    );

    /**
     * Same 0.3 by 0.3 size as SOUL_TETHER, but a method_27300 value of 10 and method_27299 of 4.
     */
    public static final class_1299<MimicSpitEntity> MIMIC_SPIT = class_2378.method_10230(
            class_7923.field_41177,
            RemnantsMod.id("mimic_spit"),
            class_1299.class_1300.<MimicSpitEntity>method_5903(MimicSpitEntity::new, class_1311.field_17715)
                    .method_17687(0.3f, 0.3f)
                    .method_27299(4)
                    .method_27300(10)
                    .method_5905("mimic_spit")
    );

    /**
     * This is built with class_1311.field_17715 yet still gets attributes registered in init(),
     * unlike most field_17715 entries.
     */
    public static final class_1299<DecoyEchoEntity> DECOY_ECHO = class_2378.method_10230(
            class_7923.field_41177,
            RemnantsMod.id("decoy_echo"),
            class_1299.class_1300.<DecoyEchoEntity>method_5903(DecoyEchoEntity::new, class_1311.field_17715)
                    .method_17687(0.6f, 1.8f)        // player-sized
                    .method_27299(10)
                    .method_5905("decoy_echo")
    );

    /**
     * At 0.25 by 0.25 this is the smallest method_17687 pair in the class. Its method_27300 value
     * of 10 matches MIMIC_SPIT's.
     */
    public static final class_1299<ThrownDecoyEntity> THROWN_DECOY = class_2378.method_10230(
            class_7923.field_41177,
            RemnantsMod.id("thrown_decoy"),
            class_1299.class_1300.<ThrownDecoyEntity>method_5903(ThrownDecoyEntity::new, class_1311.field_17715)
                    .method_17687(0.25f, 0.25f)
                    .method_27299(4)
                    .method_27300(10)
                    .method_5905("thrown_decoy")
    );

    /**
     * This is a field_6302 mob with no method_55687 call. Its attributes come from
     * ArchivistEntity.createAttributes in init().
     */
    public static final class_1299<ArchivistEntity> ARCHIVIST = class_2378.method_10230(
            class_7923.field_41177,
            RemnantsMod.id("archivist"),
            class_1299.class_1300.<ArchivistEntity>method_5903(ArchivistEntity::new, class_1311.field_6302)
                    .method_17687(1.2f, 3.4f)
                    .method_19947()
                    .method_27299(10)
                    .method_5905("archivist")
    );

    /**
     * ArchivePageEntity is registered under class_1311.field_6302 and gets attributes in init(),
     * but its builder omits method_19947.
     */
    public static final class_1299<ArchivePageEntity> ARCHIVE_PAGE = class_2378.method_10230(
            class_7923.field_41177,
            RemnantsMod.id("archive_page"),
            class_1299.class_1300.<ArchivePageEntity>method_5903(ArchivePageEntity::new, class_1311.field_6302)
                    .method_17687(0.6f, 0.5f)
                    .method_27299(8)
                    .method_5905("archive_page")
    );

    /**
     * method_27300 is 1 here, as for SOUL_TETHER, SPECTRAL_WEAPON and BONE_CHAKRAM.
     */
    public static final class_1299<FlyingTomeEntity> FLYING_TOME = class_2378.method_10230(
            class_7923.field_41177,
            RemnantsMod.id("flying_tome"),
            class_1299.class_1300.<FlyingTomeEntity>method_5903(FlyingTomeEntity::new, class_1311.field_17715)
                    .method_17687(0.5f, 0.5f)
                    .method_27299(8)
                    .method_27300(1)
                    .method_5905("flying_tome")
    );

    /**
     * This is the only entry that passes 2 to method_27300.
     */
    public static final class_1299<ArchiveRuneEntity> ARCHIVE_RUNE = class_2378.method_10230(
            class_7923.field_41177,
            RemnantsMod.id("archive_rune"),
            class_1299.class_1300.<ArchiveRuneEntity>method_5903(ArchiveRuneEntity::new, class_1311.field_17715)
                    .method_17687(0.35f, 0.35f)
                    .method_27299(8)
                    .method_27300(2)
                    .method_5905("archive_rune")
    );

    /**
     * 1.0 by 0.2 makes the first method_17687 value five times the second.
     */
    public static final class_1299<ArchiveStarEntity> ARCHIVE_STAR = class_2378.method_10230(
            class_7923.field_41177,
            RemnantsMod.id("archive_star"),
            class_1299.class_1300.<ArchiveStarEntity>method_5903(ArchiveStarEntity::new, class_1311.field_17715)
                    .method_17687(1.0f, 0.2f)     // a flat disc
                    .method_27299(8)
                    .method_27300(20)
                    .method_5905("archive_star")
    );

    /**
     * ARCHIVE_EYE is built with class_1311.field_17715 and method_19947. It is still one of the
     * eleven types that receive attributes in init().
     */
    public static final class_1299<ArchiveEyeEntity> ARCHIVE_EYE = class_2378.method_10230(
            class_7923.field_41177,
            RemnantsMod.id("archive_eye"),
            class_1299.class_1300.<ArchiveEyeEntity>method_5903(ArchiveEyeEntity::new, class_1311.field_17715)
                    .method_17687(0.9f, 0.9f)
                    .method_19947()
                    .method_27299(10)
                    .method_5905("archive_eye")
    );

    /**
     * This is the last type registered. Because static fields initialize in textual order, every
     * type above already exists when init() runs.
     */
    public static final class_1299<CarrionCrowEntity> CARRION_CROW = class_2378.method_10230(
            class_7923.field_41177,
            RemnantsMod.id("carrion_crow"),
            class_1299.class_1300.<CarrionCrowEntity>method_5903(CarrionCrowEntity::new, class_1311.field_17715)
                    .method_17687(0.5f, 0.6f)
                    .method_27299(10)
                    .method_5905("carrion_crow")
    );

    /** Registers default attributes and natural spawn rules for the mod's entities. */
    public static void init() {
        // Register default attributes so entities can spawn.
        FabricDefaultAttributeRegistry.register(DECOY_ECHO, dev.remnants.entity.DecoyEchoEntity.createAttributes());
        // init() is a static method, so class initialization, and with it every method_10230 call
        // above, has finished before these fields are read here. Each createAttributes result
        // comes from the entity class itself.
        FabricDefaultAttributeRegistry.register(ARCHIVIST, dev.remnants.entity.ArchivistEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ARCHIVE_PAGE, dev.remnants.entity.ArchivePageEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(CARRION_CROW, dev.remnants.entity.CarrionCrowEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ARCHIVE_EYE, dev.remnants.entity.ArchiveEyeEntity.createAttributes());
        // REMNANT and FORGOTTEN_REMNANT both get attributes from the same
        // RemnantEntity.createAttributes call.
        FabricDefaultAttributeRegistry.register(REMNANT, dev.remnants.entity.RemnantEntity.createAttributes());

        // Phantom Arrows and Spectral Weapons are projectiles — no attributes needed.

        // Forgotten Remnants spawn on the ground, using the hostile-mob darkness rule.
        FabricDefaultAttributeRegistry.register(FORGOTTEN_REMNANT, dev.remnants.entity.RemnantEntity.createAttributes());
        // Registers a class_1317.method_20637 rule for FORGOTTEN_REMNANT, passing
        // class_1588::method_20680 as its check. It is set outside the config checks below, so it
        // stays registered even when forgottenRemnants is false and no biome spawns are added.
        class_1317.method_20637(
                FORGOTTEN_REMNANT,
                class_9169.field_48745,
                class_2902.class_2903.field_13203,
                class_1588::method_20680);

        // Natural spawns across the overworld (minus two excluded biomes) and in Soul Valley,
        // each only when its configured weight is positive.
        RemnantsConfig forgottenConfig = RemnantsConfig.get();
        // The values are read once, when init runs, so changing the config afterwards does not add
        // or remove these spawn entries. If forgottenRemnants is false, both additions are
        // skipped.
        if (forgottenConfig.forgottenRemnants) {
            // Zero or a negative weight skips the overworld entry. For example, a weight of 0 adds
            // nothing here, while a weight of 5 adds an entry with weight 5.
            if (forgottenConfig.forgottenSpawnWeightOverworld > 0) {
                // Fabric's addSpawn takes the selector, spawn group, type, weight and then the
                // minimum and maximum group size. The selector matches every overworld biome
                // except the two keys field_9462 and field_37543, and groups here are exactly 1 in
                // size.
                BiomeModifications.addSpawn(
                        BiomeSelectors.foundInOverworld()
                                .and(BiomeSelectors.excludeByKey(
                                        class_1972.field_9462,
                                        class_1972.field_37543)),
                        class_1311.field_6302,
                        FORGOTTEN_REMNANT,
                        forgottenConfig.forgottenSpawnWeightOverworld,
                        1, 1);
            }
            // This is checked independently of the overworld weight, so either addition can happen
            // without the other.
            if (forgottenConfig.forgottenSpawnWeightSoulValley > 0) {
                // This applies only to the single key field_22076, with groups of 1 to 2, so each
                // spawn event adds either one or two entities.
                BiomeModifications.addSpawn(
                        BiomeSelectors.includeByKey(class_1972.field_22076),
                        class_1311.field_6302,
                        FORGOTTEN_REMNANT,
                        forgottenConfig.forgottenSpawnWeightSoulValley,
                        1, 2);
            }
        }

        // SOUL_KING gets attributes but no spawn rule or biome spawn in this method.
        FabricDefaultAttributeRegistry.register(SOUL_KING, dev.remnants.entity.SoulKingEntity.createAttributes());

        // --- Bestiary mobs ---
        FabricDefaultAttributeRegistry.register(CRYPT_WARDEN, dev.remnants.entity.CryptWardenEntity.createAttributes());
        // As with CRYPT_WARDEN, only attributes are registered here; this method sets no placement
        // rule or biome spawn for GRAVE_MIMIC.
        FabricDefaultAttributeRegistry.register(GRAVE_MIMIC, dev.remnants.entity.GraveMimicEntity.createAttributes());
        // KEENER is the last attribute registration. The ten types never passed to
        // FabricDefaultAttributeRegistry here, including PHANTOM_ARROW and SPECTRAL_WEAPON, get
        // only the registry entry made above.
        FabricDefaultAttributeRegistry.register(KEENER, dev.remnants.entity.KeenerEntity.createAttributes());
    }
}
