// Stand-in for Minecraft's ScoreHolder (class_9015).
package net.minecraft;

public interface class_9015 {
    default class_2561 method_5476() { throw new UnsupportedOperationException("method_5476"); }
}
