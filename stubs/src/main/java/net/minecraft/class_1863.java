// Stand-in for Minecraft's RecipeManager (class_1863).
package net.minecraft;

public class class_1863 {
    public java.util.Optional method_8130(class_2960 a0) { throw new UnsupportedOperationException("method_8130"); }
}
