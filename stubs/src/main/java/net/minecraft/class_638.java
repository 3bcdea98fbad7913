// Stand-in for Minecraft's ClientWorld (class_638).
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> registryKey, class_5455 registryManager, class_2874 dimension, long seed) {
        super(registryKey, registryManager, dimension, true, seed);
    }

    /** A client world has no server of its own. */
    public net.minecraft.server.MinecraftServer method_8503() { return null; }

    public void method_2945(int a0, class_1297.class_5529 a1) { throw new UnsupportedOperationException("method_2945"); }
    public void method_53875(class_1297 a0) { throw new UnsupportedOperationException("method_53875"); }
}
