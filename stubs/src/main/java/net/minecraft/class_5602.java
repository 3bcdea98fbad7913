// Stand-in for Minecraft's EntityModelLayers (class_5602): the vanilla model layers the mod draws with, and their part trees.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5602 {
    /** PLAYER */
    public static final class_5601 field_27577 = new class_5601(class_2960.method_60656("player"), "main");
    /** BOOK */
    public static final class_5601 field_27685 = new class_5601(class_2960.method_60656("book"), "main");

    /** Every vanilla layer here with its part tree. */
    public static Map<class_5601, class_5607> defaults() {
        Map<class_5601, class_5607> layers = new LinkedHashMap<>();
        layers.put(field_27577, class_5607.method_32110(class_591.playerData(new class_5605(0.0F), false), 64, 64));
        layers.put(field_27685, class_557.textured());
        return layers;
    }
}
