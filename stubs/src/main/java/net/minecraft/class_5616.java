// Stand-in for Minecraft's BlockEntityRendererFactories (class_5616).
package net.minecraft;

public class class_5616 {
    public static void method_32144(class_2591 a0, class_5614 a1) { throw new UnsupportedOperationException("method_32144"); }
}
