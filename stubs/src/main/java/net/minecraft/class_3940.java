// Stand-in for Minecraft's BillboardParticle (class_3940): a particle drawn as a camera-facing square of a given size.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public abstract class class_3940 extends class_703 {
    /** scale */
    protected float field_17867;

    protected class_3940(class_638 world, double x, double y, double z) {
        super(world, x, y, z);
        this.field_17867 = 0.1F * (field_3840.method_43057() * 0.5F + 0.5F) * 2.0F;
    }

    protected class_3940(class_638 world, double x, double y, double z, double vx, double vy, double vz) {
        super(world, x, y, z, vx, vy, vz);
        this.field_17867 = 0.1F * (field_3840.method_43057() * 0.5F + 0.5F) * 2.0F;
    }

    /** getSize: the half-width of the square this frame. */
    public float method_18132(float tickDelta) {
        return field_17867;
    }

    protected abstract float getMinU();

    protected abstract float getMaxU();

    protected abstract float getMinV();

    protected abstract float getMaxV();

    /** Four corners around the interpolated position, turned to face the camera and rolled by the angle. */
    @Override
    public void buildGeometry(class_4588 vertexConsumer, class_4184 camera, float tickDelta) {
        double px = prevPosX + (x - prevPosX) * tickDelta;
        double py = prevPosY + (y - prevPosY) * tickDelta;
        double pz = prevPosZ + (z - prevPosZ) * tickDelta;
        Quaternionf rotation = new Quaternionf();
        // This stub accepts a null camera and leaves the corners unturned in world coordinates,
        // but Minecraft's particle reads the camera position and rotation without such a check.
        if (camera != null) {
            class_243 cam = camera.method_19326();
            px -= cam.field_1352;
            py -= cam.field_1351;
            pz -= cam.field_1350;
            rotation.set(camera.method_23767());
        }
        if (field_3839 != 0.0F) {
            rotation.rotateZ(field_3857 + (field_3839 - field_3857) * tickDelta);
        }
        float size = method_18132(tickDelta);
        int light = method_3068(tickDelta);
        float[][] corners = {{1, -1, getMaxU(), getMaxV()}, {1, 1, getMaxU(), getMinV()}, {-1, 1, getMinU(), getMinV()}, {-1, -1, getMinU(), getMaxV()}};
        int a = (int) (field_3841 * 255), r = (int) (red * 255), g = (int) (green * 255), b = (int) (blue * 255);
        for (float[] c : corners) {
            Vector3f v = new Vector3f(c[0], c[1], 0).rotate(rotation).mul(size).add((float) px, (float) py, (float) pz);
            vertexConsumer.vertex(v.x, v.y, v.z).method_22913(c[2], c[3]).method_1336(r, g, b, a).method_60803(light);
        }
    }
}
