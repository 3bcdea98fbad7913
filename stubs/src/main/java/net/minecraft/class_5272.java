// Stand-in for Minecraft's ModelPredicateProviderRegistry (class_5272): named numbers per item that pick item-model overrides.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5272 {
    private static final Map<class_1792, Map<class_2960, class_6395>> PROVIDERS = new HashMap<>();

    /** register */
    public static synchronized void method_27879(class_1792 item, class_2960 id, class_6395 provider) {
        PROVIDERS.computeIfAbsent(item, i -> new HashMap<>()).put(id, provider);
    }

    /** get: the item's provider of that name, or null. */
    public static synchronized class_6395 get(class_1792 item, class_2960 id) {
        Map<class_2960, class_6395> byId = PROVIDERS.get(item);
        return byId == null ? null : byId.get(id);
    }
}
