// Stand-in for Minecraft's SpriteAtlasTexture (class_1059): places each requested sprite in its own cell of a square atlas.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class class_1059 implements Function<class_2960, class_1058> {
    /** BLOCK_ATLAS_TEXTURE */
    public static final class_2960 field_5275 = class_2960.method_60656("textures/atlas/blocks.png");

    /** Cells per row and column. */
    private static final int CELLS = 64;

    private final class_2960 id;
    private final Map<class_2960, class_1058> sprites = new LinkedHashMap<>();

    public class_1059(class_2960 id) {
        this.id = id;
    }

    public class_2960 id() {
        return id;
    }

    /** The sprite with the given id; the first request for an id gives it the next free cell. */
    @Override
    public synchronized class_1058 apply(class_2960 sprite) {
        return sprites.computeIfAbsent(sprite, s -> {
            int cell = sprites.size() % (CELLS * CELLS);
            float u = (cell % CELLS) / (float) CELLS;
            float v = (cell / CELLS) / (float) CELLS;
            return new class_1058(s, u, u + 1.0F / CELLS, v, v + 1.0F / CELLS);
        });
    }
}
