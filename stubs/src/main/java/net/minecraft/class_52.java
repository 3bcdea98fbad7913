// Stand-in for Minecraft's LootTable (class_52): pools rolled against a loot context; read from data/<ns>/loot_table/*.json.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.ToIntFunction;

public class class_52 {
    public static final class_52 field_948 = new class_52(List.of());

    private final List<class_55> pools;

    class_52(List<class_55> pools) {
        this.pools = List.copyOf(pools);
    }

    /** builder */
    public static class_52.class_53 method_324() {
        return new class_53();
    }

    /** generateLoot: rolls every pool; stacks larger than their max count are split. */
    public ObjectArrayList<class_1799> method_51878(class_8567 parameters) {
        // Each call rolls with a fresh, unseeded java.util.Random, whereas the game takes its
        // randomness from the world or from the table's random sequence, so results here cannot be
        // reproduced from a seed.
        Context context = new Context(parameters, new Random());
        ObjectArrayList<class_1799> out = new ObjectArrayList<>();
        for (class_55 pool : this.pools) {
            // Stacks larger than their max count are split as in the game, but here no table-level
            // functions are applied to them and they are not filtered by the world's enabled
            // features.
            pool.method_341(stack -> {
                if (stack.method_7960()) {
                    return;
                }
                int left = stack.method_7947();
                int max = Math.max(1, stack.method_7914());
                while (left > 0) {
                    int n = Math.min(left, max);
                    out.add(stack.method_46651(n));
                    left -= n;
                }
            }, context);
        }
        return out;
    }

    /** One roll's state: its parameters, its random source and its luck. */
    public record Context(class_8567 parameters, Random random) {
        public float luck() {
            return this.parameters.method_51866();
        }
    }

    public static class class_53 {
        private final List<class_55> pools = new ArrayList<>();

        public class_52.class_53 method_336(class_55.class_56 pool) {
            this.pools.add(pool.method_355());
            return this;
        }

        /** build */
        public class_52 method_338() {
            return new class_52(this.pools);
        }
    }

    // ---- reading the JSON form ----

    /** A builder holding the pools of a loot table JSON (entries: item, empty, loot_table; common functions and conditions). */
    public static class_53 fromJson(JsonObject json, Function<class_2960, class_52> tables) {
        // Only the pools are read; the table-level functions and random_sequence fields are
        // ignored, and a pool without rolls counts as one roll.
        class_53 builder = method_324();
        JsonArray pools = json.has("pools") ? json.getAsJsonArray("pools") : new JsonArray();
        for (JsonElement p : pools) {
            JsonObject pool = p.getAsJsonObject();
            class_55.class_56 pb = class_55.method_347()
                    .rolls(number(pool.get("rolls"), 1))
                    .bonusRolls(number(pool.get("bonus_rolls"), 0));
            for (class_5341 c : conditions(pool)) {
                pb.condition(c);
            }
            if (pool.has("entries")) {
                for (JsonElement e : pool.getAsJsonArray("entries")) {
                    class_79 entry = entry(e.getAsJsonObject(), tables);
                    if (entry != null) {
                        pb.entry(entry);
                    }
                }
            }
            builder.method_336(pb);
        }
        return builder;
    }

    private static class_79 entry(JsonObject json, Function<class_2960, class_52> tables) {
        String type = stripNamespace(json.has("type") ? json.get("type").getAsString() : "item");
        int weight = json.has("weight") ? json.get("weight").getAsInt() : 1;
        int quality = json.has("quality") ? json.get("quality").getAsInt() : 0;
        List<class_5341> conditions = conditions(json);
        List<BiFunction<class_1799, Context, class_1799>> functions = new ArrayList<>();
        if (json.has("functions")) {
            for (JsonElement f : json.getAsJsonArray("functions")) {
                BiFunction<class_1799, Context, class_1799> fn = function(f.getAsJsonObject());
                if (fn != null) {
                    functions.add(fn);
                }
            }
        }
        switch (type) {
            case "item" -> {
                class_2960 id = class_2960.method_12829(json.get("name").getAsString());
                if (id == null || !class_7923.field_41178.method_10250(id)) {
                    return null;
                }
                return new class_77(class_7923.field_41178.method_10223(id), weight, quality, conditions, functions);
            }
            case "empty" -> {
                return new class_85(weight, quality, conditions, functions) {
                    protected void generateLoot(Consumer<class_1799> out, Context context) {
                    }
                };
            }
            case "loot_table" -> {
                JsonElement value = json.has("value") ? json.get("value") : json.get("name");
                class_2960 id = value != null && value.isJsonPrimitive() ? class_2960.method_12829(value.getAsString()) : null;
                return new class_85(weight, quality, conditions, functions) {
                    protected void generateLoot(Consumer<class_1799> out, Context context) {
                        class_52 table = id == null ? null : tables.apply(id);
                        if (table != null) {
                            table.method_51878(context.parameters()).forEach(out);
                        }
                    }
                };
            }
            // Entry types other than item, empty and loot_table, such as tag, alternatives, group
            // or sequence, give null and are dropped from the pool, where the game would read
            // them; an item id that is not registered is dropped the same way.
            default -> {
                return null;
            }
        }
    }

    private static List<class_5341> conditions(JsonObject json) {
        List<class_5341> out = new ArrayList<>();
        if (!json.has("conditions")) {
            return out;
        }
        for (JsonElement c : json.getAsJsonArray("conditions")) {
            JsonObject cond = c.getAsJsonObject();
            String type = stripNamespace(cond.get("condition").getAsString());
            switch (type) {
                case "killed_by_player" -> out.add(class_221.INSTANCE);
                case "survives_explosion" -> out.add(context -> {
                    Float radius = context.parameters().method_51868(class_181.field_1225);
                    return radius == null || context.random().nextFloat() <= 1.0f / radius;
                });
                case "block_state_property" -> {
                    class_2960 block = cond.has("block") ? class_2960.method_12829(cond.get("block").getAsString()) : null;
                    JsonObject properties = cond.has("properties") ? cond.getAsJsonObject("properties") : new JsonObject();
                    out.add(context -> blockStateMatches(context.parameters().method_51868(class_181.field_1224), block, properties));
                }
                case "random_chance" -> {
                    // Only a plain number is read; an object-form number provider for chance,
                    // which the game evaluates, is replaced by 0.5.
                    float chance = cond.get("chance").isJsonPrimitive() ? cond.get("chance").getAsFloat() : 0.5f;
                    out.add(context -> context.random().nextFloat() < chance);
                }
                case "random_chance_with_enchanted_bonus", "random_chance_with_looting" -> {
                    JsonElement chance = cond.has("unenchanted_chance") ? cond.get("unenchanted_chance") : cond.get("chance");
                    float base = chance != null && chance.isJsonPrimitive() ? chance.getAsFloat() : 0.0f;
                    float per = cond.has("looting_multiplier") ? cond.get("looting_multiplier").getAsFloat() : 0.0f;
                    // The enchantment is passed as null, and only unenchanted_chance (or chance)
                    // and looting_multiplier are read; the game's enchanted_chance level-based
                    // value is not.
                    out.add(class_225.method_953(null, base, per).method_840());
                }
                // Condition types not handled above add nothing, so an entry, pool or function
                // guarded only by them always passes, where the game would test them.
                default -> {
                }
            }
        }
        return out;
    }

    /** Does a block state belong to the block and hold every listed property value? */
    private static boolean blockStateMatches(class_2680 state, class_2960 block, JsonObject properties) {
        if (state == null) {
            return false;
        }
        if (block != null && !block.equals(class_7923.field_41175.method_10221(state.method_26204()))) {
            return false;
        }
        for (Map.Entry<String, JsonElement> wanted : properties.entrySet()) {
            boolean found = false;
            for (Map.Entry<class_2769<?>, Comparable<?>> e : state.getEntries().entrySet()) {
                if (e.getKey().getName().equals(wanted.getKey())) {
                    // Only exact property values are compared as strings; the min and max range
                    // form that the game's state predicate accepts is not handled.
                    found = valueName(e.getKey(), e.getValue()).equals(wanted.getValue().getAsString());
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(class_2769<T> property, Comparable<?> value) {
        return property.name((T) value);
    }

    /** A loot function, applied only when its own conditions pass. */
    private static BiFunction<class_1799, Context, class_1799> function(JsonObject json) {
        BiFunction<class_1799, Context, class_1799> fn = plainFunction(json);
        List<class_5341> conditions = conditions(json);
        if (fn == null || conditions.isEmpty()) {
            return fn;
        }
        return (stack, context) -> {
            for (class_5341 c : conditions) {
                if (!c.test(context)) {
                    return stack;
                }
            }
            return fn.apply(stack, context);
        };
    }

    private static BiFunction<class_1799, Context, class_1799> plainFunction(JsonObject json) {
        String type = stripNamespace(json.get("function").getAsString());
        if (type.equals("explosion_decay")) {
            return (stack, context) -> {
                Float radius = context.parameters().method_51868(class_181.field_1225);
                if (radius == null) {
                    return stack;
                }
                int kept = 0;
                for (int i = 0; i < stack.method_7947(); i++) {
                    if (context.random().nextFloat() <= 1.0f / radius) {
                        kept++;
                    }
                }
                stack.method_7939(kept);
                return stack;
            };
        }
        if (type.equals("set_count")) {
            ToIntFunction<Context> count = number(json.get("count"), 1);
            boolean add = json.has("add") && json.get("add").getAsBoolean();
            return (stack, context) -> {
                stack.method_7939(add ? stack.method_7947() + count.applyAsInt(context) : count.applyAsInt(context));
                return stack;
            };
        }
        // Every function type other than explosion_decay and set_count yields null and is skipped
        // by entry, so its effect on the stack is lost.
        return null;
    }

    /** A number provider: a constant, or {type: uniform, min, max}, or {type: binomial, n, p}. */
    static ToIntFunction<Context> number(JsonElement json, int fallback) {
        if (json == null) {
            return c -> fallback;
        }
        if (json.isJsonPrimitive()) {
            float value = json.getAsFloat();
            return c -> Math.round(value);
        }
        JsonObject o = json.getAsJsonObject();
        String type = stripNamespace(o.has("type") ? o.get("type").getAsString() : "uniform");
        if (type.equals("binomial")) {
            int n = o.get("n").getAsInt();
            float p = o.get("p").getAsFloat();
            return c -> {
                int hits = 0;
                for (int i = 0; i < n; i++) {
                    if (c.random().nextFloat() < p) {
                        hits++;
                    }
                }
                return hits;
            };
        }
        if (type.equals("constant")) {
            float value = o.get("value").getAsFloat();
            return c -> Math.round(value);
        }
        int min = Math.round(o.has("min") ? o.get("min").getAsFloat() : 0.0f);
        int max = Math.round(o.has("max") ? o.get("max").getAsFloat() : min);
        return c -> max <= min ? min : min + c.random().nextInt(max - min + 1);
    }

    private static String stripNamespace(String s) {
        return s.startsWith("minecraft:") ? s.substring("minecraft:".length()) : s;
    }
}
