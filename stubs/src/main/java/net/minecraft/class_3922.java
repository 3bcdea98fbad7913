// Stand-in for Minecraft's CampfireBlock (class_3922): a campfire, lit or not, facing a horizontal direction.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_3922 extends class_2237 {
    public static final MapCodec<class_3922> CODEC = method_54094(class_3922::new);
    public static final class_2746 field_17352 = class_2741.field_12548;
    public static final class_2753 FACING = class_2383.field_11177;
    private static final class_265 SHAPE = class_2248.method_9541(0, 0, 0, 16, 7, 16);

    public class_3922(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_17352, true).method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Only field_17352 and FACING exist here, but Minecraft's campfire also has signal-fire
        // and waterlogged properties.
        builder.method_11667(field_17352, FACING);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    /** The stand-in campfire cooks nothing, so it keeps no block entity. */
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return null;
    }
}
