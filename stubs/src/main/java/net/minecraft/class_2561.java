// Stand-in for Minecraft's Text (class_2561).
package net.minecraft;

public interface class_2561 {
    default class_7417 method_10851() { throw new UnsupportedOperationException("method_10851"); }
    default class_2583 method_10866() { throw new UnsupportedOperationException("method_10866"); }
    default class_5250 method_27661() { throw new UnsupportedOperationException("method_27661"); }
    default class_5481 method_30937() { throw new UnsupportedOperationException("method_30937"); }
    static class_5250 method_43469(java.lang.String a0, java.lang.Object[] a1) { throw new UnsupportedOperationException("method_43469"); }
    static class_5250 method_43470(java.lang.String a0) { throw new UnsupportedOperationException("method_43470"); }
    static class_5250 method_43471(java.lang.String a0) { throw new UnsupportedOperationException("method_43471"); }
    static class_5250 method_43473() { throw new UnsupportedOperationException("method_43473"); }
    static class_5250 method_48321(java.lang.String a0, java.lang.String a1) { throw new UnsupportedOperationException("method_48321"); }

    public static class class_2562 {
        public static java.lang.String method_10867(class_2561 a0, class_7225.class_7874 a1) { throw new UnsupportedOperationException("method_10867"); }
        public static class_5250 method_10877(java.lang.String a0, class_7225.class_7874 a1) { throw new UnsupportedOperationException("method_10877"); }
    }
}
