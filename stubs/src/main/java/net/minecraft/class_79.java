// Stand-in for Minecraft's ? (class_79).
package net.minecraft;

public abstract class class_79 {

    public static abstract class class_80 {
    }
}
