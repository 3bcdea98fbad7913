// Stand-in for Minecraft's BlockRenderManager (class_776): finds a block state's model ("ns:block/<id>") and draws it as an entity would.
package net.minecraft;

public class class_776 {
    private final class_1092 models;
    private final class_778 modelRenderer = new class_778();

    public class_776(class_1092 models) {
        this.models = models;
    }

    /** getModel: the block's model by its registry id, the missing model when it has none. */
    public class_1087 method_3349(class_2680 state) {
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        if (id == null) return models.method_4744();
        return models.model(class_2960.method_60655(id.method_12836(), "block/" + id.method_12832()));
    }

    /** getModelRenderer */
    public class_778 method_3350() {
        return modelRenderer;
    }

    /** renderBlockAsEntity: air draws nothing; anything else draws its model with the block-atlas cut-out layer. */
    public void method_3353(class_2680 state, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        if (state.method_26215()) return;
        modelRenderer.method_3367(matrices.method_23760(), vertexConsumers.getBuffer(class_4722.method_24074()),
                state, method_3349(state), 1.0F, 1.0F, 1.0F, light, overlay);
    }
}
