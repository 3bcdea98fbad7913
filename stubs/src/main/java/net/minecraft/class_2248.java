// Stand-in for Minecraft's Block (class_2248): a kind of block, with its states built from the properties it appends.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;

public class class_2248 extends class_4970 implements class_1935 {
    public static final MapCodec<class_2248> CODEC = method_54094(class_2248::new);

    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.field_10647 = builder.build(class_2248::method_9564, class_2680::new);
        method_9590(field_10647.method_11664());
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    /** Client-side decoration each random display tick; the stand-in draws nothing, but the block may still run code. */
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    /** A box shape given in sixteenths of a block. */
    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return class_259.cuboid(minX / 16.0, minY / 16.0, minZ / 16.0, maxX / 16.0, maxY / 16.0, maxZ / 16.0);
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    public class_2689<class_2248, class_2680> getStateManager() {
        return field_10647;
    }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
    }

    /** Called before a player breaks the block; returns the state that was broken. */
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        return state;
    }

    /** Called after the block was broken (the spot is already air). */
    public void method_9585(class_1936 world, class_2338 pos, class_2680 state) {
    }

    public class_2680 method_9605(class_1750 context) {
        return method_9564();
    }

    /** The item registered under this block's id, if any. */
    public class_1792 method_8389() {
        Object item = class_7923.field_41178.method_10223(class_7923.field_41175.method_10221(this));
        return item instanceof class_1792 found ? found : null;
    }

    /**
     * Drops what the broken block leaves: its loot table (loot_table/blocks/<id>) rolled with the
     * block's state, position and block entity. Vanilla blocks without a table drop themselves, as
     * most vanilla block tables do; a block set to drop nothing drops nothing.
     */
    public static void dropStacks(class_2680 state, class_3218 world, class_2338 pos, class_2586 blockEntity, class_1297 entity) {
        class_2248 block = state.method_26204();
        if (block.settings.dropsNothing) {
            return;
        }
        class_2960 id = class_7923.field_41175.method_10221(block);
        class_5321<class_52> key = class_5321.method_29179(class_7924.field_50079,
            class_2960.method_60655(id.method_12836(), "blocks/" + id.method_12832()));
        class_52 table = world.method_8503().method_58576().method_58295(key);
        class_243 center = class_243.method_24953(pos);
        List<class_1799> drops = new ArrayList<>();
        if (table != null && table != class_52.field_948) {
            class_8567 parameters = new class_8567.class_8568(world)
                .method_51874(class_181.field_1224, state)
                .method_51874(class_181.field_24424, center)
                .method_51874(class_181.field_1229, class_1799.field_8037)
                .method_51877(class_181.field_1226, entity)
                .method_51877(class_181.field_1228, blockEntity)
                .method_51875(class_173.field_1172);
            drops.addAll(table.method_51878(parameters));
        } else if (id.method_12836().equals("minecraft")) {
            class_1792 item = block.method_8389();
            if (item != null && item != class_7923.field_41178.method_10223(class_7923.field_41178.method_10137())) {
                drops.add(new class_1799(item));
            }
        }
        for (class_1799 stack : drops) {
            if (!stack.method_7960()) {
                class_1264.method_5449(world, center.field_1352, center.field_1351, center.field_1350, stack);
            }
        }
    }

    /** True when the settings say the block drops nothing. */
    public boolean dropsNothing() {
        return settings.dropsNothing;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "Block{" + (id == null ? getClass().getSimpleName() : id) + "}";
    }
}
