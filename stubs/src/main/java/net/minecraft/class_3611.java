// Stand-in for Minecraft's Fluid (class_3611): a kind of fluid (empty or water here).
package net.minecraft;

public abstract class class_3611 {
    private final class_3610 defaultState;

    protected class_3611() {
        this.defaultState = new class_3610(this, true);
    }

    public class_3610 getDefaultState() {
        return defaultState;
    }

    /** Ticks between two flow updates. */
    public abstract int method_15789(class_4538 world);

    /** The block the fluid places in the world when it is still. */
    protected abstract class_2680 toBlockState(class_3610 state);

    public class_2680 blockStateOf(class_3610 state) {
        return toBlockState(state);
    }
}
