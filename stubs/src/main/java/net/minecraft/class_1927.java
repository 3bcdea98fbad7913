// Stand-in for Minecraft's Explosion (class_1927).
package net.minecraft;

public class class_1927 {
    public class_1937 field_9187;
    public java.util.List method_8346() { throw new UnsupportedOperationException("method_8346"); }
}
