// Stand-in for Minecraft's ModelPart (class_630): a box tree with pivot, rotation, scale and named children.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import org.joml.Matrix4f;

public class class_630 {
    /** pitch, yaw, roll in radians; pivot in pixels (1/16 block). */
    public float field_3654;
    public float field_3675;
    public float field_3674;
    public float field_3657;
    public float field_3656;
    public float field_3655;
    public float field_37938 = 1.0F;
    public float field_37939 = 1.0F;
    public float field_37940 = 1.0F;
    public boolean field_3665 = true;

    private final List<Cuboid> cuboids;
    private final Map<String, class_630> children;
    private class_5603 defaultTransform = class_5603.field_27701;

    public class_630(List<Cuboid> cuboids, Map<String, class_630> children) {
        this.cuboids = cuboids;
        this.children = children;
    }

    /** Sets the pose this part was built with and moves the part to it. */
    void setDefaultTransform(class_5603 transform) {
        this.defaultTransform = transform;
        method_41923();
    }

    /** resetTransform: back to the built pivot and angles, unit scale. */
    public void method_41923() {
        class_5603 t = defaultTransform;
        field_3657 = t.pivotX;
        field_3656 = t.pivotY;
        field_3655 = t.pivotZ;
        field_3654 = t.pitch;
        field_3675 = t.yaw;
        field_3674 = t.roll;
        field_37938 = 1.0F;
        field_37939 = 1.0F;
        field_37940 = 1.0F;
    }

    /** copyTransform: another part's pivot, angles and scale onto this one. */
    public void method_17138(class_630 other) {
        field_3657 = other.field_3657;
        field_3656 = other.field_3656;
        field_3655 = other.field_3655;
        field_3654 = other.field_3654;
        field_3675 = other.field_3675;
        field_3674 = other.field_3674;
        field_37938 = other.field_37938;
        field_37939 = other.field_37939;
        field_37940 = other.field_37940;
    }

    /** getChild */
    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** hasChild */
    public boolean method_41919(String name) {
        return children.containsKey(name);
    }

    /** traverse: this part, then every descendant depth first. */
    public Stream<class_630> method_32088() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(class_630::method_32088));
    }

    /** rotate: moves the matrices into this part's space (pivot, then Z-Y-X rotation, then scale). */
    public void method_22703(class_4587 matrices) {
        matrices.method_46416(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
        if (field_3654 != 0.0F || field_3675 != 0.0F || field_3674 != 0.0F) {
            matrices.method_22907(new org.joml.Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
        if (field_37938 != 1.0F || field_37939 != 1.0F || field_37940 != 1.0F) {
            matrices.method_22905(field_37938, field_37939, field_37940);
        }
    }

    /** render in plain white. */
    public void method_22698(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        method_22699(matrices, vertices, light, overlay, 0xFFFFFFFF);
    }

    /** render: this part's cuboids and children, skipped with its children when not visible. */
    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        if (!field_3665 || (cuboids.isEmpty() && children.isEmpty())) return;
        matrices.method_22903();
        method_22703(matrices);
        class_4587.class_4665 entry = matrices.method_23760();
        // Always draws a visible part's own cuboids; the game's part also has a hidden flag that
        // skips only its own cuboids while its children are still drawn.
        for (Cuboid cuboid : cuboids) cuboid.emit(entry, vertices, light, overlay, color);
        for (class_630 child : children.values()) child.method_22699(matrices, vertices, light, overlay, color);
        matrices.method_22909();
    }

    /** One box of a part: six textured quads. */
    public static class Cuboid {
        private final float[][][] quads = new float[6][4][];
        private final float[][] normals = new float[6][];

        public Cuboid(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ,
                float growX, float growY, float growZ, boolean mirror, float textureWidth, float textureHeight) {
            float x0 = x - growX, y0 = y - growY, z0 = z - growZ;
            float x1 = x + sizeX + growX, y1 = y + sizeY + growY, z1 = z + sizeZ + growZ;
            // Only swaps the two X bounds; the game's mirrored cuboid also reverses the vertex
            // order of each face and negates the X of each face normal, which this stub leaves as
            // built.
            if (mirror) {
                float t = x0;
                x0 = x1;
                x1 = t;
            }
            float dx = (float) Math.floor(sizeX), dy = (float) Math.floor(sizeY), dz = (float) Math.floor(sizeZ);
            // Box unwrap: the top and bottom sit above the four sides, the sides run west, north, east, south.
            float[] uvTop = {u + dz, v, u + dz + dx, v + dz};
            float[] uvBottom = {u + dz + dx, v, u + dz + dx + dx, v + dz};
            float[] uvWest = {u, v + dz, u + dz, v + dz + dy};
            float[] uvNorth = {u + dz, v + dz, u + dz + dx, v + dz + dy};
            float[] uvEast = {u + dz + dx, v + dz, u + dz + dx + dz, v + dz + dy};
            float[] uvSouth = {u + dz + dx + dz, v + dz, u + dz + dx + dz + dx, v + dz + dy};
            face(0, new float[][]{{x0, y0, z1}, {x1, y0, z1}, {x1, y0, z0}, {x0, y0, z0}}, uvTop, 0, -1, 0, textureWidth, textureHeight);
            face(1, new float[][]{{x1, y1, z0}, {x0, y1, z0}, {x0, y1, z1}, {x1, y1, z1}}, uvBottom, 0, 1, 0, textureWidth, textureHeight);
            face(2, new float[][]{{x0, y0, z0}, {x0, y0, z1}, {x0, y1, z1}, {x0, y1, z0}}, uvWest, -1, 0, 0, textureWidth, textureHeight);
            face(3, new float[][]{{x1, y0, z0}, {x0, y0, z0}, {x0, y1, z0}, {x1, y1, z0}}, uvNorth, 0, 0, -1, textureWidth, textureHeight);
            face(4, new float[][]{{x1, y0, z1}, {x1, y0, z0}, {x1, y1, z0}, {x1, y1, z1}}, uvEast, 1, 0, 0, textureWidth, textureHeight);
            face(5, new float[][]{{x0, y0, z1}, {x1, y0, z1}, {x1, y1, z1}, {x0, y1, z1}}, uvSouth, 0, 0, 1, textureWidth, textureHeight);
        }

        private void face(int i, float[][] corners, float[] uv, float nx, float ny, float nz, float tw, float th) {
            float[][] vUv = {{uv[2], uv[1]}, {uv[0], uv[1]}, {uv[0], uv[3]}, {uv[2], uv[3]}};
            for (int k = 0; k < 4; k++) {
                quads[i][k] = new float[]{corners[k][0] / 16.0F, corners[k][1] / 16.0F, corners[k][2] / 16.0F,
                        vUv[k][0] / tw, vUv[k][1] / th};
            }
            normals[i] = new float[]{nx, ny, nz};
        }

        void emit(class_4587.class_4665 entry, class_4588 vertices, int light, int overlay, int color) {
            Matrix4f matrix = entry.method_23761();
            int a = color >>> 24, r = color >> 16 & 0xFF, g = color >> 8 & 0xFF, b = color & 0xFF;
            for (int i = 0; i < 6; i++) {
                float[] n = normals[i];
                for (float[] q : quads[i]) {
                    vertices.method_22918(matrix, q[0], q[1], q[2]).method_1336(r, g, b, a)
                            .method_22913(q[3], q[4]).method_22922(overlay).method_60803(light)
                            .method_60831(entry, n[0], n[1], n[2]);
                }
            }
        }
    }
}
