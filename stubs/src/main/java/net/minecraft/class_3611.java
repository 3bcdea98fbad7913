// Stand-in for Minecraft's Fluid (class_3611).
package net.minecraft;

public abstract class class_3611 {
    public int method_15789(class_4538 a0) { throw new UnsupportedOperationException("method_15789"); }
}
