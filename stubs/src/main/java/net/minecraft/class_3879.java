// Stand-in for Minecraft's Model (class_3879): something drawable with a render layer chosen per texture.
package net.minecraft;

import java.util.function.Function;

public abstract class class_3879 {
    private final Function<class_2960, class_1921> layerFactory;

    public class_3879(Function<class_2960, class_1921> layerFactory) {
        this.layerFactory = layerFactory;
    }

    /** getLayer: the layer this model draws a texture with. */
    public final class_1921 method_23500(class_2960 texture) {
        return layerFactory.apply(texture);
    }

    /** render; color is ARGB. */
    public abstract void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color);
}
