// Stand-in for Minecraft's JigsawStructure (class_5434): a structure assembled from template pools; the stand-in cannot assemble jigsaws.
package net.minecraft;

import java.util.Optional;

public class class_5434 extends class_3195 {
    private final class_6880<class_3785> startPool;
    private final int size;
    private final class_6121 startHeight;
    private final boolean useExpansionHack;

    public class_5434(class_3195.class_7302 config, class_6880<class_3785> startPool, int size, class_6121 startHeight, boolean useExpansionHack) {
        super(config);
        this.startPool = startPool;
        this.size = size;
        this.startHeight = startHeight;
        this.useExpansionHack = useExpansionHack;
    }

    public class_6880<class_3785> startPool() {
        return startPool;
    }

    public int size() {
        return size;
    }

    /**
     * Minecraft's JigsawStructure grows pieces outward from the start pool here, but this stub
     * throws on every call.
     */
    @Override
    protected Optional<class_6624> layout(class_5455 registryManager, class_2794 generator, class_1966 biomeSource, class_7138 noiseConfig,
                                          class_3485 templateManager, long seed, class_1923 chunkPos, class_5539 world) {
        throw new UnsupportedOperationException("Jigsaw assembly is not part of the stand-in");
    }
}
