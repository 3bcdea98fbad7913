// Stand-in for Minecraft's Direction (class_2350).
package net.minecraft;

public enum class_2350 implements class_3542 {
    field_11033, field_11034, field_11035, field_11036, field_11039, field_11043;
    public static class_2350 method_10139(int a0) { throw new UnsupportedOperationException("method_10139"); }
    public static class_2350 method_10143(int a0) { throw new UnsupportedOperationException("method_10143"); }
    public float method_10144() { throw new UnsupportedOperationException("method_10144"); }
    public int method_10146() { throw new UnsupportedOperationException("method_10146"); }
    public int method_10148() { throw new UnsupportedOperationException("method_10148"); }
    public class_2350 method_10153() { throw new UnsupportedOperationException("method_10153"); }
    public int method_10161() { throw new UnsupportedOperationException("method_10161"); }
    public int method_10165() { throw new UnsupportedOperationException("method_10165"); }
    public class_2350.class_2351 method_10166() { throw new UnsupportedOperationException("method_10166"); }
    public class_2350 method_10170() { throw new UnsupportedOperationException("method_10170"); }

    public static enum class_2351 implements class_3542,java.util.function.Predicate<class_2350> {
        field_11048, field_11051, field_11052;
        public boolean test(class_2350 d) { throw new UnsupportedOperationException("test"); }
        public boolean method_10179() { throw new UnsupportedOperationException("method_10179"); }
    }

    public static enum class_2353 implements java.lang.Iterable<class_2350>,java.util.function.Predicate<class_2350> {
        field_11062;
        public boolean test(class_2350 d) { throw new UnsupportedOperationException("test"); }
        public java.util.Iterator<class_2350> iterator() { throw new UnsupportedOperationException("iterator"); }
        public class_2350 method_10183(class_5819 a0) { throw new UnsupportedOperationException("method_10183"); }
    }
}
