// Stand-in for Minecraft's DustParticleEffect (class_2390): a coloured dust particle of a given scale.
package net.minecraft;

import org.joml.Vector3f;

public class class_2390 implements class_2394 {
    private final Vector3f color;
    private final float scale;

    public class_2390(Vector3f color, float scale) {
        this.color = color;
        this.scale = Math.max(0.01F, Math.min(4.0F, scale));
    }

    public class_2396<class_2390> method_10295() { return class_2398.field_11212; }

    /** getColor: red, green and blue in 0..1. */
    public Vector3f method_33112() { return color; }

    /** getScale */
    public float method_33113() { return scale; }
}
