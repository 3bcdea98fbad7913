// Stand-in for Minecraft's SlabBlock (class_2482): a half block (bottom, top or double), waterloggable.
package net.minecraft;

/**
 * Unlike the game's slab, this stub has no placement logic that turns a second slab into DOUBLE or
 * waterlogs on placing, and it has no neighbour update that schedules water.
 */
public class class_2482 extends class_2248 implements class_3737 {
    public static final class_2754<class_2482.Type> TYPE = class_2754.method_11850("type", class_2482.Type.class);
    public static final class_2746 WATERLOGGED = class_2741.field_12508;
    private static final class_265 BOTTOM = class_2248.method_9541(0, 0, 0, 16, 8, 16);
    private static final class_265 TOP = class_2248.method_9541(0, 8, 0, 16, 16, 16);

    public class_2482(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(TYPE, class_2482.Type.BOTTOM).method_11657(WATERLOGGED, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(TYPE, WATERLOGGED);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return switch (state.method_11654(TYPE)) {
            case BOTTOM -> BOTTOM;
            case TOP -> TOP;
            case DOUBLE -> class_259.fullCube();
        };
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    /** Which half (or both) the slab fills. */
    public enum Type implements class_3542 {
        BOTTOM("bottom"), TOP("top"), DOUBLE("double");

        private final String name;

        Type(String name) {
            this.name = name;
        }

        @Override
        public String method_15434() {
            return name;
        }
    }
}
