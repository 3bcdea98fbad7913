// Stand-in for Minecraft's ? (class_85).
package net.minecraft;

public abstract class class_85 extends class_79 {

    public static abstract class class_86 extends class_79.class_80 {
    }
}
