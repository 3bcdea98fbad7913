// Stand-in for Minecraft's SpawnLocationTypes (class_9169): the vanilla spawn placements.
package net.minecraft;

public interface class_9169 {
    /** ON_GROUND: air at the spot above a block with a solid top face. */
    class_9168 field_48745 = (world, pos, type) -> world.method_8320(pos).method_26215()
            && world.method_8320(pos.method_10074()).method_26206(world, pos.method_10074(), class_2350.field_11036);
    /** UNRESTRICTED */
    class_9168 field_48746 = (world, pos, type) -> true;
}
