// Stand-in for Minecraft's WitherSkeletonEntity (class_1639): a hostile skeleton of the nether fortress.
package net.minecraft;

public class class_1639 extends class_1588 {
    public class_1639(class_1299<? extends class_1639> type, class_1937 world) {
        super(type, world);
    }

    /** createAbstractSkeletonAttributes */
    public static class_5132.class_5133 method_26905() {
        return class_1588.method_26918().method_26868(class_5134.field_23719, 0.25);
    }
}
