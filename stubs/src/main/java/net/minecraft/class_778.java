// Stand-in for Minecraft's BlockModelRenderer (class_778): sends a baked model's quads, tinted, to a vertex consumer.
package net.minecraft;

public class class_778 {
    /** render: every quad of the model (each side, then the unculled ones) with one tint, light and overlay. */
    public void method_3367(class_4587.class_4665 entry, class_4588 vertices, class_2680 state, class_1087 model,
            float red, float green, float blue, int light, int overlay) {
        class_5819 random = class_5819.method_43049(42L);
        for (class_2350 side : class_2350.values()) {
            random.method_43052(42L);
            for (class_777 quad : model.method_4707(state, side, random)) {
                vertices.method_22919(entry, quad, red, green, blue, 1.0F, light, overlay);
            }
        }
        random.method_43052(42L);
        for (class_777 quad : model.method_4707(state, null, random)) {
            vertices.method_22919(entry, quad, red, green, blue, 1.0F, light, overlay);
        }
    }
}
