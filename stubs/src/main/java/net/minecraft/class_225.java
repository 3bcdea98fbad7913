// Stand-in for Minecraft's RandomChanceWithEnchantedBonusLootCondition (class_225): a chance raised per level of the attacker's Looting.
package net.minecraft;

public class class_225 {
    /** builder: chance + perLevel x Looting level of the attacker's main hand. */
    public static class_5341.class_210 method_953(class_7225.class_7874 registries, float chance, float perLevel) {
        return () -> context -> {
            int level = 0;
            class_1297 attacker = context.parameters().method_51868(class_181.field_1230);
            if (attacker instanceof class_1309 living) {
                for (class_6880<class_1887> e : living.method_6047().method_58657().method_57534()) {
                    if (e.method_40225(class_1893.field_9110)) {
                        level = living.method_6047().method_58657().method_57536(e);
                    }
                }
            }
            return context.random().nextFloat() < chance + level * perLevel;
        };
    }
}
