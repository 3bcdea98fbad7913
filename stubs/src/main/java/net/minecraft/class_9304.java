// Stand-in for Minecraft's ItemEnchantmentsComponent (class_9304): enchantments and their levels on a stack (or stored in a book).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntMaps;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

public class class_9304 {
    public static final class_9304 field_49385 = new class_9304(new Object2IntLinkedOpenHashMap<>(), true);

    /** Saved as {"levels": {"minecraft:sharpness": 3, ...}}; reading needs registry-aware ops to find the enchantments. */
    public static final Codec<class_9304> field_49386 = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_9304 input) {
            Map<String, T> levels = new LinkedHashMap<>();
            for (Object2IntMap.Entry<class_6880<class_1887>> e : input.enchantments.object2IntEntrySet()) {
                Optional<class_5321<class_1887>> key = e.getKey().method_40230();
                if (key.isEmpty()) {
                    return DataResult.error(() -> "Unregistered enchantment " + e.getKey());
                }
                levels.put(key.get().method_29177().toString(), ops.createInt(e.getIntValue()));
            }
            Map<String, T> out = new LinkedHashMap<>();
            out.put("levels", ops.createMap(levels));
            if (!input.showInTooltip) {
                out.put("show_in_tooltip", ops.createBoolean(false));
            }
            return DataResult.success(ops.createMap(out));
        }

        public <T> DataResult<class_9304> parse(DynamicOps<T> ops, T input) {
            if (!(ops instanceof class_6903<T> registryOps)) {
                return DataResult.error(() -> "Enchantments need registry access to be read");
            }
            class_7871<class_1887> lookup = registryOps.getLookup(class_7924.field_41265);
            // Only the {"levels": ...} object form is read here; the game's codec also accepts the
            // level map on its own, which it reads with the tooltip shown.
            return ops.getMap(input).flatMap(map -> {
                class_9305 builder = new class_9305(field_49385);
                T levels = map.get("levels");
                if (levels != null) {
                    Map<String, T> entries = ops.getMap(levels).result().orElse(Map.of());
                    for (Map.Entry<String, T> e : entries.entrySet()) {
                        class_2960 id = class_2960.method_12829(e.getKey());
                        Optional<class_6880.class_6883<class_1887>> entry = id == null ? Optional.empty()
                                : lookup.method_46746(class_5321.method_29179(class_7924.field_41265, id));
                        if (entry.isEmpty()) {
                            return DataResult.error(() -> "Unknown enchantment " + e.getKey());
                        }
                        // Levels go through the builder's set, so a level that is missing or not a
                        // number (read as 0), or one that is negative, silently drops the entry,
                        // and a level over 255 is capped; the game's codec rejects negative
                        // levels, levels above 255 and values that are not numbers.
                        builder.method_57547(entry.get(), ops.getNumberValue(e.getValue(), 0).intValue());
                    }
                }
                T show = map.get("show_in_tooltip");
                // A "show_in_tooltip" value that is not a boolean is read as true in this stub;
                // the game's codec fails on it.
                builder.showInTooltip = show == null || ops.getBooleanValue(show).result().orElse(true);
                return DataResult.success(builder.method_57549());
            });
        }

        public String toString() {
            return "ItemEnchantments";
        }
    };

    private final Object2IntLinkedOpenHashMap<class_6880<class_1887>> enchantments;
    private final boolean showInTooltip;

    class_9304(Object2IntLinkedOpenHashMap<class_6880<class_1887>> enchantments, boolean showInTooltip) {
        this.enchantments = enchantments;
        this.showInTooltip = showInTooltip;
    }

    /** getEnchantments */
    public Set<class_6880<class_1887>> method_57534() {
        return Collections.unmodifiableSet(this.enchantments.keySet());
    }

    /** getLevel: 0 when absent. */
    public int method_57536(class_6880<class_1887> enchantment) {
        return this.enchantments.getInt(enchantment);
    }

    /** getEnchantmentEntries */
    public Set<Object2IntMap.Entry<class_6880<class_1887>>> method_57539() {
        return Collections.unmodifiableSet(Object2IntMaps.unmodifiable(this.enchantments).object2IntEntrySet());
    }

    public int method_57541() {
        return this.enchantments.size();
    }

    public boolean method_57543() {
        return this.enchantments.isEmpty();
    }

    public boolean equals(Object o) {
        return o instanceof class_9304 other && other.showInTooltip == this.showInTooltip && other.enchantments.equals(this.enchantments);
    }

    public int hashCode() {
        return this.enchantments.hashCode() * 31 + (this.showInTooltip ? 1 : 0);
    }

    public String toString() {
        return "ItemEnchantments{" + this.enchantments + "}";
    }

    public static class class_9305 {
        private final Object2IntLinkedOpenHashMap<class_6880<class_1887>> enchantments = new Object2IntLinkedOpenHashMap<>();
        private boolean showInTooltip;

        public class_9305(class_9304 from) {
            this.enchantments.putAll(from.enchantments);
            this.showInTooltip = from.showInTooltip;
        }

        /** set: a level of 0 or less removes the enchantment; levels are capped at 255. */
        public void method_57547(class_6880<class_1887> enchantment, int level) {
            if (level <= 0) {
                this.enchantments.removeInt(enchantment);
            } else {
                this.enchantments.put(enchantment, Math.min(level, 255));
            }
        }

        /** add: keeps the higher of the two levels. */
        public void method_57550(class_6880<class_1887> enchantment, int level) {
            if (level > 0) {
                this.enchantments.put(enchantment, Math.min(Math.max(this.enchantments.getInt(enchantment), level), 255));
            }
        }

        public void method_57548(Predicate<class_6880<class_1887>> filter) {
            this.enchantments.keySet().removeIf(filter);
        }

        public class_9304 method_57549() {
            return new class_9304(new Object2IntLinkedOpenHashMap<>(this.enchantments), this.showInTooltip);
        }
    }
}
