// Stand-in for Minecraft's NbtComponent (class_9279).
package net.minecraft;

public class class_9279 {
    public static final com.mojang.serialization.Codec field_49303 = null;
    public static final class_9139 field_49305 = null;
    public static void method_57452(class_9331 a0, class_1799 a1, java.util.function.Consumer a2) { throw new UnsupportedOperationException("method_57452"); }
    public static class_9279 method_57456(class_2487 a0) { throw new UnsupportedOperationException("method_57456"); }
    public class_2487 method_57461() { throw new UnsupportedOperationException("method_57461"); }
}
