// Stand-in for Minecraft's MaceItem (class_9362): a heavy weapon that hits harder after a fall.
package net.minecraft;

public class class_9362 extends class_1792 {
    public class_9362(class_1792.class_1793 settings) {
        super(settings);
    }

    /** shouldDealAdditionalDamage: the attacker has fallen more than 1.5 blocks and is not gliding. */
    public static boolean method_58659(class_1309 attacker) {
        return attacker.field_6017 > 1.5f && !attacker.method_6128();
    }

    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        return true;
    }

    public void method_59978(class_1799 stack, class_1309 target, class_1309 attacker) {
        stack.method_7970(1, attacker, class_1304.field_6173);
    }
}
