// Stand-in for Minecraft's ModelPartBuilder (class_5606).
package net.minecraft;

public class class_5606 {
    public class_5606 method_32096() { throw new UnsupportedOperationException("method_32096"); }
    public class_5606 method_32097(float a0, float a1, float a2, float a3, float a4, float a5) { throw new UnsupportedOperationException("method_32097"); }
    public class_5606 method_32098(float a0, float a1, float a2, float a3, float a4, float a5, class_5605 a6) { throw new UnsupportedOperationException("method_32098"); }
    public class_5606 method_32101(int a0, int a1) { throw new UnsupportedOperationException("method_32101"); }
    public static class_5606 method_32108() { throw new UnsupportedOperationException("method_32108"); }
}
