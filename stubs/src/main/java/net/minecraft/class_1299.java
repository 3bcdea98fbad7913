// Stand-in for Minecraft's EntityType (class_1299).
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299 field_6051 = null;
    public static final class_1299 field_6076 = null;
    public static final class_1299 field_6093 = null;
    public static final class_1299 field_6112 = null;
    public class_5321 method_16351() { throw new UnsupportedOperationException("method_16351"); }
    public static class_1297 method_17842(class_2487 a0, class_1937 a1, java.util.function.Function a2) { throw new UnsupportedOperationException("method_17842"); }
    public class_4048 method_18386() { throw new UnsupportedOperationException("method_18386"); }
    public boolean method_20210(class_6862 a0) { throw new UnsupportedOperationException("method_20210"); }
    public class_238 method_58629(double a0, double a1, double a2) { throw new UnsupportedOperationException("method_58629"); }
    public class_1297 method_5883(class_1937 a0) { throw new UnsupportedOperationException("method_5883"); }
    public static class_2960 method_5890(class_1299 a0) { throw new UnsupportedOperationException("method_5890"); }
    public class_2561 method_5897() { throw new UnsupportedOperationException("method_5897"); }
    public static java.util.Optional method_5898(java.lang.String a0) { throw new UnsupportedOperationException("method_5898"); }

    public static class class_1300<T extends class_1297> {
        public class_1299.class_1300 method_17687(float a0, float a1) { throw new UnsupportedOperationException("method_17687"); }
        public class_1299.class_1300 method_19947() { throw new UnsupportedOperationException("method_19947"); }
        public class_1299.class_1300 method_27299(int a0) { throw new UnsupportedOperationException("method_27299"); }
        public class_1299.class_1300 method_27300(int a0) { throw new UnsupportedOperationException("method_27300"); }
        public class_1299.class_1300 method_55687(float a0) { throw new UnsupportedOperationException("method_55687"); }
        public class_1299.class_1300 method_5903(class_1299.class_4049 a0, class_1311 a1) { throw new UnsupportedOperationException("method_5903"); }
        public class_1299 method_5905(java.lang.String a0) { throw new UnsupportedOperationException("method_5905"); }
    }

    public static interface class_4049<T extends class_1297> {
    }
}
