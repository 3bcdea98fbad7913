// Stand-in for Minecraft's ItemGroup (class_1761): a creative tab with a name, an icon and entries filled on demand.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> iconSupplier;
    private final class_7914 entryCollector;
    private class_1799 icon;
    private List<class_1799> displayStacks = List.of();

    class_1761(class_2561 displayName, Supplier<class_1799> iconSupplier, class_7914 entryCollector) {
        this.displayName = displayName;
        this.iconSupplier = iconSupplier;
        this.entryCollector = entryCollector;
    }

    /** getDisplayName */
    public class_2561 method_7737() {
        return this.displayName;
    }

    /** getIcon: built once from the supplier. */
    public class_1799 method_7747() {
        if (this.icon == null) {
            this.icon = this.iconSupplier.get();
        }
        return this.icon;
    }

    /** updateEntries: runs the entry collector again. */
    public void method_47306(class_1761.class_8128 context) {
        List<class_1799> stacks = new ArrayList<>();
        this.entryCollector.accept(context, new class_7704() {
            public void method_45417(class_1799 stack, class_1761.class_7705 visibility) {
                // Minecraft also throws when the same stack is added twice, while this stub
                // accepts duplicates.
                if (stack.method_7947() != 1) {
                    throw new IllegalArgumentException("Stack size must be exactly 1");
                }
                // The visibility argument is ignored and every stack lands in one list, whereas
                // Minecraft uses it to sort entries between the tab and the search tab.
                stacks.add(stack);
            }
        });
        this.displayStacks = Collections.unmodifiableList(stacks);
    }

    /** getDisplayStacks */
    public List<class_1799> method_47313() {
        return this.displayStacks;
    }

    /** Where an entry shows: the tab, the search tab, or both. */
    public static enum class_7705 {
        field_40191, field_40192, field_40193;
    }

    /** What the entries are collected for. */
    public static record class_8128(boolean comp_1252, class_7225.class_7874 comp_1253) {
    }

    public static interface class_7704 {
        /** add with visibility */
        void method_45417(class_1799 stack, class_1761.class_7705 visibility);

        default void method_45420(class_1799 stack) {
            method_45417(stack, class_7705.field_40191);
        }

        default void method_45421(class_1935 item) {
            method_45417(new class_1799(item), class_7705.field_40191);
        }
    }

    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43473();
        private Supplier<class_1799> iconSupplier = () -> class_1799.field_8037;
        private class_7914 entryCollector = (context, entries) -> { };

        public class_7913() {
        }

        public class_1761.class_7913 method_47317(class_1761.class_7914 collector) {
            this.entryCollector = collector;
            return this;
        }

        public class_1761.class_7913 method_47320(Supplier<class_1799> icon) {
            this.iconSupplier = icon;
            return this;
        }

        public class_1761.class_7913 method_47321(class_2561 name) {
            this.displayName = name;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(this.displayName, this.iconSupplier, this.entryCollector);
        }
    }

    public static interface class_7914 {
        void accept(class_1761.class_8128 context, class_1761.class_7704 entries);
    }
}
