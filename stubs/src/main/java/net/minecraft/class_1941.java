// Stand-in for Minecraft's CollisionView (class_1941).
package net.minecraft;

public interface class_1941 extends class_1922 {
    default boolean method_18026(class_238 a0) { throw new UnsupportedOperationException("method_18026"); }
    default boolean method_8587(class_1297 a0, class_238 a1) { throw new UnsupportedOperationException("method_8587"); }
}
