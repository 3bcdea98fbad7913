/*
 * Creates nine block entity types as static fields and registers each one under a mod id. Each
 * type pairs a constructor reference with one block field from ModBlocks, passed to method_20528
 * and finished with method_11034(null). Registration runs in the static initializer, which
 * executes once, on first use of the class, for example when init() is called. Every initializer
 * reads a ModBlocks field, so Java initializes ModBlocks before any type here is built, and those
 * blocks already exist when they are bound.
 */
package dev.remnants.registry;

import dev.remnants.RemnantsMod;
import dev.remnants.block.entity.AstrolabeBlockEntity;
import dev.remnants.block.entity.BelfryBlockEntity;
import dev.remnants.block.entity.BellOfRestBlockEntity;
import dev.remnants.block.entity.BurialCasketBlockEntity;
import dev.remnants.block.entity.EpitaphNicheBlockEntity;
import dev.remnants.block.entity.MemorialBlockEntity;
import dev.remnants.block.entity.ReflectingPoolBlockEntity;
import dev.remnants.block.entity.SoulCrucibleBlockEntity;
import dev.remnants.block.entity.SpiritAltarBlockEntity;

import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_7923;

/**
 * Block entity types, each bound to the block that hosts it. Registered when
 * the class is loaded.
 */
public final class ModBlockEntities {
    public static final class_2591<SpiritAltarBlockEntity> SPIRIT_ALTAR = class_2378.method_10230(
            class_7923.field_41181, RemnantsMod.id("spirit_altar"),
            class_2591.class_2592.method_20528(SpiritAltarBlockEntity::new, ModBlocks.SPIRIT_ALTAR).method_11034(null));

    public static final class_2591<BurialCasketBlockEntity> BURIAL_CASKET = class_2378.method_10230(
            class_7923.field_41181, RemnantsMod.id("burial_casket"),
            class_2591.class_2592.method_20528(BurialCasketBlockEntity::new, ModBlocks.BURIAL_CASKET).method_11034(null));

    /**
     * The id and field name say reflecting_pool, but the host block is ModBlocks.REFLECTING_BASIN.
     * When tracing the host, search for the block field rather than this id.
     */
    public static final class_2591<ReflectingPoolBlockEntity> REFLECTING_POOL = class_2378.method_10230(
            class_7923.field_41181, RemnantsMod.id("reflecting_pool"),
            class_2591.class_2592.method_20528(ReflectingPoolBlockEntity::new, ModBlocks.REFLECTING_BASIN).method_11034(null));

    public static final class_2591<SoulCrucibleBlockEntity> SOUL_CRUCIBLE = class_2378.method_10230(
            class_7923.field_41181, RemnantsMod.id("soul_crucible"),
            class_2591.class_2592.method_20528(SoulCrucibleBlockEntity::new, ModBlocks.SOUL_CRUCIBLE).method_11034(null));

    /**
     * The id belfry is bound to ModBlocks.REST_STONE, a block whose name shares nothing with this
     * type's name. A rename on either side must keep this pairing.
     */
    public static final class_2591<BelfryBlockEntity> BELFRY = class_2378.method_10230(
            class_7923.field_41181, RemnantsMod.id("belfry"),
            class_2591.class_2592.method_20528(BelfryBlockEntity::new, ModBlocks.REST_STONE).method_11034(null));

    public static final class_2591<BellOfRestBlockEntity> BELL_OF_REST = class_2378.method_10230(
            class_7923.field_41181, RemnantsMod.id("bell_of_rest"),
            class_2591.class_2592.method_20528(BellOfRestBlockEntity::new, ModBlocks.BELL_OF_REST).method_11034(null));

    /**
     * Bound to ModBlocks.MEMORIAL_PROJECTOR, not to a block named memorial.
     */
    public static final class_2591<MemorialBlockEntity> MEMORIAL = class_2378.method_10230(
            class_7923.field_41181, RemnantsMod.id("memorial"),
            class_2591.class_2592.method_20528(MemorialBlockEntity::new, ModBlocks.MEMORIAL_PROJECTOR).method_11034(null));

    public static final class_2591<EpitaphNicheBlockEntity> EPITAPH_NICHE = class_2378.method_10230(
            class_7923.field_41181, RemnantsMod.id("epitaph_niche"),
            class_2591.class_2592.method_20528(EpitaphNicheBlockEntity::new, ModBlocks.EPITAPH_NICHE).method_11034(null));

    /**
     * Bound to ModBlocks.SOUL_ASTROLABE, whose name carries a prefix that this id lacks.
     */
    public static final class_2591<AstrolabeBlockEntity> ASTROLABE = class_2378.method_10230(
            class_7923.field_41181, RemnantsMod.id("astrolabe"),
            class_2591.class_2592.method_20528(AstrolabeBlockEntity::new, ModBlocks.SOUL_ASTROLABE).method_11034(null));

    /**
     * Calling this forces class initialization, which runs every registration above. Later calls
     * add nothing, because a class initializes only once.
     */
    public static void init() {}

    private ModBlockEntities() {}
}
