// Stand-in for Minecraft's EyesFeatureRenderer (class_4606): redraws the context model full-bright with an eyes layer.
package net.minecraft;

public abstract class class_4606<T extends class_1297, M extends class_583<T>> extends class_3887<T, M> {
    public class_4606(class_3883<T, M> context) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle,
            float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        class_4588 vertices = vertexConsumers.getBuffer(method_23193());
        method_17165().method_2828(matrices, vertices, class_765.method_23687(15, 15), class_4608.field_21444, 0xFFFFFFFF);
    }

    /** getEyesTexture: the layer (with its glow texture) to draw with. */
    public abstract class_1921 method_23193();
}
