// Stand-in for Minecraft's TypedActionResult (class_1271).
package net.minecraft;

public class class_1271<T> {
    public static class_1271 method_22427(java.lang.Object a0) { throw new UnsupportedOperationException("method_22427"); }
    public static class_1271 method_22428(java.lang.Object a0) { throw new UnsupportedOperationException("method_22428"); }
    public static class_1271 method_22430(java.lang.Object a0) { throw new UnsupportedOperationException("method_22430"); }
    public static class_1271 method_29237(java.lang.Object a0, boolean a1) { throw new UnsupportedOperationException("method_29237"); }
}
