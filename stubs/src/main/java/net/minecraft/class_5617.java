// Stand-in for Minecraft's EntityRendererFactory (class_5617): builds an entity renderer from the shared render context.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 ctx);

    /** Context: the services a renderer is built with. */
    public static class class_5618 {
        private final class_898 dispatcher;
        private final class_918 itemRenderer;
        private final class_776 blockRenderManager;
        private final class_759 heldItemRenderer;
        private final class_5599 modelLoader;

        /**
         * This context holds only these five services, while Minecraft's also carries the resource
         * manager and text renderer.
         */
        public class_5618(class_898 dispatcher, class_918 itemRenderer, class_776 blockRenderManager,
                class_759 heldItemRenderer, class_5599 modelLoader) {
            this.dispatcher = dispatcher;
            this.itemRenderer = itemRenderer;
            this.blockRenderManager = blockRenderManager;
            this.heldItemRenderer = heldItemRenderer;
            this.modelLoader = modelLoader;
        }

        public class_898 dispatcher() {
            return dispatcher;
        }

        public class_776 blockRenderManager() {
            return blockRenderManager;
        }

        /** getPart: bakes the layer's part tree. */
        public class_630 method_32167(class_5601 layer) {
            return modelLoader.method_32072(layer);
        }

        /** getItemRenderer */
        public class_918 method_32168() {
            return itemRenderer;
        }

        /** getModelLoader */
        public class_5599 method_32170() {
            return modelLoader;
        }

        /** getHeldItemRenderer */
        public class_759 method_43338() {
            return heldItemRenderer;
        }
    }
}
