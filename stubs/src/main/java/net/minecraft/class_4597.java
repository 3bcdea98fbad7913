// Stand-in for Minecraft's VertexConsumerProvider (class_4597): hands out the buffer for a render layer.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

@FunctionalInterface
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** Immediate: a provider whose buffers draw nothing but count the vertices each layer got until draw(). */
    public static class class_4598 implements class_4597 {
        private final Map<class_1921, int[]> pending = new HashMap<>();
        private final Map<class_1921, Integer> drawn = new HashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            int[] count = pending.computeIfAbsent(layer, l -> new int[1]);
            return new class_4588() {
                @Override
                public class_4588 vertex(float x, float y, float z) {
                    count[0]++;
                    return this;
                }
            };
        }

        /** draw: ends the batch, binding the texture of each layer that got vertices; its counts become what {@link #drawnVertices} reports. */
        public void method_22993() {
            drawn.clear();
            pending.forEach((layer, count) -> {
                if (layer.texture() != null && count[0] > 0) class_310.method_1551().textureManager().bind(layer.texture());
                drawn.put(layer, count[0]);
            });
            pending.clear();
        }

        /** Vertices given to the layer in the last finished batch. */
        public int drawnVertices(class_1921 layer) {
            return drawn.getOrDefault(layer, 0);
        }

        /** Every layer of the last finished batch with its vertex count. */
        public Map<class_1921, Integer> drawnLayers() {
            return Map.copyOf(drawn);
        }
    }
}
