// Stand-in for Minecraft's LootCondition (class_5341): a test a loot pool or entry must pass.
package net.minecraft;

import java.util.function.Predicate;

@FunctionalInterface
public interface class_5341 extends Predicate<class_52.Context> {
    /** Makes a condition. */
    @FunctionalInterface
    public static interface class_210 {
        /** build */
        class_5341 method_840();
    }
}
