// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634).
package net.minecraft;

public class class_634 {
    public class_640 method_2871(java.util.UUID a0) { throw new UnsupportedOperationException("method_2871"); }
}
