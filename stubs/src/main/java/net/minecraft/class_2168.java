// Stand-in for Minecraft's ServerCommandSource (class_2168).
package net.minecraft;

public class class_2168 implements class_2172 {
    public class_3222 method_9207() { throw new UnsupportedOperationException("method_9207"); }
    public net.minecraft.server.MinecraftServer method_9211() { throw new UnsupportedOperationException("method_9211"); }
    public void method_9213(class_2561 a0) { throw new UnsupportedOperationException("method_9213"); }
    public void method_9226(java.util.function.Supplier a0, boolean a1) { throw new UnsupportedOperationException("method_9226"); }
}
