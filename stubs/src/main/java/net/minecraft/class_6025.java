// Stand-in for Minecraft's Tameable (class_6025).
package net.minecraft;

public interface class_6025 {
    default java.util.UUID method_6139() { throw new UnsupportedOperationException("method_6139"); }
}
