// Stand-in for Minecraft's EntityDimensions (class_4048): an entity's width, height and eye height.
package net.minecraft;

public final class class_4048 {
    private final float width;
    private final float height;
    private final float eyeHeight;
    private final boolean fixed;

    private class_4048(float width, float height, float eyeHeight, boolean fixed) {
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
        this.fixed = fixed;
    }

    /** changing: dimensions that scale with the entity; the eye sits at 85% of the height. */
    public static class_4048 method_18384(float width, float height) {
        return new class_4048(width, height, height * 0.85f, false);
    }

    /** fixed: dimensions that do not scale. */
    public static class_4048 method_18385(float width, float height) {
        return new class_4048(width, height, height * 0.85f, true);
    }

    /** getBoxAt: the box centred horizontally on x, z, standing on y. */
    public class_238 method_30231(double x, double y, double z) {
        double half = this.width / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + this.height, z + half);
    }

    /** getBoxAt */
    public class_238 method_30757(class_243 pos) {
        return method_30231(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    /** withEyeHeight */
    public class_4048 method_55685(float eyeHeight) {
        return new class_4048(this.width, this.height, eyeHeight, this.fixed);
    }

    /** scaled */
    public class_4048 method_18383(float ratio) {
        if (this.fixed || ratio == 1.0f) {
            return this;
        }
        return new class_4048(this.width * ratio, this.height * ratio, this.eyeHeight * ratio, false);
    }

    public float width() {
        return this.width;
    }

    public float height() {
        return this.height;
    }

    public float eyeHeight() {
        return this.eyeHeight;
    }

    public boolean fixed() {
        return this.fixed;
    }

    @Override
    public String toString() {
        return "EntityDimensions w=" + this.width + ", h=" + this.height + ", fixed=" + this.fixed;
    }
}
