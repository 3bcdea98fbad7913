// Stand-in for Minecraft's Box (class_238).
package net.minecraft;

public class class_238 {
    public class_243 method_1005() { throw new UnsupportedOperationException("method_1005"); }
    public boolean method_1006(class_243 a0) { throw new UnsupportedOperationException("method_1006"); }
    public class_238 method_1009(double a0, double a1, double a2) { throw new UnsupportedOperationException("method_1009"); }
    public class_238 method_1012(double a0, double a1, double a2) { throw new UnsupportedOperationException("method_1012"); }
    public class_238 method_1014(double a0) { throw new UnsupportedOperationException("method_1014"); }
    public class_238 method_18804(class_243 a0) { throw new UnsupportedOperationException("method_18804"); }
    public java.util.Optional method_992(class_243 a0, class_243 a1) { throw new UnsupportedOperationException("method_992"); }
    public boolean method_994(class_238 a0) { throw new UnsupportedOperationException("method_994"); }
    public class_238 method_997(class_243 a0) { throw new UnsupportedOperationException("method_997"); }
}
