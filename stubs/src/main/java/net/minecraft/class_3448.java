// Stand-in for Minecraft's StatType (class_3448).
package net.minecraft;

public class class_3448<T> {
    public class_3445 method_14956(java.lang.Object a0) { throw new UnsupportedOperationException("method_14956"); }
}
