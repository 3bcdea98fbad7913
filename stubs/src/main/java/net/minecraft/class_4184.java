// Stand-in for Minecraft's Camera (class_4184): the eye position and facing that a frame is drawn from.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
    private class_243 pos = new class_243(0, 0, 0);
    private float yaw;
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f verticalPlane = new Vector3f(0, 1, 0);
    private final Vector3f diagonalPlane = new Vector3f(-1, 0, 0);
    private class_1297 focusedEntity;

    /** update: moves to the entity's eyes and takes its facing, both interpolated for the frame. */
    public void update(class_1297 focused, float tickDelta) {
        this.focusedEntity = focused;
        this.pos = focused.method_5836(tickDelta);
        float y = focused.field_5982 + (focused.method_36454() - focused.field_5982) * tickDelta;
        float p = focused.field_6004 + (focused.method_36455() - focused.field_6004) * tickDelta;
        setRotation(y, p);
    }

    public void setRotation(float yaw, float pitch) {
        this.yaw = yaw;
        rotation.rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), -(float) Math.toRadians(pitch), 0.0F);
        rotation.transform(verticalPlane.set(0, 1, 0));
        rotation.transform(diagonalPlane.set(-1, 0, 0));
    }

    public class_1297 focusedEntity() {
        return focusedEntity;
    }

    /** getPos */
    public class_243 method_19326() {
        return pos;
    }

    /** getYaw */
    public float method_19330() {
        return yaw;
    }

    /** getRotation */
    public Quaternionf method_23767() {
        return rotation;
    }

    /** getVerticalPlane: the camera's up. */
    public Vector3f method_19336() {
        return verticalPlane;
    }

    /** getDiagonalPlane: the camera's left. */
    public Vector3f method_35689() {
        return diagonalPlane;
    }
}
