// Stand-in for Fabric API's BlockRenderLayerMap: the render layer (cutout, translucent...) of modded blocks.
package net.fabricmc.fabric.api.blockrenderlayer.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1921;
import net.minecraft.class_2248;

public interface BlockRenderLayerMap {
    BlockRenderLayerMap INSTANCE = new Impl();

    /** Draws the block in the given layer. */
    void putBlock(class_2248 block, class_1921 renderLayer);

    /** Draws the blocks in the given layer. */
    void putBlocks(class_1921 renderLayer, class_2248... blocks);

    /** Stand-in host hook: the layer set for the block, or null if none was (the block's default). */
    class_1921 getBlockLayer(class_2248 block);

    final class Impl implements BlockRenderLayerMap {
        private final Map<class_2248, class_1921> blockLayers = new HashMap<>();

        private Impl() {
        }

        @Override
        public synchronized void putBlock(class_2248 block, class_1921 renderLayer) {
            if (block == null || renderLayer == null) {
                throw new NullPointerException("Block and render layer must not be null");
            }
            blockLayers.put(block, renderLayer);
        }

        @Override
        public void putBlocks(class_1921 renderLayer, class_2248... blocks) {
            for (class_2248 block : blocks) {
                putBlock(block, renderLayer);
            }
        }

        @Override
        public synchronized class_1921 getBlockLayer(class_2248 block) {
            return blockLayers.get(block);
        }
    }
}
