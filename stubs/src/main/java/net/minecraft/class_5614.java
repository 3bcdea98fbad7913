// Stand-in for Minecraft's BlockEntityRendererFactory (class_5614): builds a block-entity renderer from the shared context.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5615 ctx);

    /** Context: the services a block-entity renderer is built with. */
    public static class class_5615 {
        private final class_776 blockRenderManager;
        private final class_918 itemRenderer;
        private final class_898 entityRenderDispatcher;
        /**
         * Unlike Minecraft's Context, this stub has no getLayerModelPart helper, so a part is
         * baked by calling method_32072 on this loader.
         */
        private final class_5599 modelLoader;
        private final class_327 textRenderer;

        public class_5615(class_776 blockRenderManager, class_918 itemRenderer, class_898 entityRenderDispatcher,
                class_5599 modelLoader, class_327 textRenderer) {
            this.blockRenderManager = blockRenderManager;
            this.itemRenderer = itemRenderer;
            this.entityRenderDispatcher = entityRenderDispatcher;
            this.modelLoader = modelLoader;
            this.textRenderer = textRenderer;
        }

        public class_776 blockRenderManager() {
            return blockRenderManager;
        }

        public class_918 itemRenderer() {
            return itemRenderer;
        }

        public class_898 entityRenderDispatcher() {
            return entityRenderDispatcher;
        }

        public class_5599 modelLoader() {
            return modelLoader;
        }

        /** getTextRenderer */
        public class_327 method_32143() {
            return textRenderer;
        }
    }
}
