// Stand-in for Minecraft's BooleanProperty (class_2746).
package net.minecraft;

public class class_2746 extends class_2769<java.lang.Boolean> {
    public static class_2746 method_11825(java.lang.String a0) { throw new UnsupportedOperationException("method_11825"); }
}
