// Stand-in for Minecraft's Identifier (class_2960).
package net.minecraft;

public class class_2960 implements java.lang.Comparable<class_2960> {
    public int compareTo(class_2960 o) { return toString().compareTo(o.toString()); }
    public static class_2960 method_12829(java.lang.String a0) { throw new UnsupportedOperationException("method_12829"); }
    public java.lang.String method_12832() { throw new UnsupportedOperationException("method_12832"); }
    public java.lang.String method_12836() { throw new UnsupportedOperationException("method_12836"); }
    public static class_2960 method_60655(java.lang.String a0, java.lang.String a1) { throw new UnsupportedOperationException("method_60655"); }
    public static class_2960 method_60656(java.lang.String a0) { throw new UnsupportedOperationException("method_60656"); }
}
