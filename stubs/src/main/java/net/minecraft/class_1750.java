// Stand-in for Minecraft's ItemPlacementContext (class_1750): a usage context for placing a block, next to or into the clicked one.
package net.minecraft;

public class class_1750 extends class_1838 {
    private final class_2338 placementPos;
    private boolean canReplaceExisting = true;

    public class_1750(class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this(player.method_37908(), player, hand, stack, hit);
    }

    public class_1750(class_1838 context) {
        this(context.method_8045(), context.method_8036(), context.method_20287(), context.method_8041(), context.method_30344());
    }

    public class_1750(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(world, player, hand, stack, hit);
        this.placementPos = hit.method_17777().method_10093(hit.method_17780());
        this.canReplaceExisting = world.method_8320(hit.method_17777()).method_45474();
    }

    /** getBlockPos: the clicked block if it can be replaced, else the block next to the clicked face. */
    public class_2338 method_8037() {
        return this.canReplaceExisting ? super.method_8037() : this.placementPos;
    }

    /** canPlace: the target position holds a replaceable block. */
    public boolean method_7716() {
        return this.canReplaceExisting || this.method_8045().method_8320(this.method_8037()).method_45474();
    }
}
