// Stand-in for Minecraft's ProjectileEntityRenderer (class_876): draws an arrow-shaped projectile along its flight.
package net.minecraft;

import org.joml.Quaternionf;

/**
 * Typed as a renderer of any entity so a subclass can override both the typed {@link #method_3875} and the
 * untyped {@link #method_3936}; the typed members are reached through casting overloads.
 */
public abstract class class_876<T extends class_1665> extends class_897<class_1297> {
    public class_876(class_5617.class_5618 ctx) {
        super(ctx);
    }

    /** getTexture */
    public abstract class_2960 method_3931(T entity);

    @Override
    @SuppressWarnings("unchecked")
    public class_2960 method_3931(class_1297 entity) {
        return method_3931((T) entity);
    }

    /** getBlockLight */
    protected int method_24087(T entity, class_2338 pos) {
        return super.method_24087(entity, pos);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected int method_24087(class_1297 entity, class_2338 pos) {
        return method_24087((T) entity, pos);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void method_3936(class_1297 entity, float yaw, float tickDelta, class_4587 matrices,
            class_4597 vertexConsumers, int light) {
        method_3875((T) entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    /** render: a tail cap and two crossed shaft planes, turned to the flight direction and shaken after a hit. */
    public void method_3875(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers,
            int light) {
        matrices.method_22903();
        float flightYaw = entity.field_5982 + (entity.method_36454() - entity.field_5982) * tickDelta;
        float flightPitch = entity.field_6004 + (entity.method_36455() - entity.field_6004) * tickDelta;
        matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(flightYaw - 90.0F)));
        matrices.method_22907(new Quaternionf().rotationZ((float) Math.toRadians(flightPitch)));
        float shake = entity.field_7574 - tickDelta;
        if (shake > 0.0F) {
            matrices.method_22907(new Quaternionf().rotationZ((float) Math.toRadians(-Math.sin(shake * 3.0F) * shake)));
        }
        matrices.method_22907(new Quaternionf().rotationX((float) Math.toRadians(45.0F)));
        matrices.method_22905(0.05625F, 0.05625F, 0.05625F);
        matrices.method_46416(-4.0F, 0.0F, 0.0F);
        class_4588 vertices = vertexConsumers.getBuffer(class_1921.method_23578(method_3931(entity)));
        class_4587.class_4665 entry = matrices.method_23760();
        for (int side = -1; side <= 1; side += 2) {
            method_23153(entry, vertices, -7, -2 * side, -2, 0.0F, 0.15625F, side, 0, 0, light);
            method_23153(entry, vertices, -7, -2 * side, 2, 0.15625F, 0.15625F, side, 0, 0, light);
            method_23153(entry, vertices, -7, 2 * side, 2, 0.15625F, 0.3125F, side, 0, 0, light);
            method_23153(entry, vertices, -7, 2 * side, -2, 0.0F, 0.3125F, side, 0, 0, light);
        }
        for (int i = 0; i < 4; i++) {
            matrices.method_22907(new Quaternionf().rotationX((float) Math.toRadians(90.0F)));
            method_23153(entry, vertices, -8, -2, 0, 0.0F, 0.0F, 0, 1, 0, light);
            method_23153(entry, vertices, 8, -2, 0, 0.5F, 0.0F, 0, 1, 0, light);
            method_23153(entry, vertices, 8, 2, 0, 0.5F, 0.15625F, 0, 1, 0, light);
            method_23153(entry, vertices, -8, 2, 0, 0.0F, 0.15625F, 0, 1, 0, light);
        }
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    /** vertex: one white vertex in pixel units with its UV, normal and light. */
    public void method_23153(class_4587.class_4665 entry, class_4588 vertices, int x, int y, int z, float u, float v,
            int normalX, int normalY, int normalZ, int light) {
        vertices.method_56824(entry, x, y, z).method_1336(255, 255, 255, 255).method_22913(u, v)
                .method_22922(class_4608.field_21444).method_60803(light)
                .method_60831(entry, normalX, normalY, normalZ);
    }
}
