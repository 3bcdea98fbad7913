// Stand-in for Fabric API's ParticleFactoryRegistry: the client-side factory of each modded particle type.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_707;

public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();

    private final Map<class_2396<?>, PendingParticleFactory<?>> factories = new LinkedHashMap<>();

    private ParticleFactoryRegistry() {
    }

    public static ParticleFactoryRegistry getInstance() {
        return INSTANCE;
    }

    /** A factory that needs no sprites. */
    public <T extends class_2394> void register(class_2396<T> type, class_707<T> factory) {
        register(type, (PendingParticleFactory<T>) sprites -> factory);
    }

    /** A factory built from the sprites listed in the particle's JSON, once they are loaded. */
    public synchronized <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> constructor) {
        factories.put(type, constructor);
    }

    /** Stand-in host hook: every registered type with its pending factory, in registration order. */
    public synchronized Map<class_2396<?>, PendingParticleFactory<?>> factories() {
        return new LinkedHashMap<>(factories);
    }

    @FunctionalInterface
    public interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(FabricSpriteProvider provider);
    }
}
