// Stand-in for Minecraft's RenderTickCounter (class_9779): how far between two ticks the frame being drawn is.
package net.minecraft;

@FunctionalInterface
public interface class_9779 {
    /** getTickDelta: 0 at the last tick, 1 at the next. */
    float method_60637(boolean ignoreFreeze);

    /** A counter that always reports the same delta. */
    static class_9779 constant(float tickDelta) {
        return ignoreFreeze -> tickDelta;
    }
}
