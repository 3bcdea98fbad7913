// Stand-in for Minecraft's RangedAttackMob (class_1603): a mob that shoots at its target.
package net.minecraft;

public interface class_1603 {
    /** shootAt: pullProgress is the bow's draw from 0 to 1. */
    void method_7105(class_1309 target, float pullProgress);
}
