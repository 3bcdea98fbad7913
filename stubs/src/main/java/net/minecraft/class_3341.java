// Stand-in for Minecraft's BlockBox (class_3341).
package net.minecraft;

public class class_3341 {
    public boolean method_14662(class_2382 a0) { throw new UnsupportedOperationException("method_14662"); }
    public static class_3341 method_14665() { throw new UnsupportedOperationException("method_14665"); }
    public static class_3341 method_34390(class_2382 a0, class_2382 a1) { throw new UnsupportedOperationException("method_34390"); }
    public int method_35415() { throw new UnsupportedOperationException("method_35415"); }
    public int method_35416() { throw new UnsupportedOperationException("method_35416"); }
    public int method_35417() { throw new UnsupportedOperationException("method_35417"); }
    public int method_35418() { throw new UnsupportedOperationException("method_35418"); }
    public int method_35419() { throw new UnsupportedOperationException("method_35419"); }
    public int method_35420() { throw new UnsupportedOperationException("method_35420"); }
}
