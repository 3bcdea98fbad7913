// Stand-in for Minecraft's FlowableFluid (class_3609).
package net.minecraft;

public abstract class class_3609 extends class_3611 {
    public class_3610 method_15729(boolean a0) { throw new UnsupportedOperationException("method_15729"); }
}
