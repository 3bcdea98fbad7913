// Stand-in for Minecraft's BlockEntityRendererFactories (class_5616): block-entity renderer factories by block-entity type.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5616 {
    private static final Map<class_2591<?>, class_5614<?>> FACTORIES = new LinkedHashMap<>();

    /** register */
    public static synchronized <T extends class_2586> void method_32144(class_2591<? extends T> type, class_5614<T> factory) {
        FACTORIES.put(type, factory);
    }

    /** Every registered factory, in registration order. */
    public static synchronized Map<class_2591<?>, class_5614<?>> factories() {
        return new LinkedHashMap<>(FACTORIES);
    }
}
