// Stand-in for Minecraft's VertexConsumer (class_4588): accepts vertex data and draws nothing; every call returns the same consumer.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4588 {
    /** A vertex at a position already in view space; the one call each vertex ends in. */
    default class_4588 vertex(float x, float y, float z) {
        return this;
    }

    /** vertex, through the given matrix */
    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
        return vertex(p.x, p.y, p.z);
    }

    /** vertex, through the entry's position matrix */
    default class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
        return method_22918(entry.method_23761(), x, y, z);
    }

    /** color */
    default class_4588 method_1336(int red, int green, int blue, int alpha) {
        return this;
    }

    /** texture */
    default class_4588 method_22913(float u, float v) {
        return this;
    }

    /** overlay */
    default class_4588 method_22922(int overlay) {
        return this;
    }

    /** light */
    default class_4588 method_60803(int light) {
        return this;
    }

    /** normal */
    default class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        return this;
    }

    /** quad: the four corners of a baked quad, through the entry. */
    default void method_22919(class_4587.class_4665 entry, class_777 quad, float red, float green, float blue,
            float alpha, int light, int overlay) {
        for (float[] v : quad.corners()) {
            method_56824(entry, v[0], v[1], v[2])
                    .method_1336((int) (red * 255), (int) (green * 255), (int) (blue * 255), (int) (alpha * 255))
                    .method_22913(v[3], v[4]).method_22922(overlay).method_60803(light)
                    .method_60831(entry, quad.normalX(), quad.normalY(), quad.normalZ());
        }
    }
}
