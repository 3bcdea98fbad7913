// Stand-in for Minecraft's ConstantHeightProvider (class_6121).
package net.minecraft;

public class class_6121 {
    public static class_6121 method_35383(class_5843 a0) { throw new UnsupportedOperationException("method_35383"); }
}
