// Stand-in for Minecraft's Sprite (class_1058): one named image's UV rectangle inside an atlas.
package net.minecraft;

public class class_1058 {
    private final class_2960 id;
    private final float minU;
    private final float maxU;
    private final float minV;
    private final float maxV;

    public class_1058(class_2960 id, float minU, float maxU, float minV, float maxV) {
        this.id = id;
        this.minU = minU;
        this.maxU = maxU;
        this.minV = minV;
        this.maxV = maxV;
    }

    public class_2960 id() {
        return id;
    }

    /** getMinU */
    public float method_4594() {
        return minU;
    }

    /** getMaxU */
    public float method_4577() {
        return maxU;
    }

    /** getMinV */
    public float method_4593() {
        return minV;
    }

    /** getMaxV */
    public float method_4575() {
        return maxV;
    }
}
