// Stand-in for Minecraft's Item (class_1792): an item kind; its Settings become the prototype components of its stacks.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public class class_1792 implements class_1935 {
    public static final class_2960 field_8001 = class_2960.method_60656("base_attack_speed");
    public static final class_2960 field_8006 = class_2960.method_60656("base_attack_damage");

    private final class_9323 components;
    private String translationKey;

    public class_1792(class_1792.class_1793 settings) {
        this.components = settings.method_57347();
    }

    public class_1792 method_8389() {
        return this;
    }

    /** getComponents: the prototype components every new stack of this item starts with. */
    public class_9323 method_57347() {
        return this.components;
    }

    public Optional<class_5632> method_32346(class_1799 stack) {
        return Optional.empty();
    }

    public float method_58403(class_1297 target, float baseAttackDamage, class_1282 damageSource) {
        return 0.0f;
    }

    public void method_59978(class_1799 stack, class_1309 target, class_1309 attacker) {
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    public int method_7837() {
        return 0;
    }

    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
    }

    /** getAttributeModifiers: the item's default modifiers. */
    public class_9285 method_7844() {
        return this.components.method_57830(class_9334.field_49636, class_9285.field_49326);
    }

    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        return class_1269.field_5811;
    }

    public class_2561 method_7848() {
        return class_2561.method_48321(method_7876(), englishName());
    }

    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
    }

    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8952;
    }

    /** finishUsing: a continuous use ran to the end. */
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        return stack;
    }

    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_48321(method_7866(stack), englishName());
    }

    /** The name shown when no language file has the key: the id's path in words ("iron_sword" -> "Iron Sword"). */
    protected String englishName() {
        String key = method_7876();
        return englishWords(key.substring(key.lastIndexOf('.') + 1));
    }

    /** An id's path in words, as names show when no language file has their key ("iron_sword" -> "Iron Sword"). */
    static String englishWords(String path) {
        StringBuilder out = new StringBuilder();
        for (String word : path.split("_")) {
            if (word.isEmpty()) {
                continue;
            }
            if (out.length() > 0) {
                out.append(' ');
            }
            out.append(word.equals("of") ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1));
        }
        return out.toString();
    }

    public boolean method_7870(class_1799 stack) {
        return stack.method_7947() == 1 && stack.method_7963();
    }

    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        return false;
    }

    /** getOrCreateTranslationKey: "item.<namespace>.<path>" of the registry id. */
    protected String method_7869() {
        if (this.translationKey == null) {
            class_2960 id = class_7923.field_41178.method_10221(this);
            this.translationKey = "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
        }
        return this.translationKey;
    }

    public java.lang.String method_7876() {
        return method_7869();
    }

    /** getTranslationKey for a stack. */
    public String method_7866(class_1799 stack) {
        return method_7876();
    }

    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        return false;
    }

    public int method_7881(class_1799 stack, class_1309 user) {
        return 0;
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    public boolean method_7886(class_1799 stack) {
        return stack.method_7942();
    }

    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
    }

    /** Fabric's FabricItem default: a component change replays the equip animation. */
    public boolean allowComponentsUpdateAnimation(class_1657 player, class_1268 hand, class_1799 oldStack, class_1799 newStack) {
        return true;
    }

    /** Fabric's FabricItem default: a changed stack interrupts block breaking. */
    public boolean allowContinuingBlockBreaking(class_1657 player, class_1799 oldStack, class_1799 newStack) {
        return false;
    }

    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id != null ? id.toString() : super.toString();
    }

    public static class class_1793 {
        private final class_9323.Builder components = class_9323.method_57827();

        public class_1793() {
            this.components.method_57840(class_9334.field_50071, 64);
            this.components.method_57840(class_9334.field_49633, class_9304.field_49385);
            this.components.method_57840(class_9334.field_49636, class_9285.field_49326);
        }

        public class_1792.class_1793 method_24359() {
            return method_57349(class_9334.field_50076, class_3902.field_17274);
        }

        public class_1792.class_1793 method_57348(class_9285 modifiers) {
            return method_57349(class_9334.field_49636, modifiers);
        }

        public <T> class_1792.class_1793 method_57349(class_9331<T> type, T value) {
            this.components.method_57840(type, value);
            return this;
        }

        public class_1792.class_1793 method_7889(int maxCount) {
            return method_57349(class_9334.field_50071, maxCount);
        }

        public class_1792.class_1793 method_7894(class_1814 rarity) {
            return method_57349(class_9334.field_50073, rarity);
        }

        /** maxDamage: a damageable item stacks to 1. */
        public class_1792.class_1793 method_7895(int maxDamage) {
            method_57349(class_9334.field_50072, maxDamage);
            method_57349(class_9334.field_50071, 1);
            return method_57349(class_9334.field_49629, 0);
        }

        /** getValidatedComponents */
        public class_9323 method_57347() {
            return this.components.method_57838();
        }
    }

    /** Where a tooltip is built (registries, tick rate, map state); the stand-in carries only the registries. */
    public static interface class_9635 {
        class_9635 field_51353 = () -> null;

        /** getRegistryLookup */
        class_7225.class_7874 method_59527();

        /** create: a context over a registry lookup. */
        static class_9635 method_58418(class_7225.class_7874 registries) {
            return () -> registries;
        }
    }
}
