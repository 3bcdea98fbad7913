// Stand-in for Minecraft's ModelPartBuilder (class_5606): collects the cuboids of one part with their UV origins.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
    /** One cuboid as declared: UV origin, corner and size in pixels, growth and mirroring. */
    record CuboidData(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ,
            class_5605 dilation, boolean mirror) {
    }

    final List<CuboidData> cuboids = new ArrayList<>();
    private int u;
    private int v;
    private boolean mirror;

    /** create */
    public static class_5606 method_32108() {
        return new class_5606();
    }

    /** uv: the texture origin of the cuboids added next. */
    public class_5606 method_32101(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    /** mirrored: the cuboids added next have their texture flipped left to right. */
    public class_5606 method_32096() {
        this.mirror = true;
        return this;
    }

    /** cuboid */
    public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
        return method_32098(x, y, z, sizeX, sizeY, sizeZ, new class_5605(0.0F));
    }

    /** cuboid, grown by the dilation */
    public class_5606 method_32098(float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation) {
        cuboids.add(new CuboidData(u, v, x, y, z, sizeX, sizeY, sizeZ, dilation, mirror));
        return this;
    }
}
