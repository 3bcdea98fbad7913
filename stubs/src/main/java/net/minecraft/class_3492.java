// Stand-in for Minecraft's StructurePlacementData (class_3492): how a template is placed: rotation, mirror and pivot.
package net.minecraft;

public class class_3492 {
    private class_2470 rotation = class_2470.field_11467;
    private class_2415 mirror = class_2415.field_11302;
    private class_2338 position = new class_2338(0, 0, 0);

    public class_3492 method_15123(class_2470 rotation) {
        this.rotation = rotation;
        return this;
    }

    public class_2470 rotation() {
        return rotation;
    }

    public class_2415 mirror() {
        return mirror;
    }

    public class_3492 setPosition(class_2338 pivot) {
        this.position = pivot;
        return this;
    }

    public class_2338 position() {
        return position;
    }
}
