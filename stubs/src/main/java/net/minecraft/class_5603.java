// Stand-in for Minecraft's ModelTransform (class_5603): a part's pivot (pixels) and rotation (radians).
package net.minecraft;

public class class_5603 {
    public static final class_5603 field_27701 = new class_5603(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);

    final float pivotX;
    final float pivotY;
    final float pivotZ;
    final float pitch;
    final float yaw;
    final float roll;

    private class_5603(float pivotX, float pivotY, float pivotZ, float pitch, float yaw, float roll) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
        this.pitch = pitch;
        this.yaw = yaw;
        this.roll = roll;
    }

    /** pivot */
    public static class_5603 method_32090(float pivotX, float pivotY, float pivotZ) {
        return new class_5603(pivotX, pivotY, pivotZ, 0.0F, 0.0F, 0.0F);
    }

    /** of */
    public static class_5603 method_32091(float pivotX, float pivotY, float pivotZ, float pitch, float yaw, float roll) {
        return new class_5603(pivotX, pivotY, pivotZ, pitch, yaw, roll);
    }
}
