// Stand-in for Minecraft's ServerWorld (class_3218).
package net.minecraft;

public class class_3218 extends class_1937 implements class_5281 {
    public boolean method_14166(class_3222 a0, class_2394 a1, boolean a2, double a3, double a4, double a5, int a6, double a7, double a8, double a9, double a10) { throw new UnsupportedOperationException("method_14166"); }
    public class_3215 method_14178() { throw new UnsupportedOperationException("method_14178"); }
    public class_3485 method_14183() { throw new UnsupportedOperationException("method_14183"); }
    public class_1297 method_14190(java.util.UUID a0) { throw new UnsupportedOperationException("method_14190"); }
    public int method_14199(class_2394 a0, double a1, double a2, double a3, int a4, double a5, double a6, double a7, double a8) { throw new UnsupportedOperationException("method_14199"); }
    public class_26 method_17983() { throw new UnsupportedOperationException("method_17983"); }
    public boolean method_17988(int a0, int a1, boolean a2) { throw new UnsupportedOperationException("method_17988"); }
    public java.util.List method_18766(java.util.function.Predicate a0) { throw new UnsupportedOperationException("method_18766"); }
    public class_4153 method_19494() { throw new UnsupportedOperationException("method_19494"); }
    public class_5138 method_27056() { throw new UnsupportedOperationException("method_27056"); }
    public void method_29199(long a0) { throw new UnsupportedOperationException("method_29199"); }
    public boolean method_37116(long a0) { throw new UnsupportedOperationException("method_37116"); }
    public class_2338 method_8487(class_6862 a0, class_2338 a1, int a2, boolean a3) { throw new UnsupportedOperationException("method_8487"); }
}
