// Stand-in for Minecraft's CraftingRecipeInput (class_9694).
package net.minecraft;

public class class_9694 implements class_9695 {
    public static class_9694 method_59986(int a0, int a1, java.util.List a2) { throw new UnsupportedOperationException("method_59986"); }
}
