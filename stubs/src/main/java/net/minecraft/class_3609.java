// Stand-in for Minecraft's FlowableFluid (class_3609): a fluid with still and flowing states.
package net.minecraft;

public abstract class class_3609 extends class_3611 {
    private final class_3610 flowing = new class_3610(this, false);

    /** The still (source) state; falling makes no difference in this stand-in. */
    public class_3610 method_15729(boolean falling) {
        return getDefaultState();
    }

    public class_3610 flowing() {
        return flowing;
    }
}
