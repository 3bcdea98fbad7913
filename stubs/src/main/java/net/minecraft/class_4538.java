// Stand-in for Minecraft's WorldView (class_4538): a readable world with biomes, registries, a dimension and heightmaps.
package net.minecraft;

public interface class_4538 extends class_1920, class_1941, class_5539 {
    class_6880<class_1959> method_23753(class_2338 pos);

    class_5455 method_30349();

    class_2874 method_8597();

    default class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos) {
        return new class_2338(pos.method_10263(), method_8624(heightmap, pos.method_10263(), pos.method_10260()), pos.method_10260());
    }

    /** One above the highest block that the heightmap counts in the column. */
    default int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        for (int y = method_31600() - 1; y >= method_31607(); y--) {
            class_2338 pos = new class_2338(x, y, z);
            if (heightmap.counts(method_8320(pos), this, pos)) {
                return y + 1;
            }
        }
        return method_31607();
    }
}
