// Stand-in for Minecraft's EntityNavigation (class_1408).
package net.minecraft;

public abstract class class_1408 {
    public boolean method_6335(class_1297 a0, double a1) { throw new UnsupportedOperationException("method_6335"); }
    public boolean method_6337(double a0, double a1, double a2, double a3) { throw new UnsupportedOperationException("method_6337"); }
    public void method_6340() { throw new UnsupportedOperationException("method_6340"); }
    public void method_6354(boolean a0) { throw new UnsupportedOperationException("method_6354"); }
    public boolean method_6357() { throw new UnsupportedOperationException("method_6357"); }
}
