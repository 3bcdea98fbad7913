// Stand-in for Minecraft's ArmorItem (class_1738): wearable armor; its modifiers come from the material and type.
package net.minecraft;

import java.util.function.Supplier;

public class class_1738 extends class_1792 implements class_5151 {
    private final class_6880<class_1741> material;
    private final class_1738.class_8051 type;
    private final Supplier<class_9285> attributeModifiers;

    public class_1738(class_6880<class_1741> material, class_1738.class_8051 type, class_1792.class_1793 settings) {
        // Minecraft's constructor also registers a dispenser behavior that puts the armor on a
        // nearby entity; this stub registers none.
        super(settings);
        this.material = material;
        this.type = type;
        this.attributeModifiers = new Supplier<>() {
            private class_9285 built;

            public class_9285 get() {
                if (this.built == null) {
                    this.built = build(material.comp_349(), type);
                }
                return this.built;
            }
        };
    }

    private static class_9285 build(class_1741 material, class_8051 type) {
        class_9285.class_9286 builder = class_9285.method_57480();
        class_9274 slot = class_9274.method_59524(type.method_48399());
        class_2960 id = class_2960.method_60656("armor." + type.method_48400());
        builder.method_57487(class_5134.field_23724, new class_1322(id, material.method_48403(type), class_1322.class_1323.field_6328), slot);
        builder.method_57487(class_5134.field_23725, new class_1322(id, material.toughness(), class_1322.class_1323.field_6328), slot);
        if (material.knockbackResistance() > 0) {
            builder.method_57487(class_5134.field_23718, new class_1322(id, material.knockbackResistance(), class_1322.class_1323.field_6328), slot);
        }
        return builder.method_57486();
    }

    /** getType */
    public class_1738.class_8051 method_48398() {
        return this.type;
    }

    public float method_26353() {
        return this.material.comp_349().toughness();
    }

    public int method_7687() {
        return this.material.comp_349().method_48403(this.type);
    }

    public class_9285 method_7844() {
        return this.attributeModifiers.get();
    }

    public int method_7837() {
        return this.material.comp_349().enchantability();
    }

    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        return this.material.comp_349().repairIngredient().get().test(ingredient) || super.method_7878(stack, ingredient);
    }

    public class_1304 method_7685() {
        return this.type.method_48399();
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return this.method_48576(this, world, user, hand);
    }

    public static enum class_8051 implements class_3542 {
        field_41934("helmet", 11),
        field_41935("chestplate", 16),
        field_41936("leggings", 15),
        field_41937("boots", 13),
        field_48838("body", 16);

        private final String name;
        private final int baseDurability;

        class_8051(String name, int baseDurability) {
            this.name = name;
            this.baseDurability = baseDurability;
        }

        /** getMaxDamage: base durability of the type times the material's multiplier. */
        public int method_56690(int multiplier) {
            return this.baseDurability * multiplier;
        }

        /** getEquipmentSlot; the body slot is not stood in, so BODY maps to the chest. */
        public class_1304 method_48399() {
            return switch (this) {
                case field_41934 -> class_1304.field_6169;
                case field_41935, field_48838 -> class_1304.field_6174;
                case field_41936 -> class_1304.field_6172;
                case field_41937 -> class_1304.field_6166;
            };
        }

        /** getName */
        public String method_48400() {
            return this.name;
        }

        public String method_15434() {
            return this.name;
        }
    }
}
