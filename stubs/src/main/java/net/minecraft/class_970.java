// Stand-in for Minecraft's ArmorFeatureRenderer (class_970): a biped's worn armour. The stand-in draws no vanilla armour; each piece with a Fabric ArmorRenderer is handed to it with the wearer's pose, as Fabric does.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;

public class class_970<T extends class_1309, M extends class_572<T>> extends class_3887<T, M> {
    private static final class_1304[] SLOTS = {class_1304.field_6174, class_1304.field_6172, class_1304.field_6166, class_1304.field_6169};

    public class_970(class_3883<T, M> context) {
        super(context);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle,
            float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        for (class_1304 slot : SLOTS) {
            class_1799 stack = entity.method_6118(slot);
            ArmorRenderer renderer = stack.method_7960() ? null : ArmorRenderer.get(stack.method_7909());
            if (renderer != null) {
                renderer.render(matrices, vertexConsumers, stack, entity, slot, light, (class_572<class_1309>) (class_572<?>) method_17165());
            }
        }
    }
}
