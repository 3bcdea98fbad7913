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

    /** getBonusAttackDamage: grows with the attacker's fall (4 per block up to 3, 2 per block up to 8, 1 beyond), plus Density. */
    public float method_58403(class_1297 target, float baseAttackDamage, class_1282 damageSource) {
        if (!(damageSource.method_5529() instanceof class_1309 attacker) || !method_58659(attacker)) {
            return 0.0f;
        }
        float fall = attacker.field_6017;
        float bonus;
        if (fall <= 3.0f) {
            bonus = 4.0f * fall;
        } else if (fall <= 8.0f) {
            bonus = 12.0f + 2.0f * (fall - 3.0f);
        } else {
            bonus = 22.0f + fall - 8.0f;
        }
        for (class_6880<class_1887> e : attacker.method_6047().method_58657().method_57534()) {
            if (e.method_40225(class_1893.field_50157)) {
                bonus += 0.5f * attacker.method_6047().method_58657().method_57536(e) * fall;
            }
        }
        return bonus;
    }

    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        return true;
    }

    public void method_59978(class_1799 stack, class_1309 target, class_1309 attacker) {
        stack.method_7970(1, attacker, class_1304.field_6173);
    }
}
