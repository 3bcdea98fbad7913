// Stand-in for Minecraft's MobEntityRenderer (class_927): a living renderer for mobs; the shadow follows the mob's scale.
package net.minecraft;

public abstract class class_927<T extends class_1308, M extends class_583<T>> extends class_922<T, M> {
    public class_927(class_5617.class_5618 ctx, M model, float shadowRadius) {
        super(ctx, model, shadowRadius);
    }

    /** getShadowRadius */
    @Override
    protected float method_55833(T entity) {
        return super.method_55833(entity) * entity.method_55693();
    }
}
