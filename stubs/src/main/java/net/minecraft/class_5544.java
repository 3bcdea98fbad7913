// Stand-in for Minecraft's CandleBlock (class_5544): one to four candles, lit or not.
package net.minecraft;

public class class_5544 extends class_2248 implements class_3737 {
    public static final class_2758 field_27174 = class_2758.of("candles", 1, 4);
    public static final class_2746 LIT = class_2741.field_12548;
    public static final class_2746 WATERLOGGED = class_2741.field_12508;
    private static final class_265 SHAPE = class_2248.method_9541(5, 0, 5, 11, 6, 11);

    public class_5544(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_27174, 1).method_11657(LIT, false).method_11657(WATERLOGGED, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_27174, LIT, WATERLOGGED);
    }

    /**
     * Minecraft gives fewer candles a smaller shape, but this stub returns the same box for every
     * candle count.
     */
    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }
}
