// Stand-in for Minecraft's TooltipComponent (class_5684): one block of a tooltip that measures itself and draws its text and items.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.TooltipComponentCallback;

public interface class_5684 {
    /** of(TooltipData): Fabric's TooltipComponentCallback is asked first; data nobody knows is an error, as in vanilla. */
    static class_5684 method_32663(class_5632 data) {
        class_5684 component = TooltipComponentCallback.EVENT.invoker().getComponent(data);
        if (component != null) return component;
        throw new IllegalArgumentException("Unknown TooltipComponent");
    }

    /** A plain line of text: 10 px high, as wide as the text. */
    static class_5684 text(class_2561 line) {
        return new class_5684() {
            public int method_32661() {
                return 10;
            }

            public int method_32664(class_327 font) {
                return font.method_1727(line.getString());
            }
        };
    }

    /** getHeight */
    int method_32661();

    /** getWidth */
    int method_32664(class_327 textRenderer);

    /** drawItems: the images of the component; nothing by default. */
    default void method_32666(class_327 textRenderer, int x, int y, class_332 context) {
    }
}
