// Stand-in for Fabric API's ColorProviderRegistry: the tint providers of modded items.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1935;
import net.minecraft.class_326;

public interface ColorProviderRegistry<T, P> {
    ColorProviderRegistry<class_1935, class_326> ITEM = new ItemImpl();

    /** Tints the objects with the provider. */
    @SuppressWarnings("unchecked")
    void register(P provider, T... objects);

    /** The provider registered for the object, or null. */
    P get(T object);

    final class ItemImpl implements ColorProviderRegistry<class_1935, class_326> {
        private final Map<class_1935, class_326> providers = new HashMap<>();

        private ItemImpl() {
        }

        @Override
        public synchronized void register(class_326 provider, class_1935... items) {
            for (class_1935 item : items) {
                providers.put(item, provider);
            }
        }

        @Override
        public synchronized class_326 get(class_1935 item) {
            return providers.get(item);
        }
    }
}
