// Stand-in for Minecraft's BlockEntityUpdateS2CPacket (class_2622): a block entity's position, type and client-side data.
package net.minecraft;

public record class_2622(class_2338 pos, class_2591<?> blockEntityType, class_2487 nbt) implements class_2596<class_2602> {
    /** create: the block entity's initial chunk data, written with its world's registries. */
    public static class_2622 method_38585(class_2586 blockEntity) {
        class_1937 world = blockEntity.method_10997();
        class_7225.class_7874 registries = world != null ? world.method_30349() : null;
        return new class_2622(blockEntity.method_11016(), blockEntity.getType(), blockEntity.method_16887(registries));
    }

    @Override
    public void method_11054(class_2602 listener) { listener.onBlockEntityUpdate(this); }
}
