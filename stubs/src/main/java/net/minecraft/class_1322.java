// Stand-in for Minecraft's EntityAttributeModifier (class_1322): an id, an amount and how it combines with the base value.
package net.minecraft;

public record class_1322(class_2960 comp_2447, double comp_2449, class_1322.class_1323 comp_2450) {
    /** matches: whether the modifier has this id. */
    public boolean method_60718(class_2960 id) {
        return this.comp_2447.equals(id);
    }

    /** toNbt */
    public class_2487 method_26855() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", this.comp_2447.toString());
        nbt.method_10549("amount", this.comp_2449);
        nbt.method_10582("operation", this.comp_2450.method_15434());
        return nbt;
    }

    /** fromNbt: null when the compound does not describe a modifier. */
    public static class_1322 method_26859(class_2487 nbt) {
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        if (id == null) {
            return null;
        }
        class_1322.class_1323 operation = class_1322.class_1323.field_6328;
        for (class_1322.class_1323 op : class_1322.class_1323.values()) {
            if (op.method_15434().equals(nbt.method_10558("operation"))) {
                operation = op;
            }
        }
        return new class_1322(id, nbt.method_10574("amount"), operation);
    }

    public static enum class_1323 implements class_3542 {
        field_6328("add_value"), field_6330("add_multiplied_base"), field_6331("add_multiplied_total");

        private final String name;

        class_1323(String name) {
            this.name = name;
        }

        public String method_15434() {
            return this.name;
        }
    }
}
