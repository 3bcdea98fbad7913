// Stand-in for Minecraft's BakedQuad (class_777): four corners (position in blocks, then u and v) facing one side.
package net.minecraft;

public class class_777 {
    private final float[][] corners;
    private final class_2350 face;

    /** corners: four {x, y, z, u, v} rows in drawing order. */
    public class_777(float[][] corners, class_2350 face) {
        this.corners = corners;
        this.face = face;
    }

    public float[][] corners() {
        return corners;
    }

    public class_2350 face() {
        return face;
    }

    public float normalX() {
        return face.method_10148();
    }

    public float normalY() {
        return face.method_10164();
    }

    public float normalZ() {
        return face.method_10165();
    }
}
