// Stand-in for Minecraft's CustomPayload (class_8710).
package net.minecraft;

public interface class_8710 {
    default class_8710.class_9154 method_56479() { throw new UnsupportedOperationException("method_56479"); }
    static class_9139 method_56484(class_9143 a0, class_9141 a1) { throw new UnsupportedOperationException("method_56484"); }

    public static final class class_9154<T extends class_8710> {
    }
}
