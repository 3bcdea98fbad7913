// Stand-in for Minecraft's GameRules (class_1928).
package net.minecraft;

public class class_1928 {
    public static final class_1928.class_4313 field_19389 = null;
    public class_1928.class_4315 method_20746(class_1928.class_4313 a0) { throw new UnsupportedOperationException("method_20746"); }
    public boolean method_8355(class_1928.class_4313 a0) { throw new UnsupportedOperationException("method_8355"); }

    public static class class_4310 extends class_1928.class_4315<class_1928.class_4310> {
        public void method_20758(boolean a0, net.minecraft.server.MinecraftServer a1) { throw new UnsupportedOperationException("method_20758"); }
    }

    public static class class_4313<T extends class_1928.class_4315<T>> {
    }

    public static abstract class class_4315<T extends class_1928.class_4315<T>> {
    }
}
