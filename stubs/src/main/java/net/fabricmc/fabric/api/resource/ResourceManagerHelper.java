// Stand-in for Fabric API's ResourceManagerHelper: where mods add reload listeners for client or server resources.
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.class_2960;
import net.minecraft.class_3264;

public final class ResourceManagerHelper {
    private static final Map<class_3264, ResourceManagerHelper> HELPERS = new EnumMap<>(class_3264.class);

    private final class_3264 type;
    private final Map<class_2960, IdentifiableResourceReloadListener> listeners = new LinkedHashMap<>();

    private ResourceManagerHelper(class_3264 type) {
        this.type = type;
    }

    /** The helper for one kind of resources (client assets or server data). */
    public static ResourceManagerHelper get(class_3264 type) {
        synchronized (HELPERS) {
            return HELPERS.computeIfAbsent(type, ResourceManagerHelper::new);
        }
    }

    /** Adds a listener; its id must be unique for this kind of resources. */
    public synchronized void registerReloadListener(IdentifiableResourceReloadListener listener) {
        class_2960 id = listener.getFabricId();
        if (listeners.containsKey(id)) {
            throw new IllegalStateException("Tried to register resource reload listener " + id + " twice for " + type);
        }
        listeners.put(id, listener);
    }

    /**
     * Stand-in host hook: the listeners in the order the host must reload them, each after the
     * listeners it depends on; a dependency that is not registered is ignored.
     */
    public synchronized List<IdentifiableResourceReloadListener> listeners() {
        List<IdentifiableResourceReloadListener> ordered = new ArrayList<>();
        Set<class_2960> done = new HashSet<>();
        Set<class_2960> visiting = new HashSet<>();
        for (class_2960 id : listeners.keySet()) {
            visit(id, ordered, done, visiting);
        }
        return ordered;
    }

    private void visit(class_2960 id, List<IdentifiableResourceReloadListener> ordered, Set<class_2960> done, Set<class_2960> visiting) {
        IdentifiableResourceReloadListener listener = listeners.get(id);
        if (listener == null || done.contains(id) || !visiting.add(id)) {
            return;
        }
        for (class_2960 dependency : listener.getFabricDependencies()) {
            visit(dependency, ordered, done, visiting);
        }
        visiting.remove(id);
        done.add(id);
        ordered.add(listener);
    }
}
