// Stand-in for Minecraft's TexturedModelData (class_5607): a part tree and its texture size, baked on demand.
package net.minecraft;

public class class_5607 {
    private final class_5609 data;
    private final int textureWidth;
    private final int textureHeight;

    private class_5607(class_5609 data, int textureWidth, int textureHeight) {
        this.data = data;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    /** of */
    public static class_5607 method_32110(class_5609 data, int textureWidth, int textureHeight) {
        return new class_5607(data, textureWidth, textureHeight);
    }

    /** createModel: a fresh ModelPart tree on every call. */
    public class_630 createModel() {
        return data.method_32111().bake(textureWidth, textureHeight);
    }
}
