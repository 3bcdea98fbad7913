// Stand-in for Minecraft's State (class_2688).
package net.minecraft;

public class class_2688<O, S> {
    public java.lang.Comparable method_11654(class_2769 a0) { throw new UnsupportedOperationException("method_11654"); }
    public java.lang.Object method_11657(class_2769 a0, java.lang.Comparable a1) { throw new UnsupportedOperationException("method_11657"); }
    public boolean method_28498(class_2769 a0) { throw new UnsupportedOperationException("method_28498"); }
}
