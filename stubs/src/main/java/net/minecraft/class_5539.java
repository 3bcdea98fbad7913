// Stand-in for Minecraft's HeightLimitView (class_5539): the vertical range of a world.
package net.minecraft;

public interface class_5539 {
    /** One above the highest buildable block. */
    default int method_31600() {
        return method_31607() + height();
    }

    default int method_31607() {
        return -64;
    }

    default int height() {
        return 384;
    }

    default boolean isOutOfHeightLimit(int y) {
        return y < method_31607() || y >= method_31600();
    }
}
