// Stand-in for Minecraft's ButtonBlock (class_2269): a button that stays powered for a while after a press.
package net.minecraft;

public class class_2269 extends class_2248 {
    public static final class_2746 field_10729 = class_2746.method_11825("powered");
    private final int pressTicks;

    public class_2269(class_4970.class_2251 settings, int pressTicks) {
        super(settings);
        this.pressTicks = pressTicks;
        method_9590(method_9564().method_11657(field_10729, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_10729);
    }

    /** Presses the button and schedules its release. */
    public void method_21845(class_2680 state, class_1937 world, class_2338 pos, class_1657 player) {
        world.method_8652(pos, state.method_11657(field_10729, true), 3);
        world.method_39279(pos, this, pressTicks);
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        if (state.method_11654(field_10729)) {
            world.method_8652(pos, state.method_11657(field_10729, false), 3);
        }
    }
}
