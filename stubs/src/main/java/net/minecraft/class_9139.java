// Stand-in for Minecraft's PacketCodec (class_9139).
package net.minecraft;

public interface class_9139<B, V> {
    static class_9139 method_56431(java.lang.Object a0) { throw new UnsupportedOperationException("method_56431"); }
    default class_9139 method_56432(java.util.function.Function a0, java.util.function.Function a1) { throw new UnsupportedOperationException("method_56432"); }
    default class_9139 method_56433(class_9139.class_9140 a0) { throw new UnsupportedOperationException("method_56433"); }
    static class_9139 method_56435(class_9139 a0, java.util.function.Function a1, class_9139 a2, java.util.function.Function a3, java.util.function.BiFunction a4) { throw new UnsupportedOperationException("method_56435"); }
    static class_9139 method_56437(class_9142 a0, class_9141 a1) { throw new UnsupportedOperationException("method_56437"); }

    public static interface class_9140<B, S, T> {
    }
}
