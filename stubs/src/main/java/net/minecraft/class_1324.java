// Stand-in for Minecraft's EntityAttributeInstance (class_1324).
package net.minecraft;

public class class_1324 {
    public void method_55696(class_1322 a0) { throw new UnsupportedOperationException("method_55696"); }
    public void method_61163(class_1322 a0) { throw new UnsupportedOperationException("method_61163"); }
    public void method_6192(double a0) { throw new UnsupportedOperationException("method_6192"); }
    public boolean method_6200(class_2960 a0) { throw new UnsupportedOperationException("method_6200"); }
    public double method_6201() { throw new UnsupportedOperationException("method_6201"); }
}
