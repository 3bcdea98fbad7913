// Stand-in for Minecraft's ColorHelper (class_5253).
package net.minecraft;

public class class_5253 {

    public static class class_5254 {
        public static int method_27762(int a0) { throw new UnsupportedOperationException("method_27762"); }
        public static int method_27764(int a0, int a1, int a2, int a3) { throw new UnsupportedOperationException("method_27764"); }
        public static int method_58144(int a0, int a1) { throw new UnsupportedOperationException("method_58144"); }
    }
}
