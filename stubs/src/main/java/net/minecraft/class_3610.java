// Stand-in for Minecraft's FluidState (class_3610).
package net.minecraft;

public class class_3610 {
    public boolean method_15769() { throw new UnsupportedOperationException("method_15769"); }
    public boolean method_15771() { throw new UnsupportedOperationException("method_15771"); }
    public class_3611 method_15772() { throw new UnsupportedOperationException("method_15772"); }
    public boolean method_39360(class_3611 a0) { throw new UnsupportedOperationException("method_39360"); }
}
