/*
 * Builds each block of the mod as a static field and registers it through register() under a mod
 * id, all inside the static initializer that runs on first use of the class, for example via
 * init(). Fields initialize in textual order, so a block that takes its settings or default state
 * from another field must be declared after that field, as the soul brick variants are after
 * SOUL_BRICKS. Many blocks pass method_9631 a function of block state that reads
 * Multiblocks.FORMED, SoulAnchorBlock.LIT or CryptEyeBlock.STRUCK, so the value it returns changes
 * when those properties flip. ModBlockEntities reads nine of these fields to bind its block entity
 * types, so renaming one here breaks that class.
 */
package dev.remnants.registry;

import dev.remnants.RemnantsMod;
import dev.remnants.block.BellOfRestBlock;
import dev.remnants.block.BurialCasketBlock;
import dev.remnants.block.BuriedGraveBlock;
import dev.remnants.block.CrackedBellOfRestBlock;
import dev.remnants.block.CruciblePartBlock;
import dev.remnants.block.CryptEyeBlock;
import dev.remnants.block.EpitaphNicheBlock;
import dev.remnants.block.FocusCrystalBlock;
import dev.remnants.block.FormableBlock;
import dev.remnants.block.MemorialProjectorBlock;
import dev.remnants.block.OssuaryGateBlock;
import dev.remnants.block.OssuaryUrnBlock;
import dev.remnants.block.ReflectingBasinBlock;
import dev.remnants.block.RestStoneBlock;
import dev.remnants.block.SoulAnchorBlock;
import dev.remnants.block.SoulAstrolabeBlock;
import dev.remnants.block.SoulBrazierBlock;
import dev.remnants.block.SoulChimneyBlock;
import dev.remnants.block.SoulCrucibleBlock;
import dev.remnants.block.SoulForgeBlock;
import dev.remnants.block.SoulPedestalBlock;
import dev.remnants.block.SpiritAltarBlock;
import dev.remnants.block.WeatheredGravestoneBlock;
import dev.remnants.multiblock.Multiblocks;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2482;
import net.minecraft.class_2498;
import net.minecraft.class_2510;
import net.minecraft.class_2544;
import net.minecraft.class_2766;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

/**
 * Blocks. Registered when the class is loaded.
 */
public final class ModBlocks {
    /**
     * Passes class_7923.field_41175, RemnantsMod.id(name) and the block to method_10230, and
     * returns that call's result, which is what each field holds. Being a static method, it is
     * callable from any field initializer regardless of declaration order. Every name passed in
     * this class is distinct.
     */
    private static class_2248 register(String name, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, RemnantsMod.id(name), block);
    }

    /**
     * Base of the brick family: the stairs, slab, wall, chiseled bricks and epitaph niche all read
     * this field. It must stay declared above them, since static fields initialize in textual
     * order.
     */
    public static final class_2248 SOUL_BRICKS = register("soul_bricks", new class_2248(
            class_4970.class_2251.method_9637().method_31710(class_3620.field_16009)
                    .method_9629(2.0f, 6.0f).method_29292().method_9626(class_2498.field_29036)));

    /**
     * The stairs take SOUL_BRICKS' default state from method_9564 as their first argument, plus
     * settings built from SOUL_BRICKS.
     */
    public static final class_2248 SOUL_BRICK_STAIRS = register("soul_brick_stairs", new class_2510(
            SOUL_BRICKS.method_9564(), class_4970.class_2251.method_9630(SOUL_BRICKS)));

    public static final class_2248 SOUL_BRICK_SLAB = register("soul_brick_slab", new class_2482(
            class_4970.class_2251.method_9630(SOUL_BRICKS)));

    public static final class_2248 SOUL_BRICK_WALL = register("soul_brick_wall", new class_2544(
            class_4970.class_2251.method_9630(SOUL_BRICKS).method_51369()));

    /**
     * The function given to method_9631 follows the multiblock: a state with FORMED true gives 7,
     * and false gives 4. FormableBlock's states must therefore carry Multiblocks.FORMED.
     */
    public static final class_2248 CHISELED_SOUL_BRICKS = register("chiseled_soul_bricks",
            new FormableBlock(class_4970.class_2251.method_9630(SOUL_BRICKS)
                    .method_9631(state -> state.method_11654(Multiblocks.FORMED) ? 7 : 4)));

    /**
     * The state function ignores its argument and always returns 15, the highest value any block
     * in this class uses.
     */
    public static final class_2248 SOUL_BRAZIER = register("soul_brazier", new SoulBrazierBlock(
            class_4970.class_2251.method_9637().method_31710(class_3620.field_16009)
                    .method_9629(3.0f, 6.0f).method_29292().method_9626(class_2498.field_17734)
                    .method_9631(state -> 15).method_22488()));

    public static final class_2248 SOUL_PEDESTAL = register("soul_pedestal", new SoulPedestalBlock(
            class_4970.class_2251.method_9637().method_31710(class_3620.field_16009)
                    .method_9629(3.5f, 9.0f).method_29292().method_9626(class_2498.field_29036)
                    .method_9631(state -> 10).method_22488()));

    /**
     * Shares its second method_9629 value, 1200.0f, with SOUL_FORGE, SOUL_ANCHOR, OSSUARY_GATE and
     * CRYPT_EYE. Its state function is a constant 12, and ModBlockEntities.SPIRIT_ALTAR is bound
     * to it.
     */
    public static final class_2248 SPIRIT_ALTAR = register("spirit_altar", new SpiritAltarBlock(
            class_4970.class_2251.method_9637().method_31710(class_3620.field_16014)
                    .method_9629(5.0f, 1200.0f).method_29292().method_9626(class_2498.field_29036)
                    .method_9631(state -> 12).method_22488()));

    public static final class_2248 SOUL_FORGE = register("soul_forge", new SoulForgeBlock(
            class_4970.class_2251.method_9637().method_31710(class_3620.field_16009)
                    .method_9629(5.0f, 1200.0f).method_29292().method_9626(class_2498.field_11531)
                    .method_9631(state -> 6).method_22488()));

    /**
     * The state function reads SoulAnchorBlock.LIT, giving 12 when true and 3 when false, so the
     * block's states must define LIT.
     */
    public static final class_2248 SOUL_ANCHOR = register("soul_anchor", new SoulAnchorBlock(
            class_4970.class_2251.method_9637().method_31710(class_3620.field_16009)
                    .method_9629(25.0f, 1200.0f).method_29292().method_9626(class_2498.field_29036)
                    .method_9631(state -> state.method_11654(SoulAnchorBlock.LIT) ? 12 : 3)));

    public static final class_2248 BURIED_GRAVE = register("buried_grave", new BuriedGraveBlock(
            class_4970.class_2251.method_9637().method_31710(class_3620.field_16000)
                    .method_9632(0.6f)));

    /**
     * Host of ModBlockEntities.BURIAL_CASKET, and the only block here given method_51368, with
     * class_2766.field_12651.
     */
    public static final class_2248 BURIAL_CASKET = register("burial_casket", new BurialCasketBlock(
            class_4970.class_2251.method_9637().method_31710(class_3620.field_15977)
                    .method_9632(2.5f).method_9626(class_2498.field_11547)
                    .method_51368(class_2766.field_12651).method_22488()));

    public static final class_2248 WEATHERED_GRAVESTONE = register("weathered_gravestone",
            new WeatheredGravestoneBlock(
                    class_4970.class_2251.method_9637().method_31710(class_3620.field_16023)
                            .method_9629(1.5f, 6.0f).method_29292().method_9626(class_2498.field_11544).method_22488()));

    /**
     * Host of ModBlockEntities.REFLECTING_POOL despite the differing name. A formed state gives 10
     * and an unformed one gives 3.
     */
    public static final class_2248 REFLECTING_BASIN = register("reflecting_basin", new ReflectingBasinBlock(
            class_4970.class_2251.method_9637().method_31710(class_3620.field_16009)
                    .method_9629(3.5f, 9.0f).method_29292().method_9626(class_2498.field_29036).method_22488()
                    .method_9631(state -> state.method_11654(Multiblocks.FORMED) ? 10 : 3)));

    /**
     * The state function returns 0 until FORMED is true, then 8. This block hosts
     * ModBlockEntities.SOUL_CRUCIBLE.
     */
    public static final class_2248 SOUL_CRUCIBLE = register("soul_crucible", new SoulCrucibleBlock(
            class_4970.class_2251.method_9637().method_31710(class_3620.field_16005)
                    .method_9629(4.0f, 9.0f).method_29292().method_9626(class_2498.field_11531).method_22488()
                    .method_9631(state -> state.method_11654(Multiblocks.FORMED) ? 8 : 0)));

    /**
     * Hearth, Bellows and Trough are nested types of CruciblePartBlock, and only the hearth has a
     * state function. Its formed value, 13 versus 2 unformed, is the highest formed value in this
     * class.
     */
    public static final class_2248 SOUL_HEARTH = register("soul_hearth", new CruciblePartBlock.Hearth(
            class_4970.class_2251.method_9637().method_31710(class_3620.field_16009)
                    .method_9629(3.5f, 9.0f).method_29292().method_9626(class_2498.field_29036).method_22488()
                    .method_9631(state -> state.method_11654(Multiblocks.FORMED) ? 13 : 2)));

    /**
     * Bellows is the only block here that calls method_50013.
     */
    public static final class_2248 SOUL_BELLOWS = register("soul_bellows", new CruciblePartBlock.Bellows(
            class_4970.class_2251.method_9637().method_31710(class_3620.field_15996)
                    .method_9632(2.0f).method_9626(class_2498.field_11547).method_22488().method_50013()));

    public static final class_2248 SOUL_TROUGH = register("soul_trough", new CruciblePartBlock.Trough(
            class_4970.class_2251.method_9637().method_31710(class_3620.field_16009)
                    .method_9629(2.5f, 6.0f).method_29292().method_9626(class_2498.field_29036).method_22488()));

    public static final class_2248 SOUL_CHIMNEY = register("soul_chimney", new SoulChimneyBlock(
            class_4970.class_2251.method_9637().method_31710(class_3620.field_16009)
                    .method_9629(2.5f, 6.0f).method_29292().method_9626(class_2498.field_29036).method_22488()));

    /**
     * The urn and both bells pass method_50012 class_3619.field_15971, while OSSUARY_GATE passes
     * field_15972. A new block in the same group must pick one of these deliberately.
     */
    public static final class_2248 OSSUARY_URN = register("ossuary_urn", new OssuaryUrnBlock(
            class_4970.class_2251.method_9637().method_31710(class_3620.field_16029)
                    .method_9632(0.8f).method_9626(class_2498.field_42771).method_22488()
                    .method_50012(class_3619.field_15971)));

    /**
     * method_42327 appears only here and on CRYPT_EYE, and these two also share the largest first
     * method_9629 value, 50.0f.
     */
    public static final class_2248 OSSUARY_GATE = register("ossuary_gate", new OssuaryGateBlock(
            class_4970.class_2251.method_9637().method_31710(class_3620.field_16005)
                    .method_9629(50.0f, 1200.0f).method_29292().method_9626(class_2498.field_24119)
                    .method_22488().method_42327().method_50012(class_3619.field_15972)));

    /**
     * Inverted compared with the FORMED blocks: a state with STRUCK true gives 0, and false gives
     * 7. Striking the block drops its value to zero.
     */
    public static final class_2248 CRYPT_EYE = register("crypt_eye", new CryptEyeBlock(
            class_4970.class_2251.method_9637().method_31710(class_3620.field_33532)
                    .method_9629(50.0f, 1200.0f).method_29292().method_9626(class_2498.field_29034)
                    .method_42327().method_9631(state -> state.method_11654(CryptEyeBlock.STRUCK) ? 0 : 7)));

    /**
     * Host of ModBlockEntities.BELFRY. A formed state gives 9 and an unformed one gives 2.
     */
    public static final class_2248 REST_STONE = register("rest_stone", new RestStoneBlock(
            class_4970.class_2251.method_9637().method_31710(class_3620.field_16009)
                    .method_9629(3.5f, 9.0f).method_29292().method_9626(class_2498.field_29036).method_22488()
                    .method_9631(state -> state.method_11654(Multiblocks.FORMED) ? 9 : 2)));

    /**
     * Host of ModBlockEntities.BELL_OF_REST, with a formed value of 6 and an unformed value of 0.
     * CRACKED_BELL_OF_REST below repeats these settings with method_9632(3.0f) and no state
     * function, and no entity type is bound to it.
     */
    public static final class_2248 BELL_OF_REST = register("bell_of_rest", new BellOfRestBlock(
            class_4970.class_2251.method_9637().method_31710(class_3620.field_15994)
                    .method_9632(5.0f).method_29292().method_9626(class_2498.field_11531).method_22488()
                    .method_50012(class_3619.field_15971)
                    .method_9631(state -> state.method_11654(Multiblocks.FORMED) ? 6 : 0)));

    public static final class_2248 CRACKED_BELL_OF_REST = register("cracked_bell_of_rest", new CrackedBellOfRestBlock(
            class_4970.class_2251.method_9637().method_31710(class_3620.field_15994)
                    .method_9632(3.0f).method_29292().method_9626(class_2498.field_11531).method_22488()
                    .method_50012(class_3619.field_15971)));

    /**
     * Host of ModBlockEntities.MEMORIAL, using the same 10 formed and 3 unformed pair as
     * REFLECTING_BASIN.
     */
    public static final class_2248 MEMORIAL_PROJECTOR = register("memorial_projector", new MemorialProjectorBlock(
            class_4970.class_2251.method_9637().method_31710(class_3620.field_16009)
                    .method_9629(3.5f, 9.0f).method_29292().method_9626(class_2498.field_29036).method_22488()
                    .method_9631(state -> state.method_11654(Multiblocks.FORMED) ? 10 : 3)));

    /**
     * Starts from SOUL_BRICKS' settings, so that field must already be initialized, then supplies
     * its own state function: 5 formed, 0 unformed. This block hosts
     * ModBlockEntities.EPITAPH_NICHE.
     */
    public static final class_2248 EPITAPH_NICHE = register("epitaph_niche", new EpitaphNicheBlock(
            class_4970.class_2251.method_9630(SOUL_BRICKS)
                    .method_9631(state -> state.method_11654(Multiblocks.FORMED) ? 5 : 0)));

    /**
     * Host of ModBlockEntities.ASTROLABE, using the 9 formed and 2 unformed pair that REST_STONE
     * also uses.
     */
    public static final class_2248 SOUL_ASTROLABE = register("soul_astrolabe", new SoulAstrolabeBlock(
            class_4970.class_2251.method_9637().method_31710(class_3620.field_15994)
                    .method_9629(3.5f, 9.0f).method_29292().method_9626(class_2498.field_27204).method_22488()
                    .method_9631(state -> state.method_11654(Multiblocks.FORMED) ? 9 : 2)));

    /**
     * Gives 12 when formed and 5 when unformed. That 5 is the highest unformed value among the
     * blocks that read FORMED.
     */
    public static final class_2248 FOCUS_CRYSTAL = register("focus_crystal", new FocusCrystalBlock(
            class_4970.class_2251.method_9637().method_31710(class_3620.field_16026)
                    .method_9632(1.5f).method_9626(class_2498.field_27198).method_22488()
                    .method_9631(state -> state.method_11654(Multiblocks.FORMED) ? 12 : 5)));

    /** Forces class-load so the blocks above get registered. */
    public static void init() {}

    /**
     * A private constructor keeps the class static-only.
     */
    private ModBlocks() {}
}
