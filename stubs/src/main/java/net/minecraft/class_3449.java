// Stand-in for Minecraft's StructureStart (class_3449).
package net.minecraft;

public class class_3449 {
    public java.util.List method_14963() { throw new UnsupportedOperationException("method_14963"); }
    public boolean method_16657() { throw new UnsupportedOperationException("method_16657"); }
}
