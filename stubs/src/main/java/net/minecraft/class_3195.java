// Stand-in for Minecraft's Structure (class_3195): a kind of structure with its biomes, spawns, generation step and terrain adaptation.
package net.minecraft;

import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

public abstract class class_3195 {
    protected final class_3195.class_7302 config;

    protected class_3195(class_3195.class_7302 config) {
        this.config = config;
    }

    public class_6885<class_1959> method_41607() {
        return config.biomes();
    }

    public Map<class_1311, Object> method_41615() {
        return config.spawnOverrides();
    }

    public class_2893.class_2895 method_41616() {
        return config.step();
    }

    public class_5847 method_42701() {
        return config.terrainAdaptation();
    }

    /** Lays out the structure's pieces for the chunk; empty when it does not generate there. */
    protected abstract Optional<class_6624> layout(class_5455 registryManager, class_2794 generator, class_1966 biomeSource,
                                                   class_7138 noiseConfig, class_3485 templateManager, long seed,
                                                   class_1923 chunkPos, class_5539 world);

    /** A start for the chunk: the laid-out pieces, or a start with none. */
    public class_3449 method_41614(class_5455 registryManager, class_2794 generator, class_1966 biomeSource, class_7138 noiseConfig,
                                   class_3485 templateManager, long seed, class_1923 chunkPos, int references, class_5539 world,
                                   Predicate<class_6880<class_1959>> validBiomes) {
        Optional<class_6624> pieces = layout(registryManager, generator, biomeSource, noiseConfig, templateManager, seed, chunkPos, world);
        return new class_3449(this, chunkPos, references, pieces.orElse(new class_6624(java.util.List.of())));
    }

    /** What every structure is configured with. */
    public record class_7302(class_6885<class_1959> biomes, Map<class_1311, Object> spawnOverrides, class_2893.class_2895 step, class_5847 terrainAdaptation) {
    }
}
