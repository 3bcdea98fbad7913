// Stand-in for Minecraft's DiffuseLighting (class_308).
package net.minecraft;

public class class_308 {
    public static void method_24211() { throw new UnsupportedOperationException("method_24211"); }
}
