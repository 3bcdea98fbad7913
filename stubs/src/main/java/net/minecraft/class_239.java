// Stand-in for Minecraft's HitResult (class_239).
package net.minecraft;

public abstract class class_239 {
    public class_239.class_240 method_17783() { throw new UnsupportedOperationException("method_17783"); }
    public class_243 method_17784() { throw new UnsupportedOperationException("method_17784"); }

    public static enum class_240 {
        field_1332, field_1333;
    }
}
