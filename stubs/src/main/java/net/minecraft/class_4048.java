// Stand-in for Minecraft's EntityDimensions (class_4048).
package net.minecraft;

public final class class_4048 {
    public static class_4048 method_18384(float a0, float a1) { throw new UnsupportedOperationException("method_18384"); }
    public class_238 method_30231(double a0, double a1, double a2) { throw new UnsupportedOperationException("method_30231"); }
    public class_4048 method_55685(float a0) { throw new UnsupportedOperationException("method_55685"); }
}
