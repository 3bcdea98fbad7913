// Stand-in for Minecraft's BakedModel (class_1087): a model's quads per culling side.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public interface class_1087 {
    /** getQuads: the quads culled by the given side, or the unculled ones for a null side. */
    List<class_777> method_4707(class_2680 state, class_2350 face, class_5819 random);

    /** Whether the item renderer hands this model to a builtin (dynamic) renderer instead of drawing quads. */
    default boolean isBuiltin() {
        return false;
    }

    /** A model of one axis-aligned box from (x0, y0, z0) to (x1, y1, z1) in block units, each face culled by its own side. */
    static class_1087 box(float x0, float y0, float z0, float x1, float y1, float z1, class_1058 sprite, boolean builtin) {
        List<List<class_777>> bySide = new ArrayList<>();
        for (class_2350 side : class_2350.values()) {
            float[][] c = switch (side.method_10146()) {
                case 0 -> new float[][]{{x0, y0, z1}, {x0, y0, z0}, {x1, y0, z0}, {x1, y0, z1}};
                case 1 -> new float[][]{{x0, y1, z0}, {x0, y1, z1}, {x1, y1, z1}, {x1, y1, z0}};
                case 2 -> new float[][]{{x1, y1, z0}, {x1, y0, z0}, {x0, y0, z0}, {x0, y1, z0}};
                case 3 -> new float[][]{{x0, y1, z1}, {x0, y0, z1}, {x1, y0, z1}, {x1, y1, z1}};
                case 4 -> new float[][]{{x0, y1, z0}, {x0, y0, z0}, {x0, y0, z1}, {x0, y1, z1}};
                default -> new float[][]{{x1, y1, z1}, {x1, y0, z1}, {x1, y0, z0}, {x1, y1, z0}};
            };
            float[][] uv = {{sprite.method_4594(), sprite.method_4593()}, {sprite.method_4594(), sprite.method_4575()},
                    {sprite.method_4577(), sprite.method_4575()}, {sprite.method_4577(), sprite.method_4593()}};
            float[][] corners = new float[4][];
            for (int i = 0; i < 4; i++) corners[i] = new float[]{c[i][0], c[i][1], c[i][2], uv[i][0], uv[i][1]};
            bySide.add(List.of(new class_777(corners, side)));
        }
        return new class_1087() {
            @Override
            public List<class_777> method_4707(class_2680 state, class_2350 face, class_5819 random) {
                return face == null ? List.of() : bySide.get(face.method_10146());
            }

            @Override
            public boolean isBuiltin() {
                return builtin;
            }
        };
    }
}
