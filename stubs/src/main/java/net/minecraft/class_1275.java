// Stand-in for Minecraft's Nameable (class_1275).
package net.minecraft;

public interface class_1275 {
    default boolean method_16914() { throw new UnsupportedOperationException("method_16914"); }
    default class_2561 method_5476() { throw new UnsupportedOperationException("method_5476"); }
    default class_2561 method_5797() { throw new UnsupportedOperationException("method_5797"); }
}
