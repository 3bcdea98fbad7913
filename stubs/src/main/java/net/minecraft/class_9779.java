// Stand-in for Minecraft's RenderTickCounter (class_9779).
package net.minecraft;

public interface class_9779 {
    default float method_60637(boolean a0) { throw new UnsupportedOperationException("method_60637"); }
}
