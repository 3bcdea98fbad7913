// Stand-in for Minecraft's LeveledCauldronBlock (class_5556): a cauldron holding one to three levels of a liquid.
package net.minecraft;

public class class_5556 extends class_2248 {
    public static final class_2758 field_27206 = class_2758.of("level", 1, 3);
    /**
     * Minecraft leaves gaps between the feet under the floor, but here the bottom four pixels are
     * solid.
     */
    private static final class_265 SHAPE = class_259.method_17786(
        class_2248.method_9541(0, 3, 0, 16, 16, 2),
        class_2248.method_9541(0, 3, 14, 16, 16, 16),
        class_2248.method_9541(0, 3, 0, 2, 16, 16),
        class_2248.method_9541(14, 3, 0, 16, 16, 16),
        class_2248.method_9541(0, 0, 0, 16, 4, 16));

    public class_5556(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_27206, 1));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_27206);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }
}
