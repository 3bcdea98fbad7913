// Stand-in for Minecraft's LootPoolEntry (class_79): one weighted choice in a loot pool, with its own conditions.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class class_79 {
    protected final List<class_5341> conditions;

    protected class_79(List<class_5341> conditions) {
        this.conditions = List.copyOf(conditions);
    }

    /** Do this entry's conditions pass? */
    public boolean test(class_52.Context context) {
        for (class_5341 condition : this.conditions) {
            if (!condition.test(context)) {
                return false;
            }
        }
        return true;
    }

    /** The weight of the entry when a pool picks one (luck raises it by the quality). */
    public abstract int getWeight(float luck);

    /** Adds the stacks this entry gives. */
    public abstract void generate(class_52.Context context, Consumer<class_1799> out);

    public static abstract class class_80 {
        protected final List<class_5341> conditions = new ArrayList<>();

        /** conditionally */
        public class_79.class_80 method_421(class_5341.class_210 condition) {
            this.conditions.add(condition.method_840());
            return this;
        }

        /** build */
        public abstract class_79 method_419();
    }
}
