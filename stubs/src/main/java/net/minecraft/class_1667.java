// Stand-in for Minecraft's ArrowEntity (class_1667): the plain arrow.
package net.minecraft;

/**
 * Unlike the real arrow, this carries no potion effects and applies none on a hit.
 */
public class class_1667 extends class_1665 {
    public class_1667(class_1299<? extends class_1667> type, class_1937 world) {
        super(type, world);
    }

    public class_1667(class_1937 world, double x, double y, double z, class_1799 stack, class_1799 shotFrom) {
        super(class_1299.field_6122, x, y, z, world, stack, shotFrom);
    }

    public class_1667(class_1937 world, class_1309 owner, class_1799 stack, class_1799 shotFrom) {
        super(class_1299.field_6122, owner, world, stack, shotFrom);
    }

    @Override
    protected class_1799 method_57314() {
        return new class_1799(class_1802.field_8107);
    }
}
