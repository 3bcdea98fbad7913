// Stand-in for Minecraft's ProjectileUtil (class_1675).
package net.minecraft;

public class class_1675 {
    public static class_239 method_49997(class_1297 a0, java.util.function.Predicate a1) { throw new UnsupportedOperationException("method_49997"); }
}
