// Stand-in for Minecraft's CraftingRecipeInput (class_9694): a crafting grid of width x height stacks.
package net.minecraft;

import java.util.List;

public class class_9694 implements class_9695 {
    private final int width;
    private final int height;
    private final List<class_1799> stacks;

    private class_9694(int width, int height, List<class_1799> stacks) {
        this.width = width;
        this.height = height;
        this.stacks = List.copyOf(stacks);
    }

    /** create: the grid must hold exactly width * height stacks. */
    public static class_9694 method_59986(int width, int height, List<class_1799> stacks) {
        if (stacks.size() != width * height) {
            throw new IllegalArgumentException("Grid of " + width + "x" + height + " needs " + width * height + " stacks, got " + stacks.size());
        }
        return new class_9694(width, height, stacks);
    }

    public class_1799 method_59984(int slot) {
        return this.stacks.get(slot);
    }

    /** getStackInSlot by column and row. */
    public class_1799 method_59985(int x, int y) {
        return this.stacks.get(x + y * this.width);
    }

    public int method_59983() {
        return this.stacks.size();
    }

    /** getWidth */
    public int method_59991() {
        return this.width;
    }

    /** getHeight */
    public int method_59992() {
        return this.height;
    }
}
