// Stand-in for Minecraft's StatusEffectInstance (class_1293).
package net.minecraft;

public class class_1293 {
    public int method_5578() { throw new UnsupportedOperationException("method_5578"); }
}
