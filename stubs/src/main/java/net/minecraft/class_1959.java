// Stand-in for Minecraft's Biome (class_1959).
package net.minecraft;

public class class_1959 {
    public class_1959.class_1963 method_48162(class_2338 a0) { throw new UnsupportedOperationException("method_48162"); }

    public static enum class_1963 implements class_3542 {
        field_9383;
    }
}
