// Stand-in for Minecraft's UseAction (class_1839): the animation of an item being used over time.
package net.minecraft;

public enum class_1839 {
    /** NONE */
    field_8952,
    /** BLOCK */
    field_8949,
    /** BOW */
    field_8953,
    /** SPEAR */
    field_8951;
}
