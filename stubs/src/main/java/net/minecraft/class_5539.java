// Stand-in for Minecraft's HeightLimitView (class_5539).
package net.minecraft;

public interface class_5539 {
    default int method_31600() { throw new UnsupportedOperationException("method_31600"); }
    default int method_31607() { throw new UnsupportedOperationException("method_31607"); }
}
