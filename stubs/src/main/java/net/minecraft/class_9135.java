// Stand-in for Minecraft's PacketCodecs (class_9135).
package net.minecraft;

public interface class_9135 {
    class_9139 field_48550 = null;
    class_9139 field_48551 = null;
    class_9139 field_48554 = null;
    static class_9139 method_56375(java.util.function.IntFunction a0, java.util.function.ToIntFunction a1) { throw new UnsupportedOperationException("method_56375"); }
    static class_9139 method_56896(com.mojang.serialization.Codec a0) { throw new UnsupportedOperationException("method_56896"); }
    static class_9139.class_9140 method_58000(int a0) { throw new UnsupportedOperationException("method_58000"); }
}
