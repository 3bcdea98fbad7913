// Stand-in for Minecraft's Vec3d (class_243).
package net.minecraft;

public class class_243 implements class_2374 {
    public double field_1350;
    public double field_1351;
    public double field_1352;
    public static final class_243 field_1353 = null;
    public class_243 method_1019(class_243 a0) { throw new UnsupportedOperationException("method_1019"); }
    public class_243 method_1020(class_243 a0) { throw new UnsupportedOperationException("method_1020"); }
    public class_243 method_1021(double a0) { throw new UnsupportedOperationException("method_1021"); }
    public double method_1022(class_243 a0) { throw new UnsupportedOperationException("method_1022"); }
    public class_243 method_1023(double a0, double a1, double a2) { throw new UnsupportedOperationException("method_1023"); }
    public class_243 method_1024(float a0) { throw new UnsupportedOperationException("method_1024"); }
    public double method_1025(class_243 a0) { throw new UnsupportedOperationException("method_1025"); }
    public double method_1026(class_243 a0) { throw new UnsupportedOperationException("method_1026"); }
    public double method_1027() { throw new UnsupportedOperationException("method_1027"); }
    public class_243 method_1029() { throw new UnsupportedOperationException("method_1029"); }
    public static class_243 method_1030(float a0, float a1) { throw new UnsupportedOperationException("method_1030"); }
    public class_243 method_1031(double a0, double a1, double a2) { throw new UnsupportedOperationException("method_1031"); }
    public double method_1033() { throw new UnsupportedOperationException("method_1033"); }
    public class_243 method_1036(class_243 a0) { throw new UnsupportedOperationException("method_1036"); }
    public class_243 method_18805(double a0, double a1, double a2) { throw new UnsupportedOperationException("method_18805"); }
    public static class_243 method_24953(class_2382 a0) { throw new UnsupportedOperationException("method_24953"); }
    public static class_243 method_24954(class_2382 a0) { throw new UnsupportedOperationException("method_24954"); }
    public static class_243 method_24955(class_2382 a0) { throw new UnsupportedOperationException("method_24955"); }
    public class_243 method_35590(class_243 a0, double a1) { throw new UnsupportedOperationException("method_35590"); }
    public double method_37267() { throw new UnsupportedOperationException("method_37267"); }
    public double method_37268() { throw new UnsupportedOperationException("method_37268"); }
    public class_243 method_38499(class_2350.class_2351 a0, double a1) { throw new UnsupportedOperationException("method_38499"); }
}
