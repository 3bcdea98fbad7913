// Stand-in for Minecraft's TranslatableTextContent (class_2588).
package net.minecraft;

public class class_2588 implements class_7417 {
    public java.lang.String method_11022() { throw new UnsupportedOperationException("method_11022"); }
    public java.lang.Object[] method_11023() { throw new UnsupportedOperationException("method_11023"); }
}
