// Stand-in for Minecraft's WorldAccess (class_1936).
package net.minecraft;

public interface class_1936 extends class_1924,class_4538,class_1945 {
    default void method_20290(int a0, class_2338 a1, int a2) { throw new UnsupportedOperationException("method_20290"); }
    default void method_39279(class_2338 a0, class_2248 a1, int a2) { throw new UnsupportedOperationException("method_39279"); }
    default void method_39281(class_2338 a0, class_3611 a1, int a2) { throw new UnsupportedOperationException("method_39281"); }
    default void method_8396(class_1657 a0, class_2338 a1, class_3414 a2, class_3419 a3, float a4, float a5) { throw new UnsupportedOperationException("method_8396"); }
    default class_1266 method_8404(class_2338 a0) { throw new UnsupportedOperationException("method_8404"); }
    default void method_8406(class_2394 a0, double a1, double a2, double a3, double a4, double a5, double a6) { throw new UnsupportedOperationException("method_8406"); }
    default class_1267 method_8407() { throw new UnsupportedOperationException("method_8407"); }
    default net.minecraft.server.MinecraftServer method_8503() { throw new UnsupportedOperationException("method_8503"); }
}
