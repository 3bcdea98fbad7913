// Stand-in for Minecraft's ItemEntry (class_77): a loot entry giving one stack of an item.
package net.minecraft;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;

public class class_77 extends class_85 {
    private final class_1792 item;

    class_77(class_1792 item, int weight, int quality, List<class_5341> conditions, List<BiFunction<class_1799, class_52.Context, class_1799>> functions) {
        super(weight, quality, conditions, functions);
        this.item = item;
    }

    protected void generateLoot(Consumer<class_1799> out, class_52.Context context) {
        out.accept(new class_1799(this.item));
    }

    /** builder */
    public static class_85.class_86 method_411(class_1935 item) {
        class_1792 it = item.method_8389();
        return new class_85.class_86() {
            public class_79 method_419() {
                return new class_77(it, this.weight, this.quality, this.conditions, this.functions);
            }
        };
    }
}
