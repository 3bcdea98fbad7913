// Stand-in for Minecraft's NamedScreenHandlerFactory (class_3908).
package net.minecraft;

public interface class_3908 {
    default class_2561 method_5476() { throw new UnsupportedOperationException("method_5476"); }
}
