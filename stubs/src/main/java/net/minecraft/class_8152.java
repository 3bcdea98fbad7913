// Stand-in for Minecraft's Targeter (class_8152).
package net.minecraft;

public interface class_8152 {
    default class_1309 method_5968() { throw new UnsupportedOperationException("method_5968"); }
}
