// Stand-in for Minecraft's DataTracker (class_2945).
package net.minecraft;

public class class_2945 {
    public void method_12778(class_2940 a0, java.lang.Object a1) { throw new UnsupportedOperationException("method_12778"); }
    public java.lang.Object method_12789(class_2940 a0) { throw new UnsupportedOperationException("method_12789"); }
    public static class_2940 method_12791(java.lang.Class a0, class_2941 a1) { throw new UnsupportedOperationException("method_12791"); }

    public static class class_9222 {
        public class_2945.class_9222 method_56912(class_2940 a0, java.lang.Object a1) { throw new UnsupportedOperationException("method_56912"); }
    }
}
