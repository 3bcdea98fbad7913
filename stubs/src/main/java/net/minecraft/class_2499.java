// Stand-in for Minecraft's NbtList (class_2499).
package net.minecraft;

public class class_2499 extends java.util.AbstractList<class_2520> implements class_2520 {
    public class_2520 get(int i) { throw new UnsupportedOperationException("get"); }
    public int size() { throw new UnsupportedOperationException("size"); }
    public class_2520 method_10534(int a0) { throw new UnsupportedOperationException("method_10534"); }
    public class_2487 method_10602(int a0) { throw new UnsupportedOperationException("method_10602"); }
    public java.lang.String method_10608(int a0) { throw new UnsupportedOperationException("method_10608"); }
}
