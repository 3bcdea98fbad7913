// Stand-in for Minecraft's FluidState (class_3610): a fluid in a block, still or flowing.
package net.minecraft;

/**
 * Holds just a still flag; Minecraft's also carries level and falling.
 */
public class class_3610 {
    private final class_3611 fluid;
    private final boolean still;

    class_3610(class_3611 fluid, boolean still) {
        this.fluid = fluid;
        this.still = still;
    }

    public boolean method_15769() {
        return fluid == class_3612.EMPTY;
    }

    public boolean method_15771() {
        return still && !method_15769();
    }

    public class_3611 method_15772() {
        return fluid;
    }

    public boolean method_39360(class_3611 other) {
        return fluid == other;
    }

    public class_2680 getBlockState() {
        return fluid.blockStateOf(this);
    }
}
