// Stand-in for Fabric API's FabricItemGroup: makes builders for creative tabs that mods add.
package net.fabricmc.fabric.api.itemgroup.v1;

import net.minecraft.class_1761;

public final class FabricItemGroup {
    private FabricItemGroup() {
    }

    /** A builder for a tab placed after the vanilla ones; register the built tab in the item group registry. */
    public static class_1761.class_7913 builder() {
        return new class_1761.class_7913();
    }
}
