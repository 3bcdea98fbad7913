// Stand-in for Minecraft's LootableInventory (class_8934).
package net.minecraft;

public interface class_8934 {
    default class_1937 method_10997() { throw new UnsupportedOperationException("method_10997"); }
    default class_2338 method_11016() { throw new UnsupportedOperationException("method_11016"); }
}
