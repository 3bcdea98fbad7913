// Stand-in for Minecraft's Resource (class_3298).
package net.minecraft;

public class class_3298 {
    public java.io.BufferedReader method_43039() { throw new UnsupportedOperationException("method_43039"); }
}
