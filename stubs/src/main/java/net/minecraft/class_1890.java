// Stand-in for Minecraft's EnchantmentHelper (class_1890).
package net.minecraft;

public class class_1890 {
    public static void method_57530(class_1799 a0, class_9304 a1) { throw new UnsupportedOperationException("method_57530"); }
    public static class_9304 method_57531(class_1799 a0, java.util.function.Consumer a1) { throw new UnsupportedOperationException("method_57531"); }
    public static class_9304 method_57532(class_1799 a0) { throw new UnsupportedOperationException("method_57532"); }
    public static void method_60107(class_3218 a0, class_1297 a1, class_1282 a2) { throw new UnsupportedOperationException("method_60107"); }
    public static float method_60120(class_3218 a0, class_1799 a1, class_1297 a2, class_1282 a3, float a4) { throw new UnsupportedOperationException("method_60120"); }
    public static boolean method_60142(class_1799 a0, class_9331 a1) { throw new UnsupportedOperationException("method_60142"); }
    public static void method_60619(class_3218 a0, class_1297 a1, class_1282 a2, class_1799 a3) { throw new UnsupportedOperationException("method_60619"); }
    public static boolean method_8201(java.util.Collection a0, class_6880 a1) { throw new UnsupportedOperationException("method_8201"); }
    public static int method_8225(class_6880 a0, class_1799 a1) { throw new UnsupportedOperationException("method_8225"); }
}
