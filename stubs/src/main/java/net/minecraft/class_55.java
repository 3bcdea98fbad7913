// Stand-in for Minecraft's LootPool (class_55): rolls a number of times, each time picking one weighted entry that passes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.ToIntFunction;

/**
 * Minecraft's LootPool also runs pool-level loot functions on every item it drops. This stub has
 * no such functions, so items reach the consumer exactly as the entries make them.
 */
public class class_55 {
    private final List<class_79> entries;
    private final List<class_5341> conditions;
    private final ToIntFunction<class_52.Context> rolls;
    private final ToIntFunction<class_52.Context> bonusRolls;

    class_55(List<class_79> entries, List<class_5341> conditions, ToIntFunction<class_52.Context> rolls, ToIntFunction<class_52.Context> bonusRolls) {
        this.entries = List.copyOf(entries);
        this.conditions = List.copyOf(conditions);
        this.rolls = rolls;
        this.bonusRolls = bonusRolls;
    }

    public static class_55.class_56 method_347() {
        return new class_56();
    }

    /** addGeneratedLoot: nothing unless every condition passes; then rolls (+ bonus rolls x luck) picks. */
    public void method_341(Consumer<class_1799> out, class_52.Context context) {
        for (class_5341 condition : this.conditions) {
            if (!condition.test(context)) {
                return;
            }
        }
        // Bonus rolls are whole numbers here. Minecraft draws them as a float before multiplying
        // by luck and flooring, so a bonus of 0.5 with luck 2 gives one extra pick there and
        // cannot be expressed here.
        int count = this.rolls.applyAsInt(context) + (int) Math.floor(this.bonusRolls.applyAsInt(context) * context.luck());
        for (int i = 0; i < count; i++) {
            this.rollOnce(out, context);
        }
    }

    private void rollOnce(Consumer<class_1799> out, class_52.Context context) {
        List<class_79> valid = new ArrayList<>();
        int total = 0;
        for (class_79 entry : this.entries) {
            if (entry.test(context)) {
                int weight = entry.getWeight(context.luck());
                if (weight > 0) {
                    valid.add(entry);
                    total += weight;
                }
            }
        }
        if (valid.isEmpty()) {
            return;
        }
        if (valid.size() == 1) {
            valid.get(0).generate(context, out);
            return;
        }
        int pick = context.random().nextInt(total);
        for (class_79 entry : valid) {
            pick -= entry.getWeight(context.luck());
            if (pick < 0) {
                entry.generate(context, out);
                return;
            }
        }
    }

    public static class class_56 {
        private final List<class_79> entries = new ArrayList<>();
        private final List<class_5341> conditions = new ArrayList<>();
        private ToIntFunction<class_52.Context> rolls = c -> 1;
        private ToIntFunction<class_52.Context> bonusRolls = c -> 0;

        public class_55.class_56 method_351(class_79.class_80 entry) {
            this.entries.add(entry.method_419());
            return this;
        }

        public class_55.class_56 method_356(class_5341.class_210 condition) {
            this.conditions.add(condition.method_840());
            return this;
        }

        /** rolls: how many picks, drawn per roll. */
        public class_55.class_56 rolls(ToIntFunction<class_52.Context> rolls) {
            this.rolls = rolls;
            return this;
        }

        /** bonusRolls: extra picks per point of luck. */
        public class_55.class_56 bonusRolls(ToIntFunction<class_52.Context> bonusRolls) {
            this.bonusRolls = bonusRolls;
            return this;
        }

        /** Adds an already built entry. */
        public class_55.class_56 entry(class_79 entry) {
            this.entries.add(entry);
            return this;
        }

        /** Adds an already built condition. */
        public class_55.class_56 condition(class_5341 condition) {
            this.conditions.add(condition);
            return this;
        }

        /** build */
        public class_55 method_355() {
            return new class_55(this.entries, this.conditions, this.rolls, this.bonusRolls);
        }
    }
}
