// Stand-in for Minecraft's ItemRenderer (class_918): picks an item's model (with its overrides) and draws its quads or hands it to its builtin renderer.
package net.minecraft;

import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;

public class class_918 {
    private final class_1092 models;

    public class_918(class_1092 models) {
        this.models = models;
    }

    /** The model for a stack: "ns:item/<id>", then the last override whose predicates the stack's values all reach. */
    public class_1087 getModel(class_1799 stack, class_1937 world, class_1309 entity, int seed) {
        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        if (itemId == null) return models.method_4744();
        class_2960 modelId = class_2960.method_60655(itemId.method_12836(), "item/" + itemId.method_12832());
        class_638 clientWorld = world instanceof class_638 cw ? cw : null;
        class_2960 chosen = modelId;
        for (class_1092.ModelOverride o : models.overrides(modelId)) {
            boolean all = true;
            for (Map.Entry<class_2960, Float> p : o.predicate().entrySet()) {
                class_6395 provider = class_5272.get(stack.method_7909(), p.getKey());
                float value = provider == null ? 0.0F : provider.call(stack, clientWorld, entity, seed);
                if (value < p.getValue()) {
                    all = false;
                    break;
                }
            }
            if (all) chosen = o.model();
        }
        return models.model(chosen);
    }

    /** renderItem: an empty stack draws nothing. */
    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices,
            class_4597 vertexConsumers, class_1937 world, int seed) {
        if (stack.method_7960()) return;
        method_23179(stack, mode, false, matrices, vertexConsumers, light, overlay, getModel(stack, world, null, seed));
    }

    /** renderItem with a given model: builtin models go to their renderer, others draw their quads centred on the origin. */
    public void method_23179(class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices,
            class_4597 vertexConsumers, int light, int overlay, class_1087 model) {
        if (stack.method_7960()) return;
        matrices.method_22903();
        matrices.method_46416(-0.5F, -0.5F, -0.5F);
        if (model.isBuiltin()) {
            BuiltinItemRendererRegistry.DynamicItemRenderer dynamic = BuiltinItemRendererRegistry.INSTANCE.get(stack.method_7909());
            if (dynamic != null) dynamic.render(stack, mode, matrices, vertexConsumers, light, overlay);
        } else {
            new class_778().method_3367(matrices.method_23760(), vertexConsumers.getBuffer(class_4722.method_24074()),
                    null, model, 1.0F, 1.0F, 1.0F, light, overlay);
        }
        matrices.method_22909();
    }
}
