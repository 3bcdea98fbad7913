// Stand-in for Minecraft's TridentItem (class_1835): a spear held back with use; melee hits wear it by one point.
package net.minecraft;

public class class_1835 extends class_1792 {
    public class_1835(class_1792.class_1793 settings) {
        super(settings);
    }

    public int method_7881(class_1799 stack, class_1309 user) {
        return 72000;
    }

    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8951;
    }

    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        return true;
    }

    public void method_59978(class_1799 stack, class_1309 target, class_1309 attacker) {
        stack.method_7970(1, attacker, class_1304.field_6173);
    }

    /**
     * Unlike Minecraft, riptide out of water or rain is not refused here, and releasing use throws
     * nothing.
     */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (stack.method_7919() >= stack.method_7936() - 1) {
            return class_1271.method_22430(stack);
        }
        user.method_6019(hand);
        return class_1271.method_22428(stack);
    }
}
