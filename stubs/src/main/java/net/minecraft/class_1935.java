// Stand-in for Minecraft's ItemConvertible (class_1935): anything that has an item form (items, and blocks through their block item).
package net.minecraft;

public interface class_1935 {
    /** asItem: an item is itself; a block gives the block item registered for it, or air. */
    default class_1792 method_8389() {
        if (this instanceof class_1792 item) {
            return item;
        }
        class_1792 item = class_1747.field_8003.get(this);
        return item != null ? item : class_1802.field_8162;
    }
}
