// Stand-in for Minecraft's PigEntity (class_1452): a passive farm animal.
package net.minecraft;

public class class_1452 extends class_1314 {
    public class_1452(class_1299<? extends class_1452> type, class_1937 world) {
        super(type, world);
    }

    /** createPigAttributes */
    public static class_5132.class_5133 method_26882() {
        return class_1308.method_26828().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.25);
    }
}
