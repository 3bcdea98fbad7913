// Stand-in for Minecraft's ComponentMap (class_9323).
package net.minecraft;

public interface class_9323 {
    default java.lang.Object method_57829(class_9331 a0) { throw new UnsupportedOperationException("method_57829"); }
}
