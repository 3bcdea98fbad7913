// Stand-in for Fabric API's LootTableSource: where a loaded loot table came from.
package net.fabricmc.fabric.api.loot.v3;

public enum LootTableSource {
    /** Shipped with the game. */
    VANILLA(true),
    /** Shipped in a mod's own data. */
    MOD(true),
    /** From a data pack that adds a table of its own. */
    DATA_PACK(false),
    /** Replaced by a data pack or by a REPLACE listener. */
    REPLACED(false);

    private final boolean builtin;

    LootTableSource(boolean builtin) {
        this.builtin = builtin;
    }

    /** True for tables the game or a mod ships, false for those a data pack or listener supplied. */
    public boolean isBuiltin() {
        return builtin;
    }
}
