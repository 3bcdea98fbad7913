// Stand-in for Minecraft's Element (class_364).
package net.minecraft;

public interface class_364 {
    default boolean method_25401(double a0, double a1, double a2, double a3) { throw new UnsupportedOperationException("method_25401"); }
    default boolean method_25402(double a0, double a1, int a2) { throw new UnsupportedOperationException("method_25402"); }
    default boolean method_25403(double a0, double a1, int a2, double a3, double a4) { throw new UnsupportedOperationException("method_25403"); }
    default boolean method_25404(int a0, int a1, int a2) { throw new UnsupportedOperationException("method_25404"); }
    default boolean method_25406(double a0, double a1, int a2) { throw new UnsupportedOperationException("method_25406"); }
}
