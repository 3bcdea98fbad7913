// Stand-in for Minecraft's DimensionType (class_2874).
package net.minecraft;

public final class class_2874 {
    public boolean method_29960() { throw new UnsupportedOperationException("method_29960"); }
}
