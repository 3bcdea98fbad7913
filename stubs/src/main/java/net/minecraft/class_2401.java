// Stand-in for Minecraft's LeverBlock (class_2401): a lever that toggles on each use.
package net.minecraft;

public class class_2401 extends class_2248 {
    public static final class_2746 POWERED = class_2746.method_11825("powered");

    public class_2401(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(POWERED, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(POWERED);
    }

    /** Flips the lever. */
    public void method_21846(class_2680 state, class_1937 world, class_2338 pos, class_1657 player) {
        world.method_8652(pos, state.cycle(POWERED), 3);
    }
}
