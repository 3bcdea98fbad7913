// Stand-in for Minecraft's StatusEffect (class_1291): a kind of potion effect, with its attribute modifiers.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1291 {
    private final class_4081 category;
    private final int color;
    private final Map<class_6880<class_1320>, Modifier> attributeModifiers = new LinkedHashMap<>();
    private String translationKey;

    private record Modifier(class_2960 id, double baseValue, class_1322.class_1323 operation) {
    }

    protected class_1291(class_4081 category, int color) {
        this.category = category;
        this.color = color;
    }

    /** getCategory */
    public class_4081 method_18792() {
        return this.category;
    }

    /** getColor */
    public int method_5556() {
        return this.color;
    }

    /** isBeneficial */
    public boolean method_5573() {
        return this.category == class_4081.field_18271;
    }

    /** addAttributeModifier: the amount is multiplied by amplifier + 1 while the effect lasts. */
    public class_1291 method_5566(class_6880<class_1320> attribute, class_2960 id, double amount, class_1322.class_1323 operation) {
        this.attributeModifiers.put(attribute, new Modifier(id, amount, operation));
        return this;
    }

    /** onApplied: puts the effect's attribute modifiers on the entity. */
    public void method_52520(class_1309 entity, int amplifier) {
        for (Map.Entry<class_6880<class_1320>, Modifier> e : this.attributeModifiers.entrySet()) {
            class_1324 instance = entity.method_5996(e.getKey());
            if (instance != null) {
                Modifier m = e.getValue();
                instance.method_6200(m.id());
                instance.method_55696(new class_1322(m.id(), m.baseValue() * (amplifier + 1), m.operation()));
            }
        }
    }

    /** onRemoved: takes the effect's attribute modifiers off the entity. */
    public void method_5562(class_1309 entity) {
        for (Map.Entry<class_6880<class_1320>, Modifier> e : this.attributeModifiers.entrySet()) {
            class_1324 instance = entity.method_5996(e.getKey());
            if (instance != null) {
                instance.method_6200(e.getValue().id());
            }
        }
    }

    /** canApplyUpdateEffect: whether applyUpdateEffect runs this tick. */
    public boolean method_5552(int duration, int amplifier) {
        return false;
    }

    /** applyUpdateEffect: the per-tick work; false removes the effect. */
    public boolean method_5572(class_1309 entity, int amplifier) {
        return true;
    }

    /** getTranslationKey */
    public String method_5567() {
        if (this.translationKey == null) {
            class_2960 id = class_1294.REGISTRY.method_10221(this);
            this.translationKey = id == null ? "effect.unknown" : "effect." + id.method_12836() + "." + id.method_12832();
        }
        return this.translationKey;
    }

    /** getName */
    public class_2561 method_5560() {
        return class_2561.method_43471(method_5567());
    }
}
