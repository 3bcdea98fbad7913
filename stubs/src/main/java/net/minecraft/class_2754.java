// Stand-in for Minecraft's EnumProperty (class_2754).
package net.minecraft;

public class class_2754<T extends java.lang.Enum<T> & class_3542> extends class_2769<T> {
    public static class_2754 method_11850(java.lang.String a0, java.lang.Class a1) { throw new UnsupportedOperationException("method_11850"); }
}
