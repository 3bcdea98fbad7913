// Stand-in for Minecraft's LeafEntry (class_85): a loot entry with a weight, a quality and count functions.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;

public abstract class class_85 extends class_79 {
    protected final int weight;
    protected final int quality;
    protected final List<BiFunction<class_1799, class_52.Context, class_1799>> functions;

    protected class_85(int weight, int quality, List<class_5341> conditions, List<BiFunction<class_1799, class_52.Context, class_1799>> functions) {
        super(conditions);
        this.weight = weight;
        this.quality = quality;
        this.functions = List.copyOf(functions);
    }

    public int getWeight(float luck) {
        return Math.max((int) Math.floor(this.weight + this.quality * luck), 0);
    }

    public void generate(class_52.Context context, Consumer<class_1799> out) {
        Consumer<class_1799> applied = stack -> {
            class_1799 s = stack;
            for (BiFunction<class_1799, class_52.Context, class_1799> f : this.functions) {
                s = f.apply(s, context);
            }
            out.accept(s);
        };
        this.generateLoot(applied, context);
    }

    /** The stacks this leaf makes, before its functions. */
    protected abstract void generateLoot(Consumer<class_1799> out, class_52.Context context);

    public static abstract class class_86 extends class_79.class_80 {
        protected int weight = 1;
        protected int quality = 0;
        protected final List<BiFunction<class_1799, class_52.Context, class_1799>> functions = new ArrayList<>();

        /** weight */
        public class_85.class_86 method_437(int weight) {
            this.weight = weight;
            return this;
        }

        /** quality */
        public class_85.class_86 method_436(int quality) {
            this.quality = quality;
            return this;
        }

        /** Adds a function applied to each stack this entry makes. */
        public class_85.class_86 apply(BiFunction<class_1799, class_52.Context, class_1799> function) {
            this.functions.add(function);
            return this;
        }
    }
}
