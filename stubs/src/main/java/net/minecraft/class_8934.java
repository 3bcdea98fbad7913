// Stand-in for Minecraft's LootableInventory (class_8934): an inventory in the world that may roll a loot table.
package net.minecraft;

public interface class_8934 {
    class_1937 method_10997();

    class_2338 method_11016();
}
