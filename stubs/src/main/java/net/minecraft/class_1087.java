// Stand-in for Minecraft's BakedModel (class_1087).
package net.minecraft;

public interface class_1087 {
    default java.util.List method_4707(class_2680 a0, class_2350 a1, class_5819 a2) { throw new UnsupportedOperationException("method_4707"); }
}
