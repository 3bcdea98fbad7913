// Stand-in for Minecraft's SwordItem (class_1829): a melee weapon; hitting wears it by one point.
package net.minecraft;

public class class_1829 extends class_1792 {
    public class_1829(class_1792.class_1793 settings) {
        super(settings);
    }

    /** The base attack damage and speed modifiers of a weapon, as the vanilla tools carry them. */
    public static class_9285 createAttributeModifiers(double attackDamage, double attackSpeed) {
        return class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(field_8006, attackDamage, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(field_8001, attackSpeed, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
    }

    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        return true;
    }

    public void method_59978(class_1799 stack, class_1309 target, class_1309 attacker) {
        stack.method_7970(1, attacker, class_1304.field_6173);
    }
}
