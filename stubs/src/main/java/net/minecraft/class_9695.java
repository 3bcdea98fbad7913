// Stand-in for Minecraft's RecipeInput (class_9695).
package net.minecraft;

public interface class_9695 {
    default int method_59983() { throw new UnsupportedOperationException("method_59983"); }
    default class_1799 method_59984(int a0) { throw new UnsupportedOperationException("method_59984"); }
}
