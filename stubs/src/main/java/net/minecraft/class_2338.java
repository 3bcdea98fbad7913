// Stand-in for Minecraft's BlockPos (class_2338).
package net.minecraft;

public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = null;
    public static final com.mojang.serialization.Codec field_25064 = null;
    public class_2338 method_10059(class_2382 a0) { throw new UnsupportedOperationException("method_10059"); }
    public class_2338 method_10062() { throw new UnsupportedOperationException("method_10062"); }
    public class_2338 method_10069(int a0, int a1, int a2) { throw new UnsupportedOperationException("method_10069"); }
    public class_2338 method_10074() { throw new UnsupportedOperationException("method_10074"); }
    public class_2338 method_10076(int a0) { throw new UnsupportedOperationException("method_10076"); }
    public class_2338 method_10077(int a0) { throw new UnsupportedOperationException("method_10077"); }
    public class_2338 method_10079(class_2350 a0, int a1) { throw new UnsupportedOperationException("method_10079"); }
    public class_2338 method_10081(class_2382 a0) { throw new UnsupportedOperationException("method_10081"); }
    public class_2338 method_10084() { throw new UnsupportedOperationException("method_10084"); }
    public class_2338 method_10086(int a0) { throw new UnsupportedOperationException("method_10086"); }
    public class_2338 method_10087(int a0) { throw new UnsupportedOperationException("method_10087"); }
    public class_2338 method_10088(int a0) { throw new UnsupportedOperationException("method_10088"); }
    public class_2338 method_10089(int a0) { throw new UnsupportedOperationException("method_10089"); }
    public class_2338 method_10093(class_2350 a0) { throw new UnsupportedOperationException("method_10093"); }
    public static java.lang.Iterable method_10094(int a0, int a1, int a2, int a3, int a4, int a5) { throw new UnsupportedOperationException("method_10094"); }
    public static java.lang.Iterable method_10097(class_2338 a0, class_2338 a1) { throw new UnsupportedOperationException("method_10097"); }
    public static java.util.stream.Stream method_23627(class_3341 a0) { throw new UnsupportedOperationException("method_23627"); }
    public class_2338.class_2339 method_25503() { throw new UnsupportedOperationException("method_25503"); }
    public class_2338 method_33096(int a0) { throw new UnsupportedOperationException("method_33096"); }
    public class_243 method_46558() { throw new UnsupportedOperationException("method_46558"); }
    public static class_2338 method_49637(double a0, double a1, double a2) { throw new UnsupportedOperationException("method_49637"); }
    public static class_2338 method_49638(class_2374 a0) { throw new UnsupportedOperationException("method_49638"); }

    public static class class_2339 extends class_2338 {
        public class_2338.class_2339 method_10100(int a0, int a1, int a2) { throw new UnsupportedOperationException("method_10100"); }
    }
}
