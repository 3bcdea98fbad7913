// Stand-in for Minecraft's TexturedRenderLayers (class_4722): the shared layers drawn with the block atlas.
package net.minecraft;

public class class_4722 {
    /** getEntityCutout: entity-style cut-out drawing with the block atlas. */
    public static class_1921 method_24074() {
        return class_1921.method_23576(class_1059.field_5275);
    }
}
