// Stand-in for Minecraft's EnchantmentHelper (class_1890): reads and edits the enchantments of stacks and applies their combat effects.
package net.minecraft;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Collection;
import java.util.function.Consumer;

public class class_1890 {
    /** The component holding a stack's enchantments: stored ones for an enchanted book. */
    private static class_9331<class_9304> componentFor(class_1799 stack) {
        return stack.method_31574(class_1802.field_8598) ? class_9334.field_49643 : class_9334.field_49633;
    }

    /** set */
    public static void method_57530(class_1799 stack, class_9304 enchantments) {
        stack.method_57379(componentFor(stack), enchantments);
    }

    /** apply: edits the stack's enchantments through a builder and returns the result. */
    public static class_9304 method_57531(class_1799 stack, Consumer<class_9304.class_9305> edit) {
        class_9331<class_9304> type = componentFor(stack);
        class_9304 current = stack.method_57825(type, class_9304.field_49385);
        class_9304.class_9305 builder = new class_9304.class_9305(current);
        edit.accept(builder);
        class_9304 result = builder.method_57549();
        stack.method_57379(type, result);
        return result;
    }

    /** getEnchantments: the stack's enchantments (stored ones for an enchanted book). */
    public static class_9304 method_57532(class_1799 stack) {
        return stack.method_57825(componentFor(stack), class_9304.field_49385);
    }

    /** getLevel: the level of an enchantment applied to the stack (0 if none). */
    public static int method_8225(class_6880<class_1887> enchantment, class_1799 stack) {
        return stack.method_57825(class_9334.field_49633, class_9304.field_49385).method_57536(enchantment);
    }

    /** hasAnyEnchantmentsWith: does any enchantment on the stack carry this effect? */
    public static boolean method_60142(class_1799 stack, class_9331<?> effect) {
        class_9304 enchantments = stack.method_57825(class_9334.field_49633, class_9304.field_49385);
        for (class_6880<class_1887> entry : enchantments.method_57534()) {
            if (entry.comp_349().hasEffect(effect)) {
                return true;
            }
        }
        return false;
    }

    /** isCompatible: the enchantment can be combined with every one already present. */
    public static boolean method_8201(Collection<class_6880<class_1887>> existing, class_6880<class_1887> candidate) {
        for (class_6880<class_1887> other : existing) {
            if (!class_1887.method_60033(other, candidate)) {
                return false;
            }
        }
        return true;
    }

    /** getDamage: the base damage plus each enchantment's bonus against the target. */
    public static float method_60120(class_3218 world, class_1799 stack, class_1297 target, class_1282 source, float damage) {
        float total = damage;
        class_9304 enchantments = stack.method_57825(class_9334.field_49633, class_9304.field_49385);
        for (Object2IntMap.Entry<class_6880<class_1887>> e : enchantments.method_57539()) {
            total += e.getKey().comp_349().damageBonus(e.getIntValue(), target);
        }
        return total;
    }

    /** onTargetDamaged: post-attack effects of the attacker's weapon. */
    public static void method_60107(class_3218 world, class_1297 target, class_1282 source) {
        class_1297 attacker = source.method_5529();
        if (attacker instanceof class_1309 living) {
            method_60619(world, target, source, living.method_6047());
        }
    }

    /** onTargetDamaged with a weapon: fire aspect sets the target alight for 4 seconds per level. */
    public static void method_60619(class_3218 world, class_1297 target, class_1282 source, class_1799 weapon) {
        if (weapon == null || weapon.method_7960()) {
            return;
        }
        class_9304 enchantments = weapon.method_57825(class_9334.field_49633, class_9304.field_49385);
        for (Object2IntMap.Entry<class_6880<class_1887>> e : enchantments.method_57539()) {
            if (e.getKey().method_40225(class_1893.field_9124)) {
                target.method_20803(80 * e.getIntValue());
            }
        }
    }
}
