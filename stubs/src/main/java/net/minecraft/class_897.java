// Stand-in for Minecraft's EntityRenderer (class_897): culling, light and the per-frame render call of one entity type.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    /** dispatcher */
    protected final class_898 field_4676;
    /** shadowRadius */
    protected float field_4673;

    protected class_897(class_5617.class_5618 ctx) {
        this.field_4676 = ctx.dispatcher();
    }

    /** shouldRender: the entity's box, grown by half a block, meets the view frustum. */
    public boolean method_3933(T entity, class_4604 frustum, double x, double y, double z) {
        class_238 box = entity.method_5829().method_1014(0.5);
        return frustum.method_23093(box);
    }

    /** render: the base draws nothing of its own. */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers,
            int light) {
    }

    /** getTexture */
    public abstract class_2960 method_3931(T entity);

    /** getBlockLight: full while burning, else the world's block light at the position. */
    protected int method_24087(T entity, class_2338 pos) {
        if (entity.method_5809()) return 15;
        return entity.method_37908() instanceof class_1920 view ? view.blockLight(pos) : 0;
    }

    /** getSkyLight */
    protected int skyLight(T entity, class_2338 pos) {
        return entity.method_37908() instanceof class_1920 view ? view.skyLight(pos) : 15;
    }

    /** getLight: block and sky light packed, taken where the entity's eyes are this frame. */
    public final int light(T entity, float tickDelta) {
        class_243 at = entity.method_5836(tickDelta);
        class_2338 pos = class_2338.method_49638(at);
        return class_765.method_23687(method_24087(entity, pos), skyLight(entity, pos));
    }

    /** getShadowRadius */
    protected float method_55833(T entity) {
        return field_4673;
    }
}
