// Stand-in for Minecraft's AttributeModifiersComponent (class_9285): attribute modifiers an item gives, each for a slot group.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;

public record class_9285(List<class_9285.class_9287> comp_2393, boolean comp_2394) {
    public static final class_9285 field_49326 = new class_9285(List.of(), true);

    /** Saved as {"modifiers": [{type, id, amount, operation, slot}...]}; attributes are looked up in the attribute registry. */
    public static final Codec<class_9285> CODEC = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_9285 input) {
            List<T> list = new ArrayList<>();
            for (class_9287 e : input.comp_2393) {
                Optional<? extends class_5321<?>> key = e.comp_2395().method_40230();
                if (key.isEmpty()) {
                    return DataResult.error(() -> "Unregistered attribute " + e.comp_2395());
                }
                Map<String, T> m = new LinkedHashMap<>();
                m.put("type", ops.createString(key.get().method_29177().toString()));
                m.put("id", ops.createString(e.comp_2396().comp_2447().toString()));
                m.put("amount", ops.createDouble(e.comp_2396().comp_2449()));
                m.put("operation", ops.createString(OPERATIONS[e.comp_2396().comp_2450().ordinal()]));
                // The slot is always written in this stub, while the game's codec leaves it out
                // when it is the default "any".
                m.put("slot", ops.createString(e.comp_2397().method_15434()));
                list.add(ops.createMap(m));
            }
            Map<String, T> out = new LinkedHashMap<>();
            out.put("modifiers", ops.createList(list.stream()));
            if (!input.comp_2394) {
                out.put("show_in_tooltip", ops.createBoolean(false));
            }
            return DataResult.success(ops.createMap(out));
        }

        public <T> DataResult<class_9285> parse(DynamicOps<T> ops, T input) {
            // Only the object form is read here; the game's codec also accepts a bare list of
            // modifier entries, which it reads with the tooltip shown.
            return ops.getMap(input).flatMap(map -> {
                List<class_9287> entries = new ArrayList<>();
                T modifiers = map.get("modifiers");
                // A missing or non-list "modifiers" value gives an empty component in this stub,
                // whereas the game's codec requires the field and fails.
                List<T> list = modifiers == null ? List.of() : ops.getList(modifiers).result().orElse(List.of());
                for (T element : list) {
                    Map<String, T> m = ops.getMap(element).result().orElse(Map.of());
                    class_2960 type = class_2960.method_12829(ops.getStringValue(m.get("type")).result().orElse(""));
                    class_2960 id = class_2960.method_12829(ops.getStringValue(m.get("id")).result().orElse(""));
                    if (type == null || id == null || !class_5134.REGISTRY.method_10250(type)) {
                        return DataResult.error(() -> "Bad attribute modifier " + m);
                    }
                    class_6880<?> attribute = class_5134.REGISTRY.method_47983(class_5134.REGISTRY.method_10223(type));
                    // A missing or non-numeric amount becomes 0 here, and an unknown operation
                    // name falls back to the first operation; the game's codec rejects both.
                    double amount = ops.getNumberValue(m.get("amount"), 0).doubleValue();
                    String op = ops.getStringValue(m.get("operation")).result().orElse("add_value");
                    class_1322.class_1323 operation = class_1322.class_1323.values()[Math.max(0, List.of(OPERATIONS).indexOf(op))];
                    String slotName = m.containsKey("slot") ? ops.getStringValue(m.get("slot")).result().orElse("any") : "any";
                    class_9274 slot = class_9274.field_49216;
                    for (class_9274 s : class_9274.values()) {
                        if (s.method_15434().equals(slotName)) {
                            slot = s;
                        }
                    }
                    entries.add(new class_9287(attribute, new class_1322(id, amount, operation), slot));
                }
                T show = map.get("show_in_tooltip");
                // A "show_in_tooltip" value that is not a boolean is taken as true here, where the
                // game's codec reports an error.
                return DataResult.success(new class_9285(entries, show == null || ops.getBooleanValue(show).result().orElse(true)));
            });
        }
    };

    private static final String[] OPERATIONS = {"add_value", "add_multiplied_base", "add_multiplied_total"};

    public class_9285 {
        comp_2393 = List.copyOf(comp_2393);
    }

    public static class_9285.class_9286 method_57480() {
        return new class_9286();
    }

    /** with: a copy where this modifier replaces any entry of the same attribute and modifier id. */
    public class_9285 method_57484(class_6880<?> attribute, class_1322 modifier, class_9274 slot) {
        List<class_9287> out = new ArrayList<>(this.comp_2393.size() + 1);
        for (class_9287 entry : this.comp_2393) {
            if (!entry.method_57494(attribute, modifier.comp_2447())) {
                out.add(entry);
            }
        }
        out.add(new class_9287(attribute, modifier, slot));
        return new class_9285(out, this.comp_2394);
    }

    /** applyModifiers: hands every modifier that applies in this equipment slot to the consumer. */
    public void method_57482(class_1304 slot, BiConsumer<class_6880<?>, class_1322> consumer) {
        for (class_9287 entry : this.comp_2393) {
            if (entry.comp_2397().method_57286(slot)) {
                consumer.accept(entry.comp_2395(), entry.comp_2396());
            }
        }
    }

    public static class class_9286 {
        private final List<class_9287> entries = new ArrayList<>();

        public class_9285 method_57486() {
            return new class_9285(this.entries, true);
        }

        public class_9285.class_9286 method_57487(class_6880<?> attribute, class_1322 modifier, class_9274 slot) {
            this.entries.add(new class_9287(attribute, modifier, slot));
            return this;
        }
    }

    public static record class_9287(class_6880<?> comp_2395, class_1322 comp_2396, class_9274 comp_2397) {
        /** matches: same attribute and same modifier id. */
        public boolean method_57494(class_6880<?> attribute, class_2960 id) {
            return this.comp_2395.equals(attribute) && this.comp_2396.comp_2447().equals(id);
        }
    }
}
