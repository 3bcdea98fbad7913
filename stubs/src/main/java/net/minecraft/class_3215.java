// Stand-in for Minecraft's ServerChunkManager (class_3215): a server world's chunk generator and noise.
package net.minecraft;

public class class_3215 {
    private final class_3218 world;
    private final class_2794 generator;
    private final class_7138 noiseConfig;

    public class_3215(class_3218 world) {
        this.world = world;
        // The generator's biome source only asks the world for the biome at the position, rather
        // than using a generator configured for the dimension as in Minecraft.
        this.generator = new class_2794(new class_1966() {
            @Override
            public class_6880<class_1959> biomeAt(int x, int y, int z) {
                return world.method_23753(new class_2338(x, y, z));
            }
        }) {
        };
        this.noiseConfig = new class_7138(world.method_8412());
    }

    public class_2794 method_12129() {
        return generator;
    }

    public class_7138 method_41248() {
        return noiseConfig;
    }

    public class_3218 world() {
        return world;
    }
}
