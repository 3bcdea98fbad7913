// Stand-in for Minecraft's WallBlock (class_2544): a wall post, waterloggable.
package net.minecraft;

public class class_2544 extends class_2248 implements class_3737 {
    public static final class_2746 UP = class_2746.method_11825("up");
    public static final class_2746 WATERLOGGED = class_2741.field_12508;
    private static final class_265 POST = class_2248.method_9541(4, 0, 4, 12, 16, 12);
    private static final class_265 COLLISION = class_2248.method_9541(4, 0, 4, 12, 24, 12);

    public class_2544(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(UP, true).method_11657(WATERLOGGED, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Only UP and WATERLOGGED are registered and both shapes ignore the state here, whereas
        // Minecraft's wall block also has north, east, south and west side properties whose
        // connections change its shapes.
        builder.method_11667(UP, WATERLOGGED);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return POST;
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return COLLISION;
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }
}
