// Stand-in for Minecraft's Ingredient (class_1856).
package net.minecraft;

public class class_1856 implements java.util.function.Predicate<class_1799> {
    public boolean test(class_1799 s) { throw new UnsupportedOperationException("test"); }
    public static class_1856 method_8091(class_1935[] a0) { throw new UnsupportedOperationException("method_8091"); }
    public class_1799[] method_8105() { throw new UnsupportedOperationException("method_8105"); }
}
