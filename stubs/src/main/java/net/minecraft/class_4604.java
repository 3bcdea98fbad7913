// Stand-in for Minecraft's Frustum (class_4604): the camera's view volume, tested against boxes with JOML.
package net.minecraft;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;

public class class_4604 {
    private final FrustumIntersection intersection;
    private double x;
    private double y;
    private double z;

    /** From the view rotation and projection; boxes are tested relative to the camera position set next. */
    public class_4604(Matrix4f view, Matrix4f projection) {
        this.intersection = new FrustumIntersection(new Matrix4f(projection).mul(view));
    }

    /** setPosition */
    public void method_23088(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** isVisible */
    public boolean method_23093(class_238 box) {
        return intersection.testAab((float) (box.field_1323 - x), (float) (box.field_1322 - y), (float) (box.field_1321 - z),
                (float) (box.field_1320 - x), (float) (box.field_1325 - y), (float) (box.field_1324 - z));
    }
}
