// Stand-in for Minecraft's StairsBlock (class_2510): a stair step facing a horizontal direction, waterloggable.
package net.minecraft;

public class class_2510 extends class_2248 implements class_3737 {
    public static final class_2753 FACING = class_2383.field_11177;
    public static final class_2746 WATERLOGGED = class_2741.field_12508;
    private static final class_265 BOTTOM = class_2248.method_9541(0, 0, 0, 16, 8, 16);

    private final class_2680 baseBlockState;

    public class_2510(class_2680 baseBlockState, class_4970.class_2251 settings) {
        super(settings);
        this.baseBlockState = baseBlockState;
        method_9590(method_9564().method_11657(FACING, class_2350.field_11043).method_11657(WATERLOGGED, false));
    }

    public class_2680 baseBlockState() {
        return baseBlockState;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Only FACING and WATERLOGGED are registered here, while Minecraft's stairs also have HALF
        // and SHAPE, so upside-down and corner stair states do not exist in this stub.
        builder.method_11667(FACING, WATERLOGGED);
    }

    /** The bottom slab plus the upper step on the side the stairs face. */
    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        class_2350 facing = state.method_11654(FACING);
        class_265 step;
        if (facing == class_2350.field_11043) {
            step = class_2248.method_9541(0, 8, 0, 16, 16, 8);
        } else if (facing == class_2350.field_11035) {
            step = class_2248.method_9541(0, 8, 8, 16, 16, 16);
        } else if (facing == class_2350.field_11039) {
            step = class_2248.method_9541(0, 8, 0, 8, 16, 16);
        } else {
            step = class_2248.method_9541(8, 8, 0, 16, 16, 16);
        }
        return class_259.method_1084(BOTTOM, step);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // WATERLOGGED is left at its default of false here, while Minecraft sets it from the fluid
        // already at the placed position.
        return method_9564().method_11657(FACING, context.method_8042());
    }

    @Override
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }
}
