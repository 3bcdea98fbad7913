// Stand-in for Minecraft's Ingredient (class_1856): matches stacks of any of a set of items.
package net.minecraft;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public final class class_1856 implements Predicate<class_1799> {
    public static final class_1856 field_9017 = new class_1856(List.of());

    private final List<class_1792> items;

    private class_1856(List<class_1792> items) {
        this.items = List.copyOf(items);
    }

    /** test: a non-empty stack of one of the items (the empty ingredient matches only empty stacks). */
    public boolean test(class_1799 stack) {
        if (stack == null) {
            return false;
        }
        if (this.items.isEmpty()) {
            return stack.method_7960();
        }
        return !stack.method_7960() && this.items.contains(stack.method_7909());
    }

    /** ofItems */
    public static class_1856 method_8091(class_1935... items) {
        return new class_1856(Arrays.stream(items).map(class_1935::method_8389)
                .filter(i -> i != class_1802.field_8162).toList());
    }

    /** getMatchingStacks: one stack of each item. */
    public class_1799[] method_8105() {
        return this.items.stream().map(class_1799::new).toArray(class_1799[]::new);
    }
}
