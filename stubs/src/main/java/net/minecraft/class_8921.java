// Stand-in for Minecraft's TickManager (class_8921).
package net.minecraft;

public class class_8921 {
    public void method_54671(float a0) { throw new UnsupportedOperationException("method_54671"); }
    public float method_54748() { throw new UnsupportedOperationException("method_54748"); }
}
