// Stand-in for Minecraft's TargetPredicate (class_4051).
package net.minecraft;

public class class_4051 {
    public static class_4051 method_36626() { throw new UnsupportedOperationException("method_36626"); }
    public class_4051 method_36627() { throw new UnsupportedOperationException("method_36627"); }
}
