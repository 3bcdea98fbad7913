// Stand-in for Minecraft's BlockItem (class_1747): the item form of a block; using it on a block places the block.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_1747 extends class_1792 {
    /** BLOCK_ITEMS: every block's item form, filled as block items are made. */
    public static final Map<class_2248, class_1792> field_8003 = new ConcurrentHashMap<>();

    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        field_8003.put(block, this);
    }

    /** getBlock */
    public class_2248 method_7711() {
        return this.block;
    }

    public class_1269 method_7884(class_1838 context) {
        return this.method_7712(new class_1750(context));
    }

    /** place: puts the block's placement state into the world and uses up one item. */
    public class_1269 method_7712(class_1750 context) {
        if (!context.method_7716()) {
            return class_1269.field_5811;
        }
        class_2680 state = this.block.method_9605(context);
        if (state == null) {
            return class_1269.field_5811;
        }
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        if (!world.method_8652(pos, state, 11)) {
            return class_1269.field_5811;
        }
        class_1799 stack = context.method_8041();
        this.block.method_9567(world, pos, state, context.method_8036(), stack);
        stack.method_57008(1, context.method_8036());
        return class_1269.method_29236(world.field_9236);
    }

    /** getTranslationKey: the block's key, "block.<namespace>.<path>". */
    public String method_7876() {
        class_2960 id = class_7923.field_41175.method_10221(this.block);
        return "block." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }
}
