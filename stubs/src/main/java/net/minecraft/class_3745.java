// Stand-in for Minecraft's CrossbowUser (class_3745): a mob that shoots a crossbow at its target.
package net.minecraft;

public interface class_3745 {
    /** getTarget */
    class_1309 method_5968();
}
