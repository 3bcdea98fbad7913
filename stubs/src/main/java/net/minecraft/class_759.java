// Stand-in for Minecraft's HeldItemRenderer (class_759): draws the item a living entity holds.
package net.minecraft;

public class class_759 {
    private final class_918 itemRenderer;

    public class_759(class_918 itemRenderer) {
        this.itemRenderer = itemRenderer;
    }

    /** renderItem: the stack as held in the given mode. */
    public void renderItem(class_1309 entity, class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices,
            class_4597 vertexConsumers, int light) {
        if (stack.method_7960()) return;
        itemRenderer.method_23179(stack, mode, leftHanded, matrices, vertexConsumers, light, class_4608.field_21444,
                itemRenderer.getModel(stack, entity.method_37908(), entity, entity.method_5628()));
    }
}
