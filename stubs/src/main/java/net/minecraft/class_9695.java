// Stand-in for Minecraft's RecipeInput (class_9695): the stacks a recipe is matched against.
package net.minecraft;

public interface class_9695 {
    class_1799 method_59984(int slot);

    int method_59983();

    /** isEmpty: every slot is empty. */
    default boolean method_59987() {
        for (int i = 0; i < this.method_59983(); i++) {
            if (!this.method_59984(i).method_7960()) {
                return false;
            }
        }
        return true;
    }
}
