// Stand-in for Minecraft's StructurePiece (class_3443): one part of a structure with its box and rotation.
package net.minecraft;

public abstract class class_3443 {
    protected class_3341 boundingBox;
    protected final int chainLength;
    private class_2470 rotation;

    protected class_3443(int chainLength, class_3341 boundingBox) {
        this.chainLength = chainLength;
        this.boundingBox = boundingBox;
    }

    public class_3341 method_14935() {
        return boundingBox;
    }

    public class_2470 method_16888() {
        return rotation;
    }

    protected void setRotation(class_2470 rotation) {
        this.rotation = rotation;
    }
}
