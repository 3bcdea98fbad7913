// Stand-in for Minecraft's TooltipComponent (class_5684).
package net.minecraft;

public interface class_5684 {
    default int method_32661() { throw new UnsupportedOperationException("method_32661"); }
    default int method_32664(class_327 a0) { throw new UnsupportedOperationException("method_32664"); }
    default void method_32666(class_327 a0, int a1, int a2, class_332 a3) { throw new UnsupportedOperationException("method_32666"); }
}
