// Stand-in for Minecraft's PointOfInterestStorage (class_4153).
package net.minecraft;

public class class_4153 {
    public java.util.stream.Stream method_19125(java.util.function.Predicate a0, class_2338 a1, int a2, class_4153.class_4155 a3) { throw new UnsupportedOperationException("method_19125"); }
    public java.util.Optional method_20006(java.util.function.Predicate a0, class_2338 a1, int a2, class_4153.class_4155 a3) { throw new UnsupportedOperationException("method_20006"); }
    public java.util.stream.Stream method_22383(java.util.function.Predicate a0, class_2338 a1, int a2, class_4153.class_4155 a3) { throw new UnsupportedOperationException("method_22383"); }

    public static enum class_4155 {
        field_18489;
    }
}
