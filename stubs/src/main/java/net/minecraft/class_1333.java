// Stand-in for Minecraft's LookControl (class_1333).
package net.minecraft;

public class class_1333 {
    public void method_20248(double a0, double a1, double a2) { throw new UnsupportedOperationException("method_20248"); }
    public void method_6226(class_1297 a0, float a1, float a2) { throw new UnsupportedOperationException("method_6226"); }
    public void method_6231() { throw new UnsupportedOperationException("method_6231"); }
}
