// Stand-in for Minecraft's Items (class_1802): the vanilla items the mod uses, registered under their vanilla ids (with the vanilla armor materials).
package net.minecraft;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Registers each item under its vanilla id as the class loads, building the armor materials and
 * tool components through two helpers, with the materials declared first so they exist before the
 * armor items; callers reach it through its fields or bootstrap. Only the items listed here exist,
 * unlike the game, which registers every item.
 */
public class class_1802 {
    private static final class_6880<class_1741> LEATHER = material("leather", 15, 0.0f, 0.0f, 1, 2, 3, 1, 3, "leather");
    private static final class_6880<class_1741> CHAIN = material("chainmail", 12, 0.0f, 0.0f, 1, 4, 5, 2, 4, "iron_ingot");
    private static final class_6880<class_1741> IRON = material("iron", 9, 0.0f, 0.0f, 2, 5, 6, 2, 5, "iron_ingot");
    private static final class_6880<class_1741> GOLD = material("gold", 25, 0.0f, 0.0f, 1, 3, 5, 2, 7, "gold_ingot");
    private static final class_6880<class_1741> DIAMOND = material("diamond", 10, 2.0f, 0.0f, 3, 6, 8, 3, 11, "diamond");
    private static final class_6880<class_1741> NETHERITE = material("netherite", 15, 3.0f, 0.1f, 3, 6, 8, 3, 11, "netherite_ingot");

    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_20412 = register("cobblestone", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_22020 = register("netherite_ingot", new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 field_23983 = register("chain", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_40215 = register("chiseled_bookshelf", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8107 = register("arrow", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8176 = register("cooked_beef", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8204 = register("filled_map", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8229 = register("bread", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8242 = register("bone_block", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8407 = register("paper", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8448 = register("name_tag", new class_1792(new class_1792.class_1793().method_7894(class_1814.field_8907)));
    public static final class_1792 field_8477 = register("diamond", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8529 = register("book", new class_1792(new class_1792.class_1793()) {
        /** A single book takes enchantments. */
        public boolean method_7870(class_1799 stack) {
            return stack.method_7947() == 1;
        }

        public int method_7837() {
            return 1;
        }
    });
    public static final class_1792 field_8606 = register("bone", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8620 = register("iron_ingot", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8634 = register("ender_pearl", new class_1792(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 field_8687 = register("emerald", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8695 = register("gold_ingot", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8895 = register("map", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8831 = register("dirt", new class_1747(class_2246.field_10566, new class_1792.class_1793()));
    public static final class_1792 field_27070 = register("spyglass", new class_5578(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8288 = register("totem_of_undying", new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));
    public static final class_1792 field_8463 = register("golden_apple", new class_1792(new class_1792.class_1793().method_7894(class_1814.field_8903)));
    public static final class_1792 field_8598 = register("enchanted_book", new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907).method_57349(class_9334.field_49643, class_9304.field_49385).method_57349(class_9334.field_49641, true)));
    public static final class_1792 field_8255 = register("shield", new class_1819(new class_1792.class_1793().method_7895(336)));
    public static final class_1792 field_8102 = register("bow", new class_1753(new class_1792.class_1793().method_7895(384)));
    public static final class_1792 field_8399 = register("crossbow", new class_1764(new class_1792.class_1793().method_7895(465)));
    public static final class_1792 field_8547 = register("trident", new class_1835(new class_1792.class_1793().method_7895(250).method_7894(class_1814.field_8904).method_57348(class_1829.createAttributeModifiers(8.0, -2.9))));
    public static final class_1792 field_49814 = register("mace", new class_9362(new class_1792.class_1793().method_7895(500).method_7894(class_1814.field_8904).method_57348(class_1829.createAttributeModifiers(5.0, -3.4))));
    public static final class_1792 field_8091 = register("wooden_sword", new class_1829(new class_1792.class_1793().method_7895(59).method_57348(class_1829.createAttributeModifiers(3.0, -2.4))));
    public static final class_1792 field_8528 = register("stone_sword", new class_1829(new class_1792.class_1793().method_7895(131).method_57348(class_1829.createAttributeModifiers(4.0, -2.4))));
    public static final class_1792 field_8371 = register("iron_sword", new class_1829(new class_1792.class_1793().method_7895(250).method_57348(class_1829.createAttributeModifiers(5.0, -2.4))));
    public static final class_1792 field_8802 = register("diamond_sword", new class_1829(new class_1792.class_1793().method_7895(1561).method_57348(class_1829.createAttributeModifiers(6.0, -2.4))));
    public static final class_1792 field_8845 = register("golden_sword", new class_1829(new class_1792.class_1793().method_7895(32).method_57348(class_1829.createAttributeModifiers(3.0, -2.4))));
    public static final class_1792 field_22022 = register("netherite_sword", new class_1829(new class_1792.class_1793().method_7895(2031).method_24359().method_57348(class_1829.createAttributeModifiers(7.0, -2.4))));
    public static final class_1792 field_8062 = register("stone_axe", new class_1743(new class_1792.class_1793().method_7895(131).method_57348(class_1829.createAttributeModifiers(8.0, -3.2)).method_57349(class_9334.field_50077, tool("stone/axe", 4.0))));
    public static final class_1792 field_8475 = register("iron_axe", new class_1743(new class_1792.class_1793().method_7895(250).method_57348(class_1829.createAttributeModifiers(8.0, -3.1)).method_57349(class_9334.field_50077, tool("iron/axe", 6.0))));
    public static final class_1792 field_22025 = register("netherite_axe", new class_1743(new class_1792.class_1793().method_7895(2031).method_24359().method_57348(class_1829.createAttributeModifiers(9.0, -3.0)).method_57349(class_9334.field_50077, tool("netherite/axe", 9.0))));
    public static final class_1792 field_8403 = register("iron_pickaxe", new class_1792(new class_1792.class_1793().method_7895(250).method_57348(class_1829.createAttributeModifiers(3.0, -2.8)).method_57349(class_9334.field_50077, tool("iron/pickaxe", 6.0))));
    public static final class_1792 field_8377 = register("diamond_pickaxe", new class_1792(new class_1792.class_1793().method_7895(1561).method_57348(class_1829.createAttributeModifiers(4.0, -2.8)).method_57349(class_9334.field_50077, tool("diamond/pickaxe", 8.0))));
    public static final class_1792 field_22024 = register("netherite_pickaxe", new class_1792(new class_1792.class_1793().method_7895(2031).method_24359().method_57348(class_1829.createAttributeModifiers(5.0, -2.8)).method_57349(class_9334.field_50077, tool("netherite/pickaxe", 9.0))));
    public static final class_1792 field_22027 = register("netherite_helmet", new class_1738(NETHERITE, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41934.method_56690(37)).method_24359()));
    public static final class_1792 field_22028 = register("netherite_chestplate", new class_1738(NETHERITE, class_1738.class_8051.field_41935, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41935.method_56690(37)).method_24359()));
    public static final class_1792 field_22029 = register("netherite_leggings", new class_1738(NETHERITE, class_1738.class_8051.field_41936, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41936.method_56690(37)).method_24359()));
    public static final class_1792 field_22030 = register("netherite_boots", new class_1738(NETHERITE, class_1738.class_8051.field_41937, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41937.method_56690(37)).method_24359()));
    public static final class_1792 field_8058 = register("diamond_chestplate", new class_1738(DIAMOND, class_1738.class_8051.field_41935, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41935.method_56690(33))));
    public static final class_1792 field_8285 = register("diamond_boots", new class_1738(DIAMOND, class_1738.class_8051.field_41937, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41937.method_56690(33))));
    public static final class_1792 field_8348 = register("diamond_leggings", new class_1738(DIAMOND, class_1738.class_8051.field_41936, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41936.method_56690(33))));
    public static final class_1792 field_8805 = register("diamond_helmet", new class_1738(DIAMOND, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41934.method_56690(33))));
    public static final class_1792 field_8218 = register("chainmail_leggings", new class_1738(CHAIN, class_1738.class_8051.field_41936, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41936.method_56690(15))));
    public static final class_1792 field_8283 = register("chainmail_helmet", new class_1738(CHAIN, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41934.method_56690(15))));
    public static final class_1792 field_8313 = register("chainmail_boots", new class_1738(CHAIN, class_1738.class_8051.field_41937, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41937.method_56690(15))));
    public static final class_1792 field_8873 = register("chainmail_chestplate", new class_1738(CHAIN, class_1738.class_8051.field_41935, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41935.method_56690(15))));
    public static final class_1792 field_8267 = register("leather_helmet", new class_1738(LEATHER, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41934.method_56690(5))));
    public static final class_1792 field_8370 = register("leather_boots", new class_1738(LEATHER, class_1738.class_8051.field_41937, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41937.method_56690(5))));
    public static final class_1792 field_8570 = register("leather_leggings", new class_1738(LEATHER, class_1738.class_8051.field_41936, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41936.method_56690(5))));
    public static final class_1792 field_8577 = register("leather_chestplate", new class_1738(LEATHER, class_1738.class_8051.field_41935, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41935.method_56690(5))));
    public static final class_1792 field_8396 = register("iron_leggings", new class_1738(IRON, class_1738.class_8051.field_41936, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41936.method_56690(15))));
    public static final class_1792 field_8523 = register("iron_chestplate", new class_1738(IRON, class_1738.class_8051.field_41935, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41935.method_56690(15))));
    public static final class_1792 field_8660 = register("iron_boots", new class_1738(IRON, class_1738.class_8051.field_41937, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41937.method_56690(15))));
    public static final class_1792 field_8743 = register("iron_helmet", new class_1738(IRON, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41934.method_56690(15))));
    public static final class_1792 field_8416 = register("golden_leggings", new class_1738(GOLD, class_1738.class_8051.field_41936, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41936.method_56690(7))));
    public static final class_1792 field_8678 = register("golden_chestplate", new class_1738(GOLD, class_1738.class_8051.field_41935, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41935.method_56690(7))));
    public static final class_1792 field_8753 = register("golden_boots", new class_1738(GOLD, class_1738.class_8051.field_41937, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41937.method_56690(7))));
    public static final class_1792 field_8862 = register("golden_helmet", new class_1738(GOLD, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41934.method_56690(7))));

    /* The vanilla items the mod's recipes and loot tables name, and the spawn eggs of the vanilla mobs the stand-in has. */
    static {
        for (String id : List.of("amethyst_shard", "bell", "blast_furnace", "compass", "crying_obsidian", "glass_bottle",
                "gold_nugget", "lead", "leather", "oak_planks", "polished_deepslate", "rotten_flesh", "soul_campfire",
                "soul_lantern", "soul_sand", "stick", "stone_bricks", "string")) {
            register(id, new class_1792(new class_1792.class_1793()));
        }
        register("armor_stand", new class_1792(new class_1792.class_1793().method_7889(16)));
        register("candle", new class_1747(class_2246.field_27099, new class_1792.class_1793()));
        register("sand", new class_1747(class_2246.field_10102, new class_1792.class_1793()));
        register("red_sand", new class_1747(class_2246.field_10534, new class_1792.class_1793()));
        register("gravel", new class_1747(class_2246.field_10255, new class_1792.class_1793()));
        register("pig_spawn_egg", new class_1826(class_1299.field_6093, 0xF0A5A2, 0xDB635F, new class_1792.class_1793()));
        register("wither_skeleton_spawn_egg", new class_1826(class_1299.field_6076, 0x141414, 0x474D4D, new class_1792.class_1793()));
        register("zombie_spawn_egg", new class_1826(class_1299.field_6051, 0x00AFAF, 0x799C65, new class_1792.class_1793()));
    }

    /** Forces the registrations above. */
    public static void bootstrap() {
    }

    private static class_1792 register(String id, class_1792 item) {
        // The game's item registration also records a block item in the block-to-item lookup; this
        // helper only adds the registry entry.
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(id), item);
    }

    /** An armor material with defense for boots, leggings, chestplate, helmet and body, repaired with a vanilla item. */
    private static class_6880<class_1741> material(String id, int enchantability, float toughness, float knockbackResistance,
            int boots, int leggings, int chestplate, int helmet, int body, String repairItem) {
        Map<class_1738.class_8051, Integer> defense = new EnumMap<>(class_1738.class_8051.class);
        defense.put(class_1738.class_8051.field_41937, boots);
        defense.put(class_1738.class_8051.field_41936, leggings);
        defense.put(class_1738.class_8051.field_41935, chestplate);
        defense.put(class_1738.class_8051.field_41934, helmet);
        defense.put(class_1738.class_8051.field_48838, body);
        class_2960 repairId = class_2960.method_60656(repairItem);
        // Every material here gets the same equip sound, while the game's materials each have
        // their own; leather also has a single layer here, where the game gives it a dyeable layer
        // and an overlay.
        class_1741 material = new class_1741(defense, enchantability, class_3417.field_14581,
                () -> class_1856.method_8091(class_7923.field_41178.method_10223(repairId)),
                List.of(new class_1741.class_9196(class_2960.method_60656(id))), toughness, knockbackResistance);
        return class_2378.method_47985(class_7923.field_48976, class_2960.method_60656(id), material);
    }

    /** A tool component: fast and correct for drops on the #minecraft:mineable/<kind> blocks, slow elsewhere. */
    private static class_9424 tool(String kind, double speed) {
        // Only the part after the slash is used, so "iron/pickaxe" gives the mineable/pickaxe tag
        // and the tier is dropped: the game's tool component also starts with a rule that denies
        // drops on the tier's incorrect-for-tool blocks, which this stub lacks, so each tool here
        // mines any block in its mineable tag at full speed and always counts as correct for
        // drops.
        String mineable = "mineable/" + kind.substring(kind.indexOf('/') + 1);
        class_6862<class_2248> tag = class_6862.method_40092(class_7924.field_41254, class_2960.method_60656(mineable));
        return new class_9424(List.of(new class_9424.class_9425(state -> state.method_26164(tag), Optional.of((float) speed), Optional.of(true))), 1.0f, 1);
    }
}
