// Stand-in for Minecraft's BlockEntityType (class_2591): a kind of block entity, its factory and the blocks that host it.
package net.minecraft;

import java.util.Set;

public class class_2591<T extends class_2586> {
    private final class_2591.class_5559<? extends T> factory;
    private final Set<class_2248> blocks;

    public class_2591(class_2591.class_5559<? extends T> factory, Set<class_2248> blocks, com.mojang.datafixers.types.Type<?> type) {
        this.factory = factory;
        this.blocks = Set.copyOf(blocks);
    }

    /** A new block entity of this type at pos. */
    public T instantiate(class_2338 pos, class_2680 state) {
        return factory.create(pos, state);
    }

    /** True when the state's block hosts this type. */
    public boolean supports(class_2680 state) {
        return blocks.contains(state.method_26204());
    }

    /** The block entity of this type at pos, or null. */
    @SuppressWarnings("unchecked")
    public T get(class_1922 world, class_2338 pos) {
        class_2586 blockEntity = world.method_8321(pos);
        return blockEntity != null && blockEntity.getType() == this ? (T) blockEntity : null;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41181.method_10221(this);
        return "BlockEntityType{" + id + "}";
    }

    public static final class class_2592<T extends class_2586> {
        private final class_2591.class_5559<? extends T> factory;
        private final Set<class_2248> blocks;

        private class_2592(class_2591.class_5559<? extends T> factory, Set<class_2248> blocks) {
            this.factory = factory;
            this.blocks = blocks;
        }

        public class_2591<T> method_11034(com.mojang.datafixers.types.Type<?> type) {
            return new class_2591<>(factory, blocks, type);
        }

        public static <T extends class_2586> class_2591.class_2592<T> method_20528(class_2591.class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>(factory, Set.of(blocks));
        }
    }

    @FunctionalInterface
    public static interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
