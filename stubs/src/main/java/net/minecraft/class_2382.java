// Stand-in for Minecraft's Vec3i (class_2382).
package net.minecraft;

public class class_2382 implements java.lang.Comparable<class_2382> {
    public int compareTo(class_2382 o) { throw new UnsupportedOperationException("compareTo"); }
    public int method_10260() { throw new UnsupportedOperationException("method_10260"); }
    public double method_10262(class_2382 a0) { throw new UnsupportedOperationException("method_10262"); }
    public int method_10263() { throw new UnsupportedOperationException("method_10263"); }
    public int method_10264() { throw new UnsupportedOperationException("method_10264"); }
    public int method_19455(class_2382 a0) { throw new UnsupportedOperationException("method_19455"); }
    public java.lang.String method_23854() { throw new UnsupportedOperationException("method_23854"); }
}
