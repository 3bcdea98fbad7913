// Stand-in for Minecraft's RangedAttackMob (class_1603).
package net.minecraft;

public interface class_1603 {
    default void method_7105(class_1309 a0, float a1) { throw new UnsupportedOperationException("method_7105"); }
}
