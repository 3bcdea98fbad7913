// Stand-in for Minecraft's ShapedRecipe (class_1869).
package net.minecraft;

public class class_1869 {
    public int method_8150() { throw new UnsupportedOperationException("method_8150"); }
    public int method_8158() { throw new UnsupportedOperationException("method_8158"); }
}
