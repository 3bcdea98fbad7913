// Stand-in for Minecraft's LivingEntityRenderer (class_922): poses the model from the entity, draws it, then its feature layers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Quaternionf;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    /** model */
    protected M field_4737;
    protected final List<class_3887<T, M>> features = new ArrayList<>();

    public class_922(class_5617.class_5618 ctx, M model, float shadowRadius) {
        super(ctx);
        this.field_4737 = model;
        this.field_4673 = shadowRadius;
    }

    /** addFeature */
    public final boolean method_4046(class_3887<T, M> feature) {
        return features.add(feature);
    }

    public List<class_3887<T, M>> features() {
        return features;
    }

    @Override
    public M method_4038() {
        return field_4737;
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers,
            int light) {
        method_4054(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    /** render: body turn and death tilt, the model flipped into entity space, posed, drawn, then each feature. */
    public void method_4054(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers,
            int light) {
        matrices.method_22903();
        float bodyYaw = lerpDegrees(tickDelta, entity.field_6220, entity.field_6283);
        float headYaw = lerpDegrees(tickDelta, entity.field_6259, entity.field_6241) - bodyYaw;
        float pitch = entity.field_6004 + (entity.method_36455() - entity.field_6004) * tickDelta;
        float age = entity.field_6012 + tickDelta;
        float scale = entity.method_55693();
        method_4058(entity, matrices, age, bodyYaw, tickDelta, scale);
        matrices.method_22905(-scale, -scale, scale);
        // Model space has y down and is measured from a point 24 pixels (1.5 blocks) above the feet.
        matrices.method_46416(0.0F, -1.5F, 0.0F);
        float limbDistance = Math.min(1.0F, entity.field_42108.method_48570(tickDelta));
        float limbAngle = entity.field_42108.method_48572(tickDelta);
        field_4737.method_2819(entity, limbAngle, limbDistance, age, headYaw, pitch);
        boolean showBody = !entity.method_5767();
        class_1921 layer = method_24302(entity, showBody, false, false);
        if (layer != null) {
            int overlay = method_23622(entity, method_23185(entity, tickDelta));
            field_4737.method_2828(matrices, vertexConsumers.getBuffer(layer), light, overlay, 0xFFFFFFFF);
        }
        if (!entity.method_7325()) {
            for (class_3887<T, M> feature : features) {
                feature.method_4199(matrices, vertexConsumers, light, entity, limbAngle, limbDistance, tickDelta, age,
                        headYaw, pitch);
            }
        }
        matrices.method_22909();
        if (method_4055(entity)) {
            // The name tag would be drawn here, above the head and facing the camera.
            matrices.method_22903();
            matrices.method_46416(0.0F, entity.method_17682() + 0.5F, 0.0F);
            matrices.method_22907(field_4676.method_24197());
            matrices.method_22909();
        }
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    private static float lerpDegrees(float delta, float from, float to) {
        float d = to - from;
        d = ((d % 360.0F) + 540.0F) % 360.0F - 180.0F;
        return from + delta * d;
    }

    /** getRenderLayer: the model's layer for the texture while the body shows, otherwise none. */
    protected class_1921 method_24302(T entity, boolean showBody, boolean translucent, boolean showOutline) {
        class_2960 texture = method_3931(entity);
        if (translucent) return class_1921.method_23580(texture);
        return showBody ? field_4737.method_23500(texture) : null;
    }

    /** getOverlay: white flash strength in u, red hurt tint in v while hurt or dying. */
    public static int method_23622(class_1309 entity, float whiteOverlayProgress) {
        int u = (int) (Math.max(0.0F, Math.min(1.0F, whiteOverlayProgress)) * 15.0F);
        boolean hurt = entity.field_6235 > 0 || entity.field_6213 > 0;
        return class_4608.packUv(u, hurt ? 3 : 10);
    }

    /** getAnimationCounter: the white flash strength, none by default. */
    protected float method_23185(T entity, float tickDelta) {
        return 0.0F;
    }

    /** getLyingAngle: how far a dying body tips over, in degrees. */
    protected float method_4039(T entity) {
        return 90.0F;
    }

    /** hasLabel: a custom name the entity shows. */
    protected boolean method_4055(T entity) {
        return entity.method_5733();
    }

    /** setupTransforms: turns the body to its yaw and tips it over while dying. */
    protected void method_4058(T entity, class_4587 matrices, float animationProgress, float bodyYaw, float tickDelta,
            float scale) {
        matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(180.0F - bodyYaw)));
        if (entity.field_6213 > 0) {
            // Tips over during the first second of dying, then stays down.
            float t = Math.min(1.0F, (entity.field_6213 + tickDelta) / 20.0F);
            matrices.method_22907(new Quaternionf().rotationZ((float) Math.toRadians(t * method_4039(entity))));
        }
    }
}
