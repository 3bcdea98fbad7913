// Stand-in for Minecraft's YOffset (class_5843).
package net.minecraft;

public class class_5843 {
    public static class_5843 method_33841(int a0) { throw new UnsupportedOperationException("method_33841"); }
}
