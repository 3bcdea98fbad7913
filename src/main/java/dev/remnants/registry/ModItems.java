/*
 * Creates and registers the mod's items, one armor material and one creative tab, all as static
 * final fields whose initializers run in declaration order when the class is first initialized.
 * Every item reaches the item registry through register; block items go through block or
 * loreBlock, which first read the id their block already has in the block registry and reuse its
 * path. The Mourner armor material is registered above the four armor pieces that point to it. The
 * tab's entry callback reads the finished fields later and adds them, plus per-variant eggs from
 * variantEgg.
 */
package dev.remnants.registry;

import dev.remnants.RemnantsMod;
import dev.remnants.entity.ForgottenVariant;
import dev.remnants.item.ArchivistQuillItem;
import dev.remnants.item.ArsenalItem;
import dev.remnants.item.BoneChakramItem;
import dev.remnants.item.DecoyEchoItem;
import dev.remnants.item.EpitaphItem;
import dev.remnants.item.HandBellItem;
import dev.remnants.item.LoreBlockItem;
import dev.remnants.item.LoreItem;
import dev.remnants.item.MournerArmorItem;
import dev.remnants.item.RemnantCrownItem;
import dev.remnants.item.RitualHammerItem;
import dev.remnants.item.ShroudGliderItem;
import dev.remnants.item.SoulCodexItem;
import dev.remnants.item.SoulDowserItem;
import dev.remnants.item.SoulLanternItem;
import dev.remnants.item.SoulTetherItem;
import dev.remnants.item.SpectralCompassItem;
import dev.remnants.item.WardensGauntletItem;

import java.util.EnumMap;
import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_156;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1826;
import net.minecraft.class_1856;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * Holds no instance state. Static fields are assigned once, in the order written, so an
 * initializer can only rely on fields declared above it, and any reordering here changes
 * registration order.
 */
public final class ModItems {

    /**
     * method_7889 sets the maximum stack size, here 1, and method_7894 sets the rarity; most
     * single-use tools below repeat this two-call pattern with a rarity constant of their own.
     */
    public static final class_1792 SOUL_CODEX = register("soul_codex",
            new SoulCodexItem(new class_1792.class_1793()
                    .method_7889(1)
                    .method_7894(class_1814.field_8907)));

    /**
     * Same settings as the codex: one per slot, same rarity constant.
     */
    public static final class_1792 SPECTRAL_COMPASS = register("spectral_compass",
            new SpectralCompassItem(new class_1792.class_1793()
                    .method_7889(1)
                    .method_7894(class_1814.field_8907)));

    // --- materials -------------------------------------------------------------

    public static final class_1792 SOUL_FRAGMENT = register("soul_fragment",
            new LoreItem(new class_1792.class_1793()
                    .method_7894(class_1814.field_8907),
                    1));

    /**
     * Stacks to 16 rather than the default limit; the trailing 1 is passed to LoreItem unchanged,
     * and every LoreItem in this class passes either 1 or 2 there.
     */
    public static final class_1792 CONDENSED_SOUL = register("condensed_soul",
            new LoreItem(new class_1792.class_1793()
                    .method_7889(16)
                    .method_7894(class_1814.field_8903),
                    1));

    /**
     * method_24359 marks the item fireproof, the same flag the phylactery comment refers to. The
     * crown is also the stack the tab uses as its icon.
     */
    public static final class_1792 REMNANT_CROWN = register("remnant_crown",
            new RemnantCrownItem(new class_1792.class_1793()
                    .method_7889(1)
                    .method_7894(class_1814.field_8904)
                    .method_24359()));

    /** Always shows the enchantment glint. */
    public static final class_1792 SOUL_KING_HEART = register("soul_king_heart",
            new LoreItem(new class_1792.class_1793()
                    .method_7889(16)
                    .method_7894(class_1814.field_8904)
                    .method_24359()
                    .method_57349(class_9334.field_49641, true),
                    1));

    /**
     * Same LoreItem shape as the materials above, but it passes 2 as the extra argument and allows
     * only one per stack.
     */
    public static final class_1792 SOUL_WARD = register("soul_ward",
            new LoreItem(new class_1792.class_1793()
                    .method_7889(1)
                    .method_7894(class_1814.field_8903),
                    2));

    /** Three uses; fireproof and unstackable. */
    public static final class_1792 PHYLACTERY = register("phylactery",
            new LoreItem(new class_1792.class_1793()
                    .method_7895(3)
                    .method_7894(class_1814.field_8904)
                    .method_24359(),
                    2));

    // --- tools and weapons -----------------------------------------------------

    public static final class_1792 SOUL_KING_ARSENAL = register("soul_king_arsenal",
            new ArsenalItem(new class_1792.class_1793()
                    .method_7895(2500)
                    .method_7894(class_1814.field_8904)
                    .method_24359()));

    /**
     * Durability-free tool, so it relies on method_7889(1) to stay single per slot.
     */
    public static final class_1792 SOUL_DOWSER = register("soul_dowser",
            new SoulDowserItem(new class_1792.class_1793()
                    .method_7889(1)
                    .method_7894(class_1814.field_8907)));

    /**
     * method_7895 sets a durability of 384; as with the three-use phylactery, giving durability
     * leaves the item unstackable without any method_7889 call.
     */
    public static final class_1792 BONE_CHAKRAM = register("bone_chakram",
            new BoneChakramItem(new class_1792.class_1793()
                    .method_7895(384)
                    .method_7894(class_1814.field_8907)));

    /**
     * Single-stack item with the same rarity constant as the other plain tools.
     */
    public static final class_1792 EPITAPH = register("epitaph",
            new EpitaphItem(new class_1792.class_1793()
                    .method_7889(1)
                    .method_7894(class_1814.field_8907)));

    /** Repair ingredient of the Mourner armor material. */
    public static final class_1792 WET_SHROUD = register("wet_shroud",
        new LoreItem(new class_1792.class_1793()
                .method_7894(class_1814.field_8907),
            1));

    /**
     * No method_7889 call, so this material keeps the default stack size of the settings builder.
     */
    public static final class_1792 SOUL_FROST = register("soul_frost",
        new LoreItem(new class_1792.class_1793()
                .method_7894(class_1814.field_8907),
            1));

    /**
     * Plain material like the two above it; its only distinct setting is the rarity.
     */
    public static final class_1792 SCARAB_SEAL = register("scarab_seal",
        new LoreItem(new class_1792.class_1793()
                .method_7894(class_1814.field_8907),
            1));

    /**
     * Durability 256, the same value the soul tether uses further down.
     */
    public static final class_1792 RITUAL_HAMMER = register("ritual_hammer",
        new RitualHammerItem(new class_1792.class_1793()
            .method_7895(256)
            .method_7894(class_1814.field_8907)));

    // --- Mourner armor material ------------------------------------------------

    public static final class_6880<class_1741> MOURNER_MATERIAL = class_2378.method_47985(class_7923.field_48976,
        RemnantsMod.id("mourner"), new class_1741(
            class_156.method_654(new EnumMap<>(class_1738.class_8051.class), map -> {
                // Defense points keyed by equipment slot. Each armor piece below looks its value
                // up by the slot it passes, so hood, robe, leggings and boots get 2, 7, 6 and 2;
                // the fifth key maps to 7 though no item in this class is built with it.
                map.put(class_1738.class_8051.field_41937, 2);
                map.put(class_1738.class_8051.field_41936, 6);
                map.put(class_1738.class_8051.field_41935, 7);
                map.put(class_1738.class_8051.field_41934, 2);
                // After the map come enchantability 15, the equip sound, a supplier that builds
                // the repair ingredient from WET_SHROUD only when called, one layer under the
                // "mourner" id, toughness 1.0 and knockback resistance 0.0.
                map.put(class_1738.class_8051.field_48838, 7);
            }), 15, class_3417.field_14581,
            () -> class_1856.method_8091(WET_SHROUD),
            List.of(new class_1741.class_9196(RemnantsMod.id("mourner"))), 1.0F, 0.0F));

    // --- Mourner armor ---------------------------------------------------------

    public static final class_1792 MOURNER_HOOD = register("mourner_hood",
        new MournerArmorItem(MOURNER_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793()
            .method_7895(class_1738.class_8051.field_41934.method_56690(25))
            .method_7894(class_1814.field_8903)));
    /**
     * The same slot constant goes to MournerArmorItem and to method_56690(25), which scales that
     * slot's base durability by 25. Defense from the material map and durability therefore both
     * follow this one slot value, so changing one of the two occurrences alone would mix slots.
     */
    public static final class_1792 MOURNER_ROBE = register("mourner_robe",
        new MournerArmorItem(MOURNER_MATERIAL, class_1738.class_8051.field_41935, new class_1792.class_1793()
            .method_7895(class_1738.class_8051.field_41935.method_56690(25))
            .method_7894(class_1814.field_8903)));
    /**
     * Leggings use the slot keyed to 6 in the material map; durability is scaled by 25 from that
     * slot's base.
     */
    public static final class_1792 MOURNER_LEGGINGS = register("mourner_leggings",
        new MournerArmorItem(MOURNER_MATERIAL, class_1738.class_8051.field_41936, new class_1792.class_1793()
            .method_7895(class_1738.class_8051.field_41936.method_56690(25))
            .method_7894(class_1814.field_8903)));
    /**
     * Boots use the slot keyed to 2; like every Mourner piece they share the material entry
     * registered above.
     */
    public static final class_1792 MOURNER_BOOTS = register("mourner_boots",
        new MournerArmorItem(MOURNER_MATERIAL, class_1738.class_8051.field_41937, new class_1792.class_1793()
            .method_7895(class_1738.class_8051.field_41937.method_56690(25))
            .method_7894(class_1814.field_8903)));

    /**
     * One per slot, no durability.
     */
    public static final class_1792 HAND_BELL = register("hand_bell",
        new HandBellItem(new class_1792.class_1793()
            .method_7889(1)
            .method_7894(class_1814.field_8907)));

    /**
     * Durability 256 makes it unstackable.
     */
    public static final class_1792 SOUL_TETHER = register("soul_tether",
        new SoulTetherItem(new class_1792.class_1793()
            .method_7895(256)
            .method_7894(class_1814.field_8907)));

    /**
     * Stacks to 16 and passes 2 to LoreItem, like the seal of memory.
     */
    public static final class_1792 OSSUARY_KEY = register("ossuary_key",
        new LoreItem(new class_1792.class_1793()
            .method_7889(16)
            .method_7894(class_1814.field_8903),
            2));

    /**
     * Single-stack and fireproof, without durability.
     */
    public static final class_1792 WARDENS_GAUNTLET = register("wardens_gauntlet",
        new WardensGauntletItem(new class_1792.class_1793()
            .method_7889(1)
            .method_7894(class_1814.field_8903)
            .method_24359()));

    /**
     * Default stack size, extra LoreItem argument 1.
     */
    public static final class_1792 MIMIC_TONGUE = register("mimic_tongue",
        new LoreItem(new class_1792.class_1793()
            .method_7894(class_1814.field_8907),
            1));

    /**
     * Only four points of durability, fireproof and unstackable, the same shape as the three-use
     * phylactery.
     */
    public static final class_1792 ARCHIVIST_QUILL = register("archivist_quill",
        new ArchivistQuillItem(new class_1792.class_1793()
            .method_7895(4)
            .method_7894(class_1814.field_8904)
            .method_24359()));

    /**
     * Fireproof material stacking to 16, with 2 passed to LoreItem.
     */
    public static final class_1792 SEAL_OF_MEMORY = register("seal_of_memory",
        new LoreItem(new class_1792.class_1793()
            .method_7889(16)
            .method_7894(class_1814.field_8904)
            .method_24359(),
            2));

    /**
     * Durability 320, so one per slot.
     */
    public static final class_1792 SHROUD_GLIDER = register("shroud_glider",
        new ShroudGliderItem(new class_1792.class_1793()
            .method_7895(320)
            .method_7894(class_1814.field_8907)));

    /**
     * Single-stack item built by SoulLanternItem.
     */
    public static final class_1792 SOUL_LANTERN_TRAP = register("soul_lantern_trap",
        new SoulLanternItem(new class_1792.class_1793()
            .method_7889(1)
            .method_7894(class_1814.field_8907)));

    /**
     * Stacks to 16, the only non-LoreItem item here with a stack limit above 1.
     */
    public static final class_1792 DECOY_ECHO = register("decoy_echo",
        new DecoyEchoItem(new class_1792.class_1793()
            .method_7889(16)
            .method_7894(class_1814.field_8907)));

    // --- decorative blocks -----------------------------------------------------

    public static final class_1792 SOUL_BRICKS = block(ModBlocks.SOUL_BRICKS, new class_1792.class_1793());
    /**
     * block() takes the item's path from the block's registry id, so item and block share one
     * path; the order of these fields sets registration order only, not tab order.
     */
    public static final class_1792 SOUL_BRICK_STAIRS = block(ModBlocks.SOUL_BRICK_STAIRS, new class_1792.class_1793());
    public static final class_1792 SOUL_BRICK_SLAB = block(ModBlocks.SOUL_BRICK_SLAB, new class_1792.class_1793());
    public static final class_1792 SOUL_BRICK_WALL = block(ModBlocks.SOUL_BRICK_WALL, new class_1792.class_1793());
    public static final class_1792 CHISELED_SOUL_BRICKS = block(ModBlocks.CHISELED_SOUL_BRICKS, new class_1792.class_1793());

    // --- lore blocks -----------------------------------------------------------

    public static final class_1792 SOUL_BRAZIER = block(ModBlocks.SOUL_BRAZIER, new class_1792.class_1793());

    /**
     * loreBlock registers a LoreBlockItem; the 1 is handed to it as lines, and every call in this
     * class passes 1 or 2.
     */
    public static final class_1792 SOUL_PEDESTAL = loreBlock(ModBlocks.SOUL_PEDESTAL, 1, new class_1792.class_1793());
    /**
     * Lore blocks passed 2 also get a rarity constant here, while those passed 1 keep the default
     * rarity.
     */
    public static final class_1792 SPIRIT_ALTAR = loreBlock(ModBlocks.SPIRIT_ALTAR, 2,
            new class_1792.class_1793().method_7894(class_1814.field_8903));
    public static final class_1792 SOUL_FORGE = loreBlock(ModBlocks.SOUL_FORGE, 2,
            new class_1792.class_1793().method_7894(class_1814.field_8903));
    public static final class_1792 SOUL_ANCHOR = loreBlock(ModBlocks.SOUL_ANCHOR, 2,
            new class_1792.class_1793().method_7894(class_1814.field_8903));

    /**
     * Declared before the weathered gravestone, though the tab lists the gravestone first.
     */
    public static final class_1792 BURIAL_CASKET = loreBlock(ModBlocks.BURIAL_CASKET, 1, new class_1792.class_1793());
    public static final class_1792 WEATHERED_GRAVESTONE = loreBlock(ModBlocks.WEATHERED_GRAVESTONE, 1, new class_1792.class_1793());
    public static final class_1792 BURIED_GRAVE = loreBlock(ModBlocks.BURIED_GRAVE, 1, new class_1792.class_1793());
    public static final class_1792 REFLECTING_BASIN = loreBlock(ModBlocks.REFLECTING_BASIN, 2,
            new class_1792.class_1793().method_7894(class_1814.field_8903));

    public static final class_1792 SOUL_CRUCIBLE = loreBlock(ModBlocks.SOUL_CRUCIBLE, 2,
            new class_1792.class_1793().method_7894(class_1814.field_8903));
    public static final class_1792 SOUL_HEARTH = loreBlock(ModBlocks.SOUL_HEARTH, 1, new class_1792.class_1793());
    public static final class_1792 SOUL_BELLOWS = loreBlock(ModBlocks.SOUL_BELLOWS, 1, new class_1792.class_1793());
    public static final class_1792 SOUL_TROUGH = loreBlock(ModBlocks.SOUL_TROUGH, 1, new class_1792.class_1793());
    public static final class_1792 SOUL_CHIMNEY = loreBlock(ModBlocks.SOUL_CHIMNEY, 1, new class_1792.class_1793());

    public static final class_1792 OSSUARY_URN = loreBlock(ModBlocks.OSSUARY_URN, 1, new class_1792.class_1793());
    public static final class_1792 OSSUARY_GATE = loreBlock(ModBlocks.OSSUARY_GATE, 2,
            new class_1792.class_1793().method_7894(class_1814.field_8903));
    public static final class_1792 CRYPT_EYE = loreBlock(ModBlocks.CRYPT_EYE, 2,
            new class_1792.class_1793().method_7894(class_1814.field_8903));
    public static final class_1792 REST_STONE = loreBlock(ModBlocks.REST_STONE, 2,
            new class_1792.class_1793().method_7894(class_1814.field_8903));
    public static final class_1792 BELL_OF_REST = loreBlock(ModBlocks.BELL_OF_REST, 2,
            new class_1792.class_1793().method_7894(class_1814.field_8903));
    public static final class_1792 CRACKED_BELL_OF_REST = loreBlock(ModBlocks.CRACKED_BELL_OF_REST, 1, new class_1792.class_1793());
    public static final class_1792 MEMORIAL_PROJECTOR = loreBlock(ModBlocks.MEMORIAL_PROJECTOR, 2,
            new class_1792.class_1793().method_7894(class_1814.field_8903));
    /**
     * Unlike the other lore blocks passed 2, this one keeps the default rarity.
     */
    public static final class_1792 EPITAPH_NICHE = loreBlock(ModBlocks.EPITAPH_NICHE, 2, new class_1792.class_1793());
    public static final class_1792 SOUL_ASTROLABE = loreBlock(ModBlocks.SOUL_ASTROLABE, 2,
            new class_1792.class_1793().method_7894(class_1814.field_8903));
    public static final class_1792 FOCUS_CRYSTAL = loreBlock(ModBlocks.FOCUS_CRYSTAL, 1, new class_1792.class_1793());

    // --- mob spawn eggs ----------------------------------------------------------

    public static final class_1792 REMNANT_SPAWN_EGG = register("remnant_spawn_egg",
            new class_1826(ModEntities.REMNANT, 0x1C1A36, 0x96EDF9, new class_1792.class_1793()));

    /**
     * Plain egg with no entity data; variantEgg builds its stacks from this same item and only
     * adds components.
     */
    public static final class_1792 FORGOTTEN_REMNANT_SPAWN_EGG = register("forgotten_remnant_spawn_egg",
            new class_1826(ModEntities.FORGOTTEN_REMNANT, 0x302F52, 0xA39895, new class_1792.class_1793()));

    /** Build a Forgotten Remnant spawn egg whose entity data {id, Variant, VariantKit:false} summons the
     *  given variant. */
    public static class_1799 variantEgg(ForgottenVariant variant) {
        // Entity data on a spawn egg is applied to the entity it spawns; the "id" key names the
        // entity type, given here as a literal string rather than read from ModEntities.
        class_2487 tag = new class_2487();
        tag.method_10582("id", "remnants_of_the_past:forgotten_remnant");
        // Variant holds the key string of the chosen variant; VariantKit is written as false for
        // every egg this method makes.
        tag.method_10582("Variant", variant.key());
        tag.method_10556("VariantKit", false);
        // A new stack on every call, so each tab entry carries its own components and later
        // changes to one do not affect another.
        class_1799 s = new class_1799(FORGOTTEN_REMNANT_SPAWN_EGG);
        // class_9279.method_57456 wraps the compound so it can be stored as the stack's entity
        // data component.
        s.method_57379(class_9334.field_49609,
                class_9279.method_57456(tag));
        // Give each variant egg its own name.
        s.method_57379(class_9334.field_50239,
                class_2561.method_43471("item.remnants_of_the_past.forgotten_remnant_spawn_egg." + variant.key()));
        // For a variant whose key is k, the stack is named by the translation key
        // item.remnants_of_the_past.forgotten_remnant_spawn_egg.k, which the language files must
        // define or the raw key is shown.
        return s;
    }
    /**
     * Spawn eggs take the entity type, two 0xRRGGBB colors for the egg's base and spots, and
     * default settings.
     */
    public static final class_1792 CRYPT_WARDEN_SPAWN_EGG = register("crypt_warden_spawn_egg",
            new class_1826(ModEntities.CRYPT_WARDEN, 0x4A4656, 0xC9A45C, new class_1792.class_1793()));
    public static final class_1792 GRAVE_MIMIC_SPAWN_EGG = register("grave_mimic_spawn_egg",
            new class_1826(ModEntities.GRAVE_MIMIC, 0x3B2A48, 0xD8CFBE, new class_1792.class_1793()));
    public static final class_1792 KEENER_SPAWN_EGG = register("keener_spawn_egg",
            new class_1826(ModEntities.KEENER, 0x5D4F7A, 0x9FE7EC, new class_1792.class_1793()));
    public static final class_1792 ARCHIVIST_SPAWN_EGG = register("archivist_spawn_egg",
        new class_1826(ModEntities.ARCHIVIST, 0x2A2240, 0xD8B46A, new class_1792.class_1793()));
    public static final class_1792 ARCHIVE_PAGE_SPAWN_EGG = register("archive_page_spawn_egg",
        new class_1826(ModEntities.ARCHIVE_PAGE, 0xD9CFB4, 0x5FC7CF, new class_1792.class_1793()));
    public static final class_1792 CARRION_CROW_SPAWN_EGG = register("carrion_crow_spawn_egg",
            new class_1826(ModEntities.CARRION_CROW, 0x16121C, 0xD8CFBE, new class_1792.class_1793()));
    public static final class_1792 SOUL_KING_SPAWN_EGG = register("soul_king_spawn_egg",
        new class_1826(ModEntities.SOUL_KING, 0x2D1F4C, 0xDCA44C, new class_1792.class_1793()));

    /**
     * Declared after every item field, so both lambdas below can read them. The icon supplier and
     * the entries callback are called later, when the game builds the tab, not while this field is
     * initialized; "itemGroup.remnants" is the translation key for the tab title.
     */
    public static final class_1761 TAB = class_2378.method_10230(class_7923.field_44687, RemnantsMod.id("main"),
            FabricItemGroup.builder()
                    .method_47320(() -> new class_1799(REMNANT_CROWN))
                    .method_47321(class_2561.method_43471("itemGroup.remnants"))
                    .method_47317((params, out) -> {
                        // Display order is the order of these calls, not the order of the field
                        // declarations, so an item appears in the tab only if it is added here.
                        out.method_45421(SOUL_CODEX);
                        out.method_45421(SOUL_FRAGMENT);
                        out.method_45421(CONDENSED_SOUL);
                        out.method_45421(REMNANT_CROWN);
                        out.method_45421(SOUL_KING_HEART);
                        out.method_45421(SPECTRAL_COMPASS);
                        out.method_45421(SOUL_WARD);
                        out.method_45421(PHYLACTERY);
                        out.method_45421(SOUL_DOWSER);
                        out.method_45421(BONE_CHAKRAM);
                        out.method_45421(EPITAPH);
                        // The repair material of the Mourner armor sits among the other materials,
                        // just before the armor pieces.
                        out.method_45421(WET_SHROUD);
                        out.method_45421(SOUL_FROST);
                        out.method_45421(SCARAB_SEAL);
                        out.method_45421(SOUL_KING_ARSENAL);
                        out.method_45421(RITUAL_HAMMER);
                        out.method_45421(MOURNER_HOOD);
                        out.method_45421(MOURNER_ROBE);
                        out.method_45421(MOURNER_LEGGINGS);
                        out.method_45421(MOURNER_BOOTS);

                        // Block items start here; tools such as HAND_BELL and DECOY_ECHO appear
                        // among them because only these calls fix the order.
                        out.method_45421(SOUL_BRICKS);
                        out.method_45421(SOUL_BRICK_STAIRS);
                        out.method_45421(SOUL_BRICK_SLAB);
                        out.method_45421(SOUL_BRICK_WALL);
                        out.method_45421(CHISELED_SOUL_BRICKS);
                        out.method_45421(SOUL_BRAZIER);
                        out.method_45421(SOUL_PEDESTAL);
                        out.method_45421(SPIRIT_ALTAR);
                        out.method_45421(SOUL_FORGE);
                        out.method_45421(SOUL_ANCHOR);
                        // Gravestone before casket, the reverse of their declaration order.
                        out.method_45421(WEATHERED_GRAVESTONE);
                        out.method_45421(BURIAL_CASKET);
                        out.method_45421(BURIED_GRAVE);
                        out.method_45421(REFLECTING_BASIN);
                        out.method_45421(SOUL_CRUCIBLE);
                        out.method_45421(SOUL_HEARTH);
                        out.method_45421(SOUL_BELLOWS);
                        out.method_45421(SOUL_TROUGH);
                        out.method_45421(SOUL_CHIMNEY);
                        out.method_45421(HAND_BELL);
                        out.method_45421(SOUL_TETHER);
                        out.method_45421(OSSUARY_KEY);
                        out.method_45421(WARDENS_GAUNTLET);
                        out.method_45421(MIMIC_TONGUE);
                        out.method_45421(OSSUARY_URN);
                        out.method_45421(OSSUARY_GATE);
                        out.method_45421(CRYPT_EYE);
                        out.method_45421(REST_STONE);
                        out.method_45421(BELL_OF_REST);
                        out.method_45421(CRACKED_BELL_OF_REST);
                        out.method_45421(ARCHIVIST_QUILL);
                        out.method_45421(SEAL_OF_MEMORY);
                        out.method_45421(SHROUD_GLIDER);
                        out.method_45421(SOUL_LANTERN_TRAP);
                        out.method_45421(DECOY_ECHO);
                        out.method_45421(MEMORIAL_PROJECTOR);
                        out.method_45421(EPITAPH_NICHE);
                        out.method_45421(SOUL_ASTROLABE);
                        out.method_45421(FOCUS_CRYSTAL);

                        // Spawn eggs close the list, beginning with the two plain remnant eggs.
                        out.method_45421(REMNANT_SPAWN_EGG);
                        out.method_45421(FORGOTTEN_REMNANT_SPAWN_EGG);
                        // One egg per listed variant, each with its Variant baked into the entity data.
                        for (var v : new ForgottenVariant[] {
                                ForgottenVariant.DROWNED,
                                ForgottenVariant.FROZEN,
                                ForgottenVariant.SANDY}) {
                            // method_45420 adds a ready-made stack instead of an item, which is
                            // needed because each egg differs from the plain
                            // FORGOTTEN_REMNANT_SPAWN_EGG only in its components; the three
                            // variants give three extra eggs right after the plain one.
                            out.method_45420(variantEgg(v));
                        }
                        out.method_45421(CRYPT_WARDEN_SPAWN_EGG);
                        out.method_45421(GRAVE_MIMIC_SPAWN_EGG);
                        out.method_45421(KEENER_SPAWN_EGG);
                        // The crow egg is listed before the archivist eggs, although it is
                        // declared after them.
                        out.method_45421(CARRION_CROW_SPAWN_EGG);
                        out.method_45421(ARCHIVIST_SPAWN_EGG);
                        out.method_45421(ARCHIVE_PAGE_SPAWN_EGG);
                        out.method_45421(SOUL_KING_SPAWN_EGG);
                    })
                    .method_47324());

    /**
     * Registers a plain block item for the given block.
     */
    private static class_1792 block(class_2248 block, class_1792.class_1793 settings) {
        // The id is read from the block registry, so the block must already be registered;
        // touching a ModBlocks field in the initializers above starts ModBlocks' own
        // initialization first if it has not run.
        class_2960 id = class_7923.field_41175.method_10221(block);
        // Only the path is kept; register rebuilds the id through RemnantsMod.id, so the item's
        // namespace comes from that method, not from the block's id.
        return register(id.method_12832(), new class_1747(block, settings));
    }

    /**
     * Registers a {@link LoreBlockItem} under its block's id; {@code lines} is passed through to it.
     */
    private static class_1792 loreBlock(class_2248 block, int lines, class_1792.class_1793 settings) {
        // Same id handling as block: read from the block registry, keep only the path.
        class_2960 id = class_7923.field_41175.method_10221(block);
        // The lines value goes to LoreBlockItem unchanged; its meaning is defined there.
        return register(id.method_12832(), new LoreBlockItem(block, settings, lines));
    }

    /**
     * Every item in this class passes through here, so changing how ids are built changes all item
     * ids at once.
     */
    private static class_1792 register(String name, class_1792 item) {
        // Returns the same instance it registered, so each field holds exactly the object stored
        // in the item registry.
        return class_2378.method_10230(class_7923.field_41178, RemnantsMod.id(name), item);
    }

    /**
     * Private so the class is never instantiated; it is used only through its static members.
     */
    private ModItems() {
    }

    /**
     * Does nothing itself; calling it forces class initialization, which runs every static
     * initializer above in order and so performs all the registrations.
     */
    public static void init() {
    }
}
