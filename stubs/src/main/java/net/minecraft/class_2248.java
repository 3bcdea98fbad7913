// Stand-in for Minecraft's Block (class_2248).
package net.minecraft;

public class class_2248 extends class_4970 implements class_1935 {
    public class_2689 field_10647;
    public void method_9496(class_2680 a0, class_1937 a1, class_2338 a2, class_5819 a3) { throw new UnsupportedOperationException("method_9496"); }
    protected void method_9515(class_2689.class_2690 a0) { throw new UnsupportedOperationException("method_9515"); }
    public static class_265 method_9541(double a0, double a1, double a2, double a3, double a4, double a5) { throw new UnsupportedOperationException("method_9541"); }
    public class_2680 method_9564() { throw new UnsupportedOperationException("method_9564"); }
    public void method_9567(class_1937 a0, class_2338 a1, class_2680 a2, class_1309 a3, class_1799 a4) { throw new UnsupportedOperationException("method_9567"); }
    public class_2680 method_9576(class_1937 a0, class_2338 a1, class_2680 a2, class_1657 a3) { throw new UnsupportedOperationException("method_9576"); }
    public void method_9585(class_1936 a0, class_2338 a1, class_2680 a2) { throw new UnsupportedOperationException("method_9585"); }
    public void method_9590(class_2680 a0) { throw new UnsupportedOperationException("method_9590"); }
    public class_2680 method_9605(class_1750 a0) { throw new UnsupportedOperationException("method_9605"); }
}
