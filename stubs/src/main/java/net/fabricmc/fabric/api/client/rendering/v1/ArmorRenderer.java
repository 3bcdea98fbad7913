// Stand-in for Fabric API's ArmorRenderer: armor items drawn by their own code instead of the vanilla armor layer.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_1935;
import net.minecraft.class_2960;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_572;

@FunctionalInterface
public interface ArmorRenderer {
    /** Draws the armor items with the renderer; an item can have one armor renderer. */
    static void register(ArmorRenderer renderer, class_1935... items) {
        Registry.register(renderer, items);
    }

    /** Draws a model with the armor texture in an uncropped cutout layer, as the vanilla armor layer does. */
    static void renderPart(class_4587 matrices, class_4597 vertexConsumers, int light, class_1799 stack, class_3879 model, class_2960 texture) {
        model.method_2828(matrices, vertexConsumers.getBuffer(class_1921.method_23578(texture)), light, class_4608.field_21444, -1);
    }

    /** Stand-in host hook: the armor renderer registered for the item, or null. */
    static ArmorRenderer get(class_1935 item) {
        return Registry.get(item);
    }

    /** Called for each equipped piece with a renderer; {@code contextModel} holds the wearer's pose. */
    void render(class_4587 matrices, class_4597 vertexConsumers, class_1799 stack, class_1309 entity, class_1304 slot, int light,
            class_572<class_1309> contextModel);

    final class Registry {
        private static final Map<class_1935, ArmorRenderer> RENDERERS = new HashMap<>();

        private Registry() {
        }

        static synchronized void register(ArmorRenderer renderer, class_1935... items) {
            for (class_1935 item : items) {
                if (RENDERERS.putIfAbsent(item, renderer) != null) {
                    throw new IllegalArgumentException("Item " + item + " already has an armor renderer!");
                }
            }
        }

        static synchronized ArmorRenderer get(class_1935 item) {
            return RENDERERS.get(item);
        }
    }
}
