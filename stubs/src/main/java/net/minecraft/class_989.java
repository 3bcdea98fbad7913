// Stand-in for Minecraft's HeldItemFeatureRenderer (class_989): draws the main-hand and off-hand items at the ends of the arms.
package net.minecraft;

import org.joml.Quaternionf;

/**
 * Draws each non-empty hand's stack at the matching biped arm; unlike Minecraft, baby models are
 * not halved and non-biped models get no arm placement.
 */
public class class_989<T extends class_1309, M extends class_583<T>> extends class_3887<T, M> {
    private final class_759 heldItemRenderer;

    public class_989(class_3883<T, M> context, class_759 heldItemRenderer) {
        super(context);
        this.heldItemRenderer = heldItemRenderer;
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle,
            float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        boolean rightMain = entity.method_6068() == class_1306.field_6183;
        class_1799 right = rightMain ? entity.method_6047() : entity.method_6079();
        class_1799 left = rightMain ? entity.method_6079() : entity.method_6047();
        if (right.method_7960() && left.method_7960()) return;
        renderArm(entity, right, class_811.field_4320, false, matrices, vertexConsumers, light);
        renderArm(entity, left, class_811.field_4323, true, matrices, vertexConsumers, light);
    }

    private void renderArm(T entity, class_1799 stack, class_811 mode, boolean left, class_4587 matrices,
            class_4597 vertexConsumers, int light) {
        if (stack.method_7960()) return;
        matrices.method_22903();
        if (method_17165() instanceof class_572<?> biped) (left ? biped.field_27433 : biped.field_3401).method_22703(matrices);
        matrices.method_22907(new Quaternionf().rotationX((float) Math.toRadians(-90.0F)));
        matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(180.0F)));
        matrices.method_46416((left ? -1.0F : 1.0F) / 16.0F, 0.125F, -0.625F);
        heldItemRenderer.renderItem(entity, stack, mode, left, matrices, vertexConsumers, light);
        matrices.method_22909();
    }
}
