// Stand-in for Minecraft's ChunkGenerator (class_2794): makes terrain; the stand-in world is flat and comes with its biome source.
package net.minecraft;

public abstract class class_2794 {
    private final class_1966 biomeSource;

    protected class_2794(class_1966 biomeSource) {
        this.biomeSource = biomeSource;
    }

    public class_1966 method_12098() {
        return biomeSource;
    }
}
