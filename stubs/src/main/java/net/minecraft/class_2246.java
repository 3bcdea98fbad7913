// Stand-in for Minecraft's Blocks (class_2246): the vanilla blocks the mod uses, registered under their vanilla ids.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2246 {
    /** The blocks made so far, by id; registered together once all exist (see the end of the class). */
    private static final java.util.Map<String, class_2248> CREATED = new java.util.LinkedHashMap<>();

    public static final class_2248 field_10124 = register("air", new class_2248(settings().air()));
    public static final class_2248 field_10340 = register("stone", new class_2248(settings().method_31710(class_3620.field_16023).method_29292().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10219 = register("grass_block", new class_2248(settings().method_9632(0.6f)));
    public static final class_2248 field_10566 = register("dirt", new class_2248(settings().method_31710(class_3620.field_16000).method_9632(0.5f).method_9626(class_2498.field_11529)));
    public static final class_2248 field_10102 = register("sand", new class_2248(settings().method_9632(0.5f).method_9626(class_2498.field_11526)));
    public static final class_2248 field_10534 = register("red_sand", new class_2248(settings().method_9632(0.5f).method_9626(class_2498.field_11526)));
    public static final class_2248 field_10255 = register("gravel", new class_2248(settings().method_9632(0.6f).method_9626(class_2498.field_11529)));
    public static final class_2248 field_42728 = register("suspicious_sand", new class_2248(settings().method_9632(0.25f).method_9626(class_2498.field_11526)));
    public static final class_2248 field_43227 = register("suspicious_gravel", new class_2248(settings().method_9632(0.25f).method_9626(class_2498.field_11529)));
    public static final class_2248 field_10033 = register("glass", new class_2248(settings().method_9632(0.3f).method_22488()));
    public static final class_2248 field_10382 = register("water", new WaterBlock(settings().method_9629(100.0f, 100.0f).replaceable()));
    public static final class_2248 field_10479 = register("short_grass", new Plant(settings().replaceable().method_50012(class_3619.field_15971)));
    public static final class_2248 field_10428 = register("dead_bush", new Plant(settings().replaceable().method_50012(class_3619.field_15971)));
    public static final class_2248 field_10225 = register("packed_ice", new class_2248(settings().method_9632(0.5f)));
    public static final class_2248 field_10504 = register("bookshelf", new class_2248(settings().method_9632(1.5f).method_50013().method_9626(class_2498.field_11547)));
    public static final class_2248 field_10132 = register("dark_oak_fence", new Fence(settings().method_9629(2.0f, 3.0f).method_50013().method_9626(class_2498.field_11547)));
    public static final class_2248 field_10500 = register("dark_oak_slab", new class_2482(settings().method_9629(2.0f, 3.0f).method_50013().method_9626(class_2498.field_11547)));
    public static final class_2248 field_10535 = register("anvil", new Facing(settings().method_31710(class_3620.field_16005).method_29292().method_9629(5.0f, 1200.0f).method_9626(class_2498.field_11531).method_50012(class_3619.field_15972),
        class_259.method_17786(class_2248.method_9541(2, 0, 2, 14, 4, 14), class_2248.method_9541(4, 4, 3, 12, 5, 13), class_2248.method_9541(6, 5, 4, 10, 10, 12), class_2248.method_9541(3, 10, 0, 13, 16, 16)),
        class_2350::method_10170));
    public static final class_2248 field_16330 = register("lectern", new Facing(settings().method_9632(2.5f).method_50013().method_9626(class_2498.field_11547),
        class_259.method_17786(class_2248.method_9541(0, 0, 0, 16, 2, 16), class_2248.method_9541(4, 2, 4, 12, 14, 12), class_2248.method_9541(0, 12, 0, 16, 16, 16)),
        class_2350::method_10153));
    public static final class_2248 field_17350 = register("campfire", new class_3922(settings().method_9632(2.0f).method_9631(state -> state.method_11654(class_3922.field_17352) ? 15 : 0).method_22488().method_50013()));
    public static final class_2248 field_27097 = register("water_cauldron", new class_5556(settings().method_31710(class_3620.field_16023).method_29292().method_9632(2.0f).method_22488()));
    public static final class_2248 field_27099 = register("candle", new class_5544(settings().method_9632(0.1f).method_22488().method_9631(state -> state.method_11654(class_5544.LIT) ? 3 * state.method_11654(class_5544.field_27174) : 0).method_50012(class_3619.field_15971)));
    public static final class_2248 field_10499 = register("barrier", new class_2248(settings().method_9629(-1.0f, 3600000.8f).method_22488()));
    public static final class_2248 field_28681 = register("moss_block", new class_2248(settings().method_9632(0.1f)));
    public static final class_2248 field_28888 = register("deepslate", new class_2248(settings().method_31710(class_3620.field_33532).method_29292().method_9629(3.0f, 6.0f)));
    public static final class_2248 field_37576 = register("mud", new class_2248(settings().method_31710(class_3620.field_15977).method_9632(0.5f)));

    /* A log and leaves, members of #minecraft:logs and #minecraft:leaves, where carrion crows perch. */
    static {
        // A plain block, without the axis property of Minecraft's pillar-shaped oak log.
        register("oak_log", new class_2248(settings().method_9632(2.0f).method_50013().method_9626(class_2498.field_11547)));
        register("oak_leaves", new class_2248(settings().method_9632(0.2f).method_22488()));
    }

    private static class_4970.class_2251 settings() {
        return class_4970.class_2251.method_9637();
    }

    /*
     * Registration waits until every block exists: registering touches the registries, whose
     * bootstrap makes the vanilla items, and block items read these fields.
     */
    static {
        // Unlike Minecraft, which registers each block as its field is set, registration here
        // happens only once all exist, and an id already in the registry is skipped, so that
        // field's block stays unregistered.
        CREATED.forEach((id, block) -> {
            if (!class_7923.field_41175.method_10250(class_2960.method_60656(id))) {
                class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(id), block);
            }
        });
    }

    private static class_2248 register(String id, class_2248 block) {
        CREATED.put(id, block);
        return block;
    }

    /** Still water: no collision, holds the water fluid. */
    private static final class WaterBlock extends class_2248 {
        WaterBlock(class_4970.class_2251 settings) {
            super(settings.noCollision());
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
            return class_259.method_1073();
        }

        @Override
        protected class_3610 method_9545(class_2680 state) {
            // Always the still source fluid, since this block has no level property, unlike
            // Minecraft's water block, whose level selects flowing states.
            return class_3612.field_15910.method_15729(false);
        }

        @Override
        protected class_2464 method_9604(class_2680 state) {
            return class_2464.field_11455;
        }
    }

    /** A small plant with no collision. */
    private static final class Plant extends class_2248 {
        private static final class_265 SHAPE = class_2248.method_9541(2, 0, 2, 14, 13, 14);

        Plant(class_4970.class_2251 settings) {
            super(settings.noCollision());
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
            return SHAPE;
        }
    }

    /** A fence post (the stand-in does not join fences). */
    private static final class Fence extends class_2248 {
        private static final class_265 POST = class_2248.method_9541(6, 0, 6, 10, 16, 10);
        private static final class_265 COLLISION = class_2248.method_9541(6, 0, 6, 10, 24, 10);

        Fence(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
            return POST;
        }

        @Override
        protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
            return COLLISION;
        }
    }

    /** A block facing a horizontal direction (anvil, lectern), placed turned from the placer's facing. */
    private static final class Facing extends class_2383 {
        private static final MapCodec<Facing> CODEC = method_54094(settings -> new Facing(settings, class_259.fullCube(), d -> d));
        private final class_265 shape;
        private final java.util.function.UnaryOperator<class_2350> placement;

        Facing(class_4970.class_2251 settings, class_265 shape, java.util.function.UnaryOperator<class_2350> placement) {
            super(settings);
            this.shape = shape;
            this.placement = placement;
            method_9590(method_9564().method_11657(field_11177, class_2350.field_11043));
        }

        @Override
        protected MapCodec<? extends class_2383> method_53969() {
            return CODEC;
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            // Only the facing is appended; Minecraft's lectern also has powered and has_book
            // properties.
            builder.method_11667(field_11177);
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
            // One shape for every facing, unlike Minecraft, where the anvil's and the lectern's
            // outline shapes turn with the facing.
            return shape;
        }

        @Override
        public class_2680 method_9605(class_1750 context) {
            return method_9564().method_11657(field_11177, placement.apply(context.method_8042()));
        }
    }
}
