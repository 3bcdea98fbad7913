// Stand-in for Minecraft's AxeItem (class_1743): a mining tool and heavy weapon; hitting wears it by two points.
package net.minecraft;

public class class_1743 extends class_1792 {
    public class_1743(class_1792.class_1793 settings) {
        super(settings);
    }

    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        return true;
    }

    public void method_59978(class_1799 stack, class_1309 target, class_1309 attacker) {
        stack.method_7970(2, attacker, class_1304.field_6173);
    }
}
