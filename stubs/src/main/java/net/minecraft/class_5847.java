// Stand-in for Minecraft's ? (class_5847).
package net.minecraft;

public enum class_5847 {
    ;
}
