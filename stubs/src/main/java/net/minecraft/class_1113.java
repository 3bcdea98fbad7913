// Stand-in for Minecraft's SoundInstance (class_1113).
package net.minecraft;

public interface class_1113 {
    static class_5819 method_43221() { throw new UnsupportedOperationException("method_43221"); }
    default boolean method_4785() { throw new UnsupportedOperationException("method_4785"); }

    public static enum class_1114 {
        field_5478;
    }
}
